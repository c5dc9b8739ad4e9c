/*
 * Callback receiving the tapped item view and its adapter position.
 */
package com.brivilin.emmall.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
