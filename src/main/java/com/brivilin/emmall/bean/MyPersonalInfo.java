/*
 * Wraps one DataEntity in a BaseResponseInfo subclass holding six values with plain getters and
 * setters. data stays null until setData runs.
 */
package com.brivilin.emmall.bean;

public class MyPersonalInfo extends BaseResponseInfo {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private int couponCount;
        /**
         * grade is a String, so it is kept as the given text rather than as a number.
         */
        private String grade;
        private int growthCount;
        /**
         * rTotalPoints is reached through getRTotalPoints and setRTotalPoints, with the r
         * capitalised after get and set.
         */
        private int rTotalPoints;
        private int totalPoints;
        /**
         * usedPoints is a String while totalPoints is an int, so subtracting one from the other
         * needs parsing first.
         */
        private String usedPoints;

        public int getCouponCount() {
            return couponCount;
        }

        public String getGrade() {
            return grade;
        }

        public int getGrowthCount() {
            return growthCount;
        }

        public int getRTotalPoints() {
            return rTotalPoints;
        }

        public int getTotalPoints() {
            return totalPoints;
        }

        public String getUsedPoints() {
            return usedPoints;
        }

        public void setCouponCount(int couponCount) {
            this.couponCount = couponCount;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setGrowthCount(int growthCount) {
            this.growthCount = growthCount;
        }

        public void setRTotalPoints(int rTotalPoints) {
            this.rTotalPoints = rTotalPoints;
        }

        public void setTotalPoints(int totalPoints) {
            this.totalPoints = totalPoints;
        }

        public void setUsedPoints(String usedPoints) {
            this.usedPoints = usedPoints;
        }
    }
}
