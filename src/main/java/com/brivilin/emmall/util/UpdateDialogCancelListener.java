/*
 * Cancel handler for the forced-update dialog. It calls reset on a non-null callback, then
 * dismisses the dialog even when the callback is null.
 */
package com.brivilin.emmall.util;

import android.app.Dialog;
import android.view.View;

final class UpdateDialogCancelListener implements View.OnClickListener {
    final ProgressCallback callback;
    final  Dialog dialog;

    UpdateDialogCancelListener(ProgressCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.reset();
        }
        dialog.dismiss();
    }
}
