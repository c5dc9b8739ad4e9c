/*
 * Empty bodies record nothing; the real StatService reports usage statistics.
 */
package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for the analytics service's StatService, which no registry serves: a plain stand-in
 * that takes the calls the app makes and records nothing. Only the members the app calls.
 */
public class StatService {

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void setSessionTimeOut(int seconds) {
    }

    public static void setAppChannel(Context context, String channel, boolean withManifest) {
    }
}
