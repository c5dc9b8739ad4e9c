/*
 * Reads and writes values in the private "share_data" preferences file. The typed
 * SharedPreferences accessor is chosen from the runtime class of the value or default passed in.
 * Writes go through EditorCompat, so they use apply() when it exists.
 */
package com.brivilin.emmall.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils
{


    public static String getString(Context context, String key){
        // Restore preferences
        SharedPreferences settings = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        // A key that was never stored reads as an empty string.
        return settings.getString(key, "");
    }

    /**
     * 保存数据
     *
     * @param context
     *            上下文
     * @param key
     *            字段名
     * @param value
     *            值
     */
    public static void putValue(Context context, String key, Object value)
    {
        SharedPreferences settings = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The instanceof chain picks the typed setter; e.g. Integer 5 goes to putInt, while a
        // Double 1.5 reaches the last branch and is stored as the string "1.5".
        if (value instanceof String)
        {
            editor.putString(key, (String) value);
        }
        else if (value instanceof Integer)
        {
            editor.putInt(key, (Integer) value);
        }
        else if (value instanceof Boolean)
        {
            editor.putBoolean(key, (Boolean) value);
        }
        else if (value instanceof Float)
        {
            editor.putFloat(key, (Float) value);
        }
        else if (value instanceof Long)
        {
            editor.putLong(key, (Long) value);
        }
        else
        {
            // A null value matches no instanceof test and arrives here, where toString throws
            // NullPointerException.
            editor.putString(key, value.toString());
        }

        EditorCompat.applyOrCommit(editor);
    }

    /**
     * 获取数据
     *
     * @param context
     *            上下文
     * @param key
     *            字段名
     * @param defaultObject
     *            默认值，其类型决定读取的类型
     */
    public static Object getValue(Context context, String key, Object defaultObject)
    {
        SharedPreferences settings = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);

        // The default's class decides which getter runs, so reading a key stored as an int with a
        // String default makes SharedPreferences throw ClassCastException.
        if (defaultObject instanceof String)
        {
            return settings.getString(key, (String) defaultObject);
        }
        else if (defaultObject instanceof Integer)
        {
            return settings.getInt(key, (Integer) defaultObject);
        }
        else if (defaultObject instanceof Boolean)
        {
            return settings.getBoolean(key, (Boolean) defaultObject);
        }
        else if (defaultObject instanceof Float)
        {
            return settings.getFloat(key, (Float) defaultObject);
        }
        else if (defaultObject instanceof Long)
        {
            return settings.getLong(key, (Long) defaultObject);
        }

        // A null default, or one of another type such as Double, returns null without reading
        // anything.
        return null;
    }
}
