/*
 * Plain holder for one address row's name, phone and address texts and its delete and edit areas.
 */
package com.brivilin.emmall.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class AddressHolder {
    public TextView name;
    public TextView phone;
    public TextView address;
    LinearLayout deleteLayout;
    LinearLayout editLayout;
}
