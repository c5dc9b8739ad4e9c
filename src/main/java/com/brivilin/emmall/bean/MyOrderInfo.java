/*
 * Holds one page of orders. The BaseResponseInfo subclass carries a DataEntity with a list of
 * ShopcartEntityListEntity rows and a totalCount. Every member is a plain field with accessors and
 * no logic, so references start null and ints start 0 until set.
 */
package com.brivilin.emmall.bean;

import java.util.List;

public class MyOrderInfo extends BaseResponseInfo {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        /**
         * The list is stored and returned as given; null means it was never set, which differs
         * from an empty list.
         */
        private List<ShopcartEntityListEntity> shopcartEntityList;

        /**
         * totalCount is a String and is also public, so it can be changed without going through
         * the setter. Numeric use needs parsing: Integer.parseInt("12") gives 12, while null or
         * non-numeric text throws NumberFormatException.
         */
        public String totalCount;

        public List<ShopcartEntityListEntity> getShopcartEntityList() {
            return shopcartEntityList;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public void setShopcartEntityList(List<ShopcartEntityListEntity> shopcartEntityList) {
            this.shopcartEntityList = shopcartEntityList;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * Each row holds eight fields. Six of them also appear in
         * MyOrderDetailsInfo.ShopcartEntityEntity; activeinfoid and activetypeid do not.
         */
        public static class ShopcartEntityListEntity {

            private int activeinfoid;
            private int activetypeid;
            private int add_time;
            private String goods_img;
            private String goods_name;
            private int goods_num;
            private String orderid;
            private int outgoods;

            public int getActiveinfoid() {
                return activeinfoid;
            }

            public int getActivetypeid() {
                return activetypeid;
            }

            public int getAdd_time() {
                return add_time;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public int getGoods_num() {
                return goods_num;
            }

            public String getOrderid() {
                return orderid;
            }

            public int getOutgoods() {
                return outgoods;
            }

            /**
             * Setters assign without checks; ints default to 0 and Strings to null.
             */
            public void setActiveinfoid(int activeinfoid) {
                this.activeinfoid = activeinfoid;
            }

            public void setActivetypeid(int activetypeid) {
                this.activetypeid = activetypeid;
            }

            public void setAdd_time(int add_time) {
                this.add_time = add_time;
            }

            public void setGoods_img(String goods_img) {
                this.goods_img = goods_img;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public void setGoods_num(int goods_num) {
                this.goods_num = goods_num;
            }

            public void setOrderid(String orderid) {
                this.orderid = orderid;
            }

            public void setOutgoods(int outgoods) {
                this.outgoods = outgoods;
            }
        }
    }
}
