/*
 * Callback for the cart delete confirmation dialog. onStart does nothing, and onFinish deletes the
 * selected goods from the local store for guests, or through the server batch delete for logged-in
 * users.
 */
package com.brivilin.emmall.activity.shopping;

import com.brivilin.emmall.util.ActionCallback;
import com.brivilin.emmall.util.RequestUtils;

class DeleteConfirmListener implements ActionCallback {

    final ShoppingActivity activity;

    DeleteConfirmListener(ShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {
        if (!RequestUtils.isLogin(activity)) {
            activity.deleteChecked();
            return;
        }
        activity.deleteSelected();
    }

}
