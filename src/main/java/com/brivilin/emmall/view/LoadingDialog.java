/*
 * Adds nothing to Dialog; the theme argument alone decides the window's look.
 */
package com.brivilin.emmall.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 加载框：按给定样式创建的对话框，内容由调用者通过setContentView设置
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }
}
