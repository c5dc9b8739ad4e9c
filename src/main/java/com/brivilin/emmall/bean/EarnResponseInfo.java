/*
 * Wraps one DataEntity in a BaseResponseInfo subclass, holding two int counters and a boolean flag
 * that are set and read through plain accessors. getData returns null until setData runs.
 */
package com.brivilin.emmall.bean;

public class EarnResponseInfo extends BaseResponseInfo {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private int continueSignInDays;
        private int continueSignInJifen;
        private boolean flag;

        public int getContinueSignInDays() {
            return continueSignInDays;
        }

        public int getContinueSignInJifen() {
            return continueSignInJifen;
        }

        /**
         * This boolean accessor is named getFlag, not isFlag. An unset flag reads false and unset
         * counters read 0.
         */
        public boolean getFlag() {
            return flag;
        }

        public void setContinueSignInDays(int continueSignInDays) {
            this.continueSignInDays = continueSignInDays;
        }

        public void setContinueSignInJifen(int continueSignInJifen) {
            this.continueSignInJifen = continueSignInJifen;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
