/*
 * Confirm action for the dialog OrderSubmitHandler shows for codes "01", "02" and "03". For "02"
 * or "03" it finishes the new-order screen with a right-out transition. For "01", confirming
 * leaves the screen open.
 */
package com.brivilin.emmall.activity.my;

import com.brivilin.emmall.bean.MyNewOrderResponseInfo;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.DialogCallback;

class OrderDialogCallback implements DialogCallback {

    final OrderSubmitHandler outer;

    final MyNewOrderResponseInfo info;

    OrderDialogCallback(OrderSubmitHandler outer, MyNewOrderResponseInfo info) {
        this.outer = outer;
        this.info = info;
    }

    @Override
    public void onConfirm() {
        if (info.getRetCode().equals("02")) {
            outer.activity.finish();
            AppUtils.pushRightOut(outer.activity);
        } else if (info.getRetCode().equals("03")) {
            outer.activity.finish();
            AppUtils.pushRightOut(outer.activity);
        }
    }
}
