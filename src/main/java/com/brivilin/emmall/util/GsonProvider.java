package com.brivilin.emmall.util;

public class GsonProvider
{
    public static com.a.a.j create()
    {
        com.a.a.j gson = new com.a.a.j();
        return gson;
    }
}
