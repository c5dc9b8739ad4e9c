/*
 * Receives cart events; onMinus and onPlus also get the row's quantity TextView.
 */
package com.brivilin.emmall.adapter;

import android.widget.TextView;

public interface ShoppingCallback {
	void onSelectionChanged(int n);
	void onMinus(int position, TextView numView);
	void onImageClick(int position);
	void onPlus(int position, TextView numView);
}
