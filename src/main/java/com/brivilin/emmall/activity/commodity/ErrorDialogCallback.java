/*
 * Closes the detail activity when the "08" error dialog is confirmed, reaching it through the
 * handler and playing the pushLeftIn transition.
 */
package com.brivilin.emmall.activity.commodity;

import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.DialogCallback;

class ErrorDialogCallback implements DialogCallback {

    final DetailsResponseHandler handler;

    ErrorDialogCallback(DetailsResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onConfirm() {
        handler.activity.finish();
        AppUtils.pushLeftIn(handler.activity);
    }
}
