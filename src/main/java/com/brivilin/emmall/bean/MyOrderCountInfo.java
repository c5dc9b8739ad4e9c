/*
 * Wraps one DataEntity in a BaseResponseInfo subclass holding four int counts, each read and
 * written through plain accessors with no checks. data is null until setData runs.
 */
package com.brivilin.emmall.bean;

public class MyOrderCountInfo extends BaseResponseInfo {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        /**
         * The four counts are independent fields: nothing here sums them or keeps them consistent,
         * and each reads 0 until set.
         */
        private int alreadySendGoods;
        private int haveCompleted;
        private int waitEvaluate;
        private int waitSendGoods;

        public int getAlreadySendGoods() {
            return alreadySendGoods;
        }

        public int getHaveCompleted() {
            return haveCompleted;
        }

        public int getWaitEvaluate() {
            return waitEvaluate;
        }

        public int getWaitSendGoods() {
            return waitSendGoods;
        }

        /**
         * Setters accept any int, including negatives.
         */
        public void setAlreadySendGoods(int alreadySendGoods) {
            this.alreadySendGoods = alreadySendGoods;
        }

        public void setHaveCompleted(int haveCompleted) {
            this.haveCompleted = haveCompleted;
        }

        public void setWaitEvaluate(int waitEvaluate) {
            this.waitEvaluate = waitEvaluate;
        }

        public void setWaitSendGoods(int waitSendGoods) {
            this.waitSendGoods = waitSendGoods;
        }
    }
}
