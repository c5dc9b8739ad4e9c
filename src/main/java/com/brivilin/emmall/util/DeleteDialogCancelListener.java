/*
 * Cancel handler used by AppUtils.showDeleteDialog. Like the confirm dialog's cancel button, it
 * calls onStart when a callback exists, then dismisses.
 */
package com.brivilin.emmall.util;

import android.app.Dialog;
import android.view.View;

final class DeleteDialogCancelListener implements View.OnClickListener {
    final ActionCallback callback;
    final Dialog dialog;

    DeleteDialogCancelListener(ActionCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        LogUtil.log(" =============== 取消"+callback);
        if (callback != null) {
            callback.onStart();
        }
        dialog.dismiss();
    }
}
