/*
 * One reply fills both the header cards, from investEMi, rewardEMi and todayGetEMi, and the record
 * list below them. A screen can therefore show both after a single request. The status fields
 * still come from BaseResponseInfo.
 */
package com.brivilin.emmall.bean;

import java.util.List;

/**
 * E-mi records home page: the three balances of the header cards and one page of records.
 */
public class MyRecordInfo extends BaseResponseInfo {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * Each record extends MyRecordQueryInfo's entry without change, so code written for that
         * entry reads these records too.
         */
        private List<EmiRecordEntityArrayListEntity> emiRecordEntityArrayList;
        private long investEMi;
        private long rewardEMi;
        private long todayGetEMi;
        private int totalCount;

        public List<EmiRecordEntityArrayListEntity> getEmiRecordEntityArrayList() {
            return emiRecordEntityArrayList;
        }

        public long getInvestEMi() {
            return investEMi;
        }

        public long getRewardEMi() {
            return rewardEMi;
        }

        public long getTodayGetEMi() {
            return todayGetEMi;
        }

        public int getTotalCount() {
            return totalCount;
        }

        /** The same record shape as an entry of the record query reply. */
        public static class EmiRecordEntityArrayListEntity extends MyRecordQueryInfo.EmiRecordEntityArrayListEntity {
        }
    }
}
