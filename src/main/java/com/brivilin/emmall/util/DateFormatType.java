/*
 * Each constant stores one SimpleDateFormat pattern; HH uses the 24-hour clock, so one in the
 * afternoon prints as 13.
 */
package com.brivilin.emmall.util;

/**
 * Date patterns that DateUtils.createFormat turns into a SimpleDateFormat.
 */
public enum DateFormatType {

    YYYY_MM_DD("yyyy-MM-dd"),
    YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss");

    private final String pattern;

    DateFormatType(String pattern) {
        this.pattern = pattern;
    }

    public String getPattern() {
        return pattern;
    }
}
