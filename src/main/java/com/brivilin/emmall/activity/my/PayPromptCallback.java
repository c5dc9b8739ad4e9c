/*
 * Provides the confirm action for the dialog that PayResponseHandler shows on retCodes "01", "02"
 * and "03", reaching the activity through that handler.
 */
package com.brivilin.emmall.activity.my;

import com.brivilin.emmall.bean.MyNewOrderResponseInfo;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.DialogCallback;

class PayPromptCallback implements DialogCallback {
    final MyNewOrderResponseInfo info;
    final PayResponseHandler outer;

    PayPromptCallback(final PayResponseHandler outerPayResponseHandler, final MyNewOrderResponseInfo info) {
        super();
        outer = outerPayResponseHandler;
        this.info = info;
    }

    @Override
    public void onConfirm() {
        // On "02" the activity is asked to mark out-of-stock items from the reply, and on "03" the
        // screen closes with the left-in transition. "01" matches neither branch, so confirming
        // does nothing here.
        if (info.getRetCode().equals("02")) {
            outer.activity.markOutOfStock(info);
        } else if (info.getRetCode().equals("03")) {
            outer.activity.finish();
            AppUtils.pushLeftIn(outer.activity);
        }
    }
}
