/*
 * Only afterTextChanged acts, so each edit is reported once, after the new text is in place. The
 * other two callbacks are empty.
 */
package com.brivilin.emmall.activity.my;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reports each change of one address field, identified by position, to the activity,
 * which then updates the save button and the field's clear icon.
 */
class AddresseeWatcher implements TextWatcher {

    final MyNewAddressActivity activity;

    /**
     * 输入框位置
     */
    private int position;

    /**
     * Each field gets its own watcher with a fixed position.
     */
    AddresseeWatcher(MyNewAddressActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // the field being typed into has the focus
        activity.updateInputState(position, true);
    }
}
