/*
 * Models a filtered record page. A caller reads getEmiRecordEntityArrayList() and getTotalCount()
 * straight from the reply, with no getData() step between. Its entry type also serves as the base
 * of MyRecordInfo's records.
 */
package com.brivilin.emmall.bean;

import java.util.List;

/**
 * One page of e-mi records of a type or date range. Unlike most replies, the list and its total
 * sit at the top level, not under data. addTime is in seconds.
 */
public class MyRecordQueryInfo extends BaseResponseInfo {

    private List<EmiRecordEntityArrayListEntity> emiRecordEntityArrayList;
    private int totalCount;

    public List<EmiRecordEntityArrayListEntity> getEmiRecordEntityArrayList() {
        return emiRecordEntityArrayList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Any field added here also appears in MyRecordInfo's record entry, which extends this class.
     * The setters let code build a record on the client.
     */
    public static class EmiRecordEntityArrayListEntity {

        /**
         * java.util.Date takes milliseconds, so an addTime of 60 becomes new Date(60 * 1000L); the
         * L keeps the product a long.
         */
        private long addTime;
        private String dis;
        private int jifen;
        private String type;
        private String uid;

        public long getAddTime() {
            return addTime;
        }

        public String getDis() {
            return dis;
        }

        public int getJifen() {
            return jifen;
        }

        public String getType() {
            return type;
        }

        public String getUid() {
            return uid;
        }

        public void setAddTime(long addTime) {
            this.addTime = addTime;
        }

        public void setDis(String dis) {
            this.dis = dis;
        }

        public void setJifen(int jifen) {
            this.jifen = jifen;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
