/*
 * Shows short toasts through one Toast instance reused across calls, with a global switch that
 * turns all output off.
 */
package com.brivilin.emmall.util;

import android.widget.Toast;

import com.brivilin.emmall.MyApp;

public class ToastUtils {
    /** 是否执行Toast信息显示，Toast输出开关 **/
    public static boolean enabled = true;
    private static Toast toast = null;
    private static Toast spareToast = null;

    public static void show(CharSequence cs) {
        if (enabled) {
            show(cs.toString());
        }
    }

    public static void show(String message) {
        if (!enabled) {
            return;
        }
        // The first call creates the toast on the application context; later calls only change its
        // text, so a new message replaces the one shown instead of queuing behind it.
        if(toast == null) {
            toast = Toast.makeText(MyApp.getAppContext(), message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

}
