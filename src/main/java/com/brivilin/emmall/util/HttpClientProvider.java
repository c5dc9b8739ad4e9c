/*
 * Holds one AsyncHttpClient, created when the class loads with a 5000 ms timeout, and hands that
 * same instance to every caller.
 */
package com.brivilin.emmall.util;

public class HttpClientProvider
{
    private static com.loopj.android.http.AsyncHttpClient client;

    static {
        client = new com.loopj.android.http.AsyncHttpClient();
        client.setTimeout(5000);
    }

    public static com.loopj.android.http.AsyncHttpClient getClient() {
        return client;
    }
}
