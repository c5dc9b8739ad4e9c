/*
 * Callers read the code as getDate().getCheckCode(), since this reply has no data field like the
 * others.
 */
package com.brivilin.emmall.bean;

/**
 * Check code reply. The code sits under "date" (the key its callers read with getDate).
 */
public class VerificationInfo extends BaseResponseInfo {

    private DateEntity date;

    public DateEntity getDate() {
        return date;
    }

    public static class DateEntity {

        private String checkCode;

        public String getCheckCode() {
            return checkCode;
        }
    }
}
