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

        public static class EmiRecordEntityArrayListEntity {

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
        }
    }
}
