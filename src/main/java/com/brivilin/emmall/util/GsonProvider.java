package com.brivilin.emmall.util;

public class GsonProvider
{
    public static com.google.gson.Gson create()
    {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        return gson;
    }
}
