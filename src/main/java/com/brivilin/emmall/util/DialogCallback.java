/*
 * Single-method callback that the simple dialog runs when confirm_tv is tapped.
 */
package com.brivilin.emmall.util;

/**
 * Description:点击确定按钮后
 */
public interface DialogCallback {
    void onConfirm();
}
