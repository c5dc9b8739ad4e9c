/*
 * Mutable process-wide statics without synchronization. Any code may change them, and the three
 * ints start at 0.
 */
package com.brivilin.emmall.common;

public class AppState {

    public static int    pageIndex  = 0;
    public static int    retryCount = 0;
    public static int    totalPages = 0;
    public static String zoomBitmapDir = "";
    public static String userId     = "";
}
