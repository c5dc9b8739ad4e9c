/*
 * Extended by every reply type here, which adds its own data field; the two status fields have
 * getters but no setters.
 */
package com.brivilin.emmall.bean;

/**
 * Common part of every server reply: retCode "00" is success, any other code comes with retDesc.
 */
public class BaseResponseInfo {

    private String retCode;
    private String retDesc;

    public String getRetCode() {
        return retCode;
    }

    public String getRetDesc() {
        return retDesc;
    }
}
