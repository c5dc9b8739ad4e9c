/*
 * The value arrives as a String, so the receiver parses it if it needs a date.
 */
package com.brivilin.emmall.view.dialog;

/**
 * 选中一个值（如日期）后的回调
 */
public interface OnTextPickedListener {

    void onTextPicked(String val);
}
