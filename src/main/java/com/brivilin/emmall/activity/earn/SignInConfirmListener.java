/*
 * Runs when the sign-in success dialog is confirmed, calling EarnFragment.initData through the
 * owning SignInHandler, which reloads the figures when online and logged in.
 */
package com.brivilin.emmall.activity.earn;

import com.brivilin.emmall.util.DialogCallback;
import com.brivilin.emmall.util.LogUtil;

class SignInConfirmListener implements DialogCallback {
    
    final SignInHandler owner;
    
    SignInConfirmListener(SignInHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        LogUtil.log(" ======== onConfirmClick");
        owner.fragment.initData();
    }
}
