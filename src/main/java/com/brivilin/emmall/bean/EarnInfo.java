/*
 * Wraps one DataEntity in a BaseResponseInfo subclass. The DataEntity holds three long counters
 * and a boolean flag, all behind plain getters and setters. data stays null until setData is
 * called.
 */
package com.brivilin.emmall.bean;

public class EarnInfo extends BaseResponseInfo {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        /**
         * The three counters are long rather than int, so values above 2147483647 fit without
         * overflow.
         */
        private long investEMi;
        private long rewardEMi;
        private long todayGetEMi;
        private boolean todayHaveSignFlag;

        public long getInvestEMi() {
            return investEMi;
        }

        public long getRewardEMi() {
            return rewardEMi;
        }

        public long getTodayGetEMi() {
            return todayGetEMi;
        }

        /**
         * The boolean getter uses the is prefix; an unset flag reads false.
         */
        public boolean isTodayHaveSignFlag() {
            return todayHaveSignFlag;
        }

        public void setInvestEMi(long investEMi) {
            this.investEMi = investEMi;
        }

        public void setRewardEMi(long rewardEMi) {
            this.rewardEMi = rewardEMi;
        }

        public void setTodayGetEMi(long todayGetEMi) {
            this.todayGetEMi = todayGetEMi;
        }

        public void setTodayHaveSignFlag(boolean todayHaveSignFlag) {
            this.todayHaveSignFlag = todayHaveSignFlag;
        }
    }
}
