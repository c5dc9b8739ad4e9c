package com.brivilin.emmall.util;

import android.content.Context;

import com.brivilin.emmall.MyApp;

import java.util.Map;

public class RequestUtils
{

    public static String buildParams(String cmd,String port,String data){
        String s1 = "cmd="+cmd;
        String s2= "port="+port;
        String versionName = AppUtils.getVersionName(MyApp.getAppContext());
        String version ="appVersion="+versionName;
        String params =s1+"&&"+s2+"&&"+version+"&&"+"data="+data;
        return params;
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
            String replace = result.replace("+", "%2B");
            result = replace;
            LogUtil.log(" MyUtils ======== replacedate"+result);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    public static boolean isLogin(Context context){
        boolean isLogin = (Boolean) PrefsUtils.getValue(context, "is_login", false);
        return isLogin;
    }

}
