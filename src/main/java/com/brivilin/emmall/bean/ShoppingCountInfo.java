/*
 * Models the cart count reply, read as getData().getSumcount(); for example, two goods with
 * goods_num 2 and 3 give 5.
 */
package com.brivilin.emmall.bean;

/**
 * Cart count reply: the sum of the goods numbers in the user's cart.
 */
public class ShoppingCountInfo extends BaseResponseInfo {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private int sumcount;

        public int getSumcount() {
            return sumcount;
        }
    }
}
