/*
 * A handler that passes each message's what code to SplashActivity.navigateTo, so the sender of
 * the message chooses where the splash screen goes next.
 */
package com.brivilin.emmall.activity;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
        final SplashActivity activity;

        SplashHandler(SplashActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            activity.navigateTo(msg.what);
        }
    }
