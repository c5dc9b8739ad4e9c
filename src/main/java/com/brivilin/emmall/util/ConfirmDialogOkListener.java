/*
 * Confirm-button handler for AppUtils.showConfirmDialog. It calls onFinish on a non-null callback,
 * then dismisses the dialog even when there is no callback.
 */
package com.brivilin.emmall.util;

import android.app.Dialog;
import android.view.View;

final class ConfirmDialogOkListener implements View.OnClickListener {
    final ActionCallback callback;
    final Dialog dialog;


    ConfirmDialogOkListener(ActionCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        LogUtil.log(" =============== 取消"+callback);
        if (callback != null) {
            callback.onFinish();
        }
        dialog.dismiss();
    }
}
