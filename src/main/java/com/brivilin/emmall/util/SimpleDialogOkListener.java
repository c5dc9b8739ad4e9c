/*
 * Confirm handler for AppUtils.showSimpleDialog. It runs onConfirm if a callback was given, then
 * dismisses the dialog either way.
 */
package com.brivilin.emmall.util;

import android.app.Dialog;
import android.view.View;

final class SimpleDialogOkListener implements View.OnClickListener {
    final DialogCallback callback;
    final Dialog dialog;

    SimpleDialogOkListener(DialogCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            callback.onConfirm();
        }
        dialog.dismiss();
    }
}
