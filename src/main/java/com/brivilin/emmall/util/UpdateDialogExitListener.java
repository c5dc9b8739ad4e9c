/*
 * Handler for the forced-update dialog's second cancel button. It calls onDone when a callback
 * exists, then always dismisses the dialog.
 */
package com.brivilin.emmall.util;

import android.app.Dialog;
import android.view.View;

final class UpdateDialogExitListener implements View.OnClickListener {
    final  ProgressCallback callback;
    final Dialog dialog ;

    UpdateDialogExitListener(ProgressCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onDone();
        }
        dialog.dismiss();
    }
}
