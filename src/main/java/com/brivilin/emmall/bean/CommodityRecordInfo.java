/*
 * Response bean for a record list reply. It adds to BaseResponseInfo a data payload holding a list
 * of order entries and an int total count. Each entry holds two ids, a long timestamp, a user name
 * and two Strings whose names start with encrypt. All values have plain getters and setters with
 * no validation.
 */
package com.brivilin.emmall.bean;

import java.util.List;

public class CommodityRecordInfo extends BaseResponseInfo {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        /**
         * Null until set, not an empty list.
         */
        private List<DataEntity.OrderListEntity> orderList;
        /**
         * An int here, whereas the commodity list reply keeps its count as a String.
         */
        private int                   totalCount;

        public List<DataEntity.OrderListEntity> getOrderList() {
            return orderList;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setOrderList(List<DataEntity.OrderListEntity> orderList) {
            this.orderList = orderList;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public static class OrderListEntity {

            private int    activeinfoid;
            private int    activetypeid;
            /**
             * Stored as a long, unlike the int add_time of the commodity detail bean, so values
             * beyond the int range fit.
             */
            private long   add_time;
            /**
             * Kept as raw Strings, together with the next field; this class does no decoding or
             * numeric conversion of them.
             */
            private String encryptGoods_jifen;
            private String encryptGoods_num;
            private int    id;
            private String uname;

            public int getActiveinfoid() {
                return activeinfoid;
            }

            public int getActivetypeid() {
                return activetypeid;
            }

            public long getAdd_time() {
                return add_time;
            }

            public String getEncryptGoods_jifen() {
                return encryptGoods_jifen;
            }

            public String getEncryptGoods_num() {
                return encryptGoods_num;
            }

            public int getId() {
                return id;
            }

            public String getUname() {
                return uname;
            }

            public void setActiveinfoid(int activeinfoid) {
                this.activeinfoid = activeinfoid;
            }

            public void setActivetypeid(int activetypeid) {
                this.activetypeid = activetypeid;
            }

            public void setAdd_time(long add_time) {
                this.add_time = add_time;
            }

            public void setEncryptGoods_jifen(String encryptGoods_jifen) {
                this.encryptGoods_jifen = encryptGoods_jifen;
            }

            public void setEncryptGoods_num(String encryptGoods_num) {
                this.encryptGoods_num = encryptGoods_num;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setUname(String uname) {
                this.uname = uname;
            }
        }
    }
}
