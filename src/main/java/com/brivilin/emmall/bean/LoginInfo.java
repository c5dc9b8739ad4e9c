/*
 * Models the login reply; after checking retCode from BaseResponseInfo, a caller reads the user id
 * as getData().getUserId().
 */
package com.brivilin.emmall.bean;

/**
 * Login reply: the user id of the session.
 */
public class LoginInfo extends BaseResponseInfo {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String userId;

        public String getUserId() {
            return userId;
        }
    }
}
