/*
 * Static date helpers: format epoch seconds, epoch milliseconds or the current time with a
 * caller-supplied SimpleDateFormat, build a format from a DateFormatType pattern, and check that
 * one yyyy-MM-dd date is not after another.
 */
package com.brivilin.emmall.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {


    /**
     * 传入秒值，返回指定格式的时间字符串
     */
    public static String formatSeconds(long seconds, SimpleDateFormat dateFormat)
    {
        // Any exception from format is printed and swallowed, so callers get an empty string
        // instead.
        String dateString = "";
        try
        {
            // Seconds are scaled to the milliseconds Date expects; e.g. 86400 becomes 86400000,
            // one day past the epoch.
            dateString = dateFormat.format(new Date(seconds * 1000));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return dateString;
    }
    
    public static String formatMillis(long millis, SimpleDateFormat dateFormat)
    {
        String dateString = "";
        try
        {
            dateString = dateFormat.format(new Date(millis));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * 返回指定格式的现在时间
     */
    public static String formatNow(SimpleDateFormat dateFormat)
    {
        // Unlike the two methods above, exceptions from format propagate to the caller here.
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }

    public static SimpleDateFormat createFormat(DateFormatType type)
    {
        return new SimpleDateFormat(type.getPattern());
    }


    public static boolean isValidRange(String begin, String end)
    {
        boolean is = true;
        // Only the day part is parsed, so times of day play no part in the comparison.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar dt1 = Calendar.getInstance();
        Calendar dt2 = Calendar.getInstance();
        try
        {
            dt1.setTime(df.parse(begin));
            dt2.setTime(df.parse(end));

        }
        catch (ParseException e)
        {
            System.err.println("格式不正确");
            // Unparseable input, in either string, counts as an invalid range.
            return false;
        }
        // Equal dates (result 0) and begin before end both keep true; only a begin after end
        // returns false.
        int result = dt1.compareTo(dt2);
        if (result == 0)
        {
            LogUtil.log(" _begin 相等_end");
        }
        // begin比end小
        else if (result < 0)
        {
            LogUtil.log(" _begin 小于 _end");
        }
        // begin比end大
        else
        {
            LogUtil.log(" _begin 大于 _end");
            is = false;
        }
        return is;
    }

}
