/*
 * Models today's record page. Its entry is a separate class with no dis field and with the time
 * named add_time, so it cannot be passed where MyRecordQueryInfo's entry type is expected.
 */
package com.brivilin.emmall.bean;

import java.util.List;

/**
 * One page of today's e-mi records, at the top level like MyRecordQueryInfo. add_time is in
 * seconds.
 */
public class MyRecordTodayInfo extends BaseResponseInfo {

    private List<EmiGetRecordListEntity> emiGetRecordList;
    private int totalCount;

    public List<EmiGetRecordListEntity> getEmiGetRecordList() {
        return emiGetRecordList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public static class EmiGetRecordListEntity {

        /**
         * Like addTime in the query entry, this is a long in seconds; multiply it by 1000L before
         * making a java.util.Date.
         */
        private long add_time;
        private int jifen;
        private String type;
        private String uid;

        public long getAdd_time() {
            return add_time;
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
    }
}
