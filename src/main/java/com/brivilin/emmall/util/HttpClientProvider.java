package com.brivilin.emmall.util;

public class HttpClientProvider
{
    private static com.b.a.a.a client;

    static {
        client = new com.b.a.a.a();
        client.a(5000);
    }

    public static com.b.a.a.a getClient() {
        return client;
    }
}
