/*
 * Returns a new default Gson instance on every call; nothing is shared between callers.
 */
package com.brivilin.emmall.util;

public class GsonProvider
{
    public static com.google.gson.Gson create()
    {
        return new com.google.gson.Gson();
    }
}
