/*
 * Every method is a thin wrapper over android.util.Log. log, info and logWithTag write at info
 * level, d at debug level, and print and printWithTag at verbose level. The one-argument forms use
 * the fixed tag and the others the caller's tag, so log(tag, msg), info(tag, msg) and
 * logWithTag(tag, msg) write the same entry.
 */
package com.brivilin.emmall.util;

import android.util.Log;

/**
 * Debug logging through android.util.Log, under a fixed tag unless the caller gives one.
 */
public class LogUtil {

    private static final String TAG = "emmall";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void print(String msg) {
        Log.v(TAG, msg);
    }

    public static void print(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void printWithTag(String tag, String msg) {
        Log.v(tag, msg);
    }
}
