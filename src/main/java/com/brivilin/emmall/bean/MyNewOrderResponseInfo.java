/*
 * Here data is a plain String, not an object; splitting "3,7" on commas gives ids 3 and 7.
 */
package com.brivilin.emmall.bean;

/**
 * Order reply. With retCode 02, data lists the out-of-stock goods ids, comma separated.
 */
public class MyNewOrderResponseInfo extends BaseResponseInfo {

    private String data;

    public String getData() {
        return data;
    }
}
