/*
 * Holder for a region row's name text and arrow icon.
 */
package com.brivilin.emmall.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ProvinceHolder {
    public TextView name;
    public ImageView arrow;
}
