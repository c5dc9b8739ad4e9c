/*
 * A single method, so an anonymous class or a lambda can implement it.
 */
package com.brivilin.emmall.view.dialog;

/**
 * 选定一项文字（如e米类型）后的回调
 */
public interface OnTextInputListener {

    void onTextInput(String text);
}
