/*
 * Forwards focus changes of one input view to MyNewAddressActivity.updateInputState, passing the
 * fixed position given at construction and whether the view gained or lost focus.
 */
package com.brivilin.emmall.activity.my;

import android.view.View;

public class AddressFocusListener implements View.OnFocusChangeListener {

    final MyNewAddressActivity activity;

    /**
     * 选择位置
     */
    private int position;

    AddressFocusListener(MyNewAddressActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // Both branches simply pass hasFocus through, as true or false.
        if (hasFocus) {
            activity.updateInputState(position, true);
        } else {
            activity.updateInputState(position, false);
        }
    }
}
