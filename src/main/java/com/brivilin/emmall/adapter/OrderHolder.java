/*
 * Plain holder for one order row's image and its name, price, number and problem texts.
 */
package com.brivilin.emmall.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OrderHolder {
    public ImageView image;
    public TextView name;
    public TextView price;
    public TextView number;
    public TextView problemText;
}
