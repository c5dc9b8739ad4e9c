/*
 * Builds request strings and encrypted payloads. buildParams joins cmd, port, the app version and
 * data into one string. encrypt serializes a map to JSON with Gson, encrypts it with AesCipher and
 * escapes plus signs. isLogin reads the login flag from preferences.
 */
package com.brivilin.emmall.util;

import android.content.Context;

import com.brivilin.emmall.MyApp;

import java.util.Map;

public class RequestUtils
{

    public static String buildParams(String cmd,String port,String data){
        String cmdParam = "cmd="+cmd;
        String portParam= "port="+port;
        String versionName = AppUtils.getVersionName(MyApp.getAppContext());
        String versionParam ="appVersion="+versionName;
        // Fields are joined with "&&"; e.g. cmd "a", port "b", version "1.0" and data "x" give
        // cmd=a&&port=b&&appVersion=1.0&&data=x, with no escaping of the values.
        return cmdParam+"&&"+portParam+"&&"+versionParam+"&&"+"data="+data;
    }

    public static String encrypt(Map<String,Object> map){
        String result ="";
        try
        {
            com.google.gson.Gson gson =
                GsonProvider.create();
            String json = gson.toJson(map);
            LogUtil.log(" MyUtils ======== jsondata"+json);
            AesCipher aesCipher = AesCipher.getInstance();
            result=   aesCipher.encrypt(json);
            LogUtil.log(" MyUtils ======== aecdate"+result);
            // A raw "+" in a query string is read as a space, so each is escaped to %2B; all other
            // characters pass through unchanged.
            result = result.replace("+", "%2B");
            LogUtil.log(" MyUtils ======== replacedate"+result);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any failure in serializing or encrypting yields an empty string rather than an
            // exception.
            result = "";
        }
        return result;
    }

    public static boolean isLogin(Context context){
        // Defaults to false when the flag was never stored.
        return (Boolean) PrefsUtils.getValue(context, "is_login", false);
    }

}
