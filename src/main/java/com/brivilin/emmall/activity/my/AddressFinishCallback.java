/*
 * Posts an empty TextValue on the default EventBus when a dialog is confirmed, then closes the
 * activity held by the given NewAddressResponseHandler and applies its exit transition.
 */
package com.brivilin.emmall.activity.my;

import com.brivilin.emmall.event.TextValue;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.DialogCallback;

import de.greenrobot.event.EventBus;

class AddressFinishCallback implements DialogCallback {
    final NewAddressResponseHandler handler;

    AddressFinishCallback(NewAddressResponseHandler newAddressResponseHandler) {
        handler = newAddressResponseHandler;
    }

    @Override
    public void onConfirm() {
        EventBus.getDefault().post(new TextValue(""));
        // The screen is reached through the handler's activity field rather than being held
        // directly.
        handler.activity.finish();
        AppUtils.pushRightOut(handler.activity);
    }
}
