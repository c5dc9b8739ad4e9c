/*
 * Handler that moves MyOrderActivity's viewPager to its selectedIndex whenever it receives any
 * message, ignoring the message's content.
 */
package com.brivilin.emmall.activity.my;

import android.os.Handler;
import android.os.Message;

class OrderPagerHandler extends Handler {

    final MyOrderActivity activity;

    OrderPagerHandler(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.viewPager.setCurrentItem(activity.selectedIndex);
    }

}
