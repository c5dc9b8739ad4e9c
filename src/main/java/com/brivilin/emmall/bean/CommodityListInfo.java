/*
 * Response bean for a commodity list reply. It extends BaseResponseInfo with a Data payload that
 * holds a list of rows and a total count. Each row pairs two items side by side, a left one and a
 * right one. Each item has id, image, name and jifen values, all kept as Strings.
 */
package com.brivilin.emmall.bean;

import java.util.List;

public class CommodityListInfo extends BaseResponseInfo {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * Both fields are public, so callers can change them without going through the setters.
         * The list stays null until it is set.
         */
        public  List<Data.goodslist> goodslist;
        /**
         * Stored as a String, unlike the int totalCount in CommodityRecordInfo, so any arithmetic
         * on it needs parsing first.
         */
        public  String          totalCount;

        public List<Data.goodslist> getGoodslist() {
            return goodslist;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public void setGoodslist(List<Data.goodslist> goodslist) {
            this.goodslist = goodslist;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * The nested class shares the name goodslist with the list field. Java tells them apart by
         * context, which is why the element type is written as Data.goodslist.
         */
        public static class goodslist {

            private String leftid;
            private String leftimg;
            private String leftjifen;
            private String leftname;

            /**
             * The right-hand values are independent of the left ones; either side stays null when
             * it is unset.
             */
            private String rightid;
            private String rightimg;
            private String rightjifen;
            private String rightname;

            public String getLeftid() {
                return leftid;
            }

            public String getLeftimg() {
                return leftimg;
            }

            public String getLeftjifen() {
                return leftjifen;
            }

            public String getLeftname() {
                return leftname;
            }

            public String getRightid() {
                return rightid;
            }

            public String getRightimg() {
                return rightimg;
            }

            public String getRightjifen() {
                return rightjifen;
            }

            public String getRightname() {
                return rightname;
            }

            public void setLeftid(String leftid) {
                this.leftid = leftid;
            }

            public void setLeftimg(String leftimg) {
                this.leftimg = leftimg;
            }

            public void setLeftjifen(String leftjifen) {
                this.leftjifen = leftjifen;
            }

            public void setLeftname(String leftname) {
                this.leftname = leftname;
            }

            public void setRightid(String rightid) {
                this.rightid = rightid;
            }

            public void setRightimg(String rightimg) {
                this.rightimg = rightimg;
            }

            public void setRightjifen(String rightjifen) {
                this.rightjifen = rightjifen;
            }

            public void setRightname(String rightname) {
                this.rightname = rightname;
            }
        }
    }
}
