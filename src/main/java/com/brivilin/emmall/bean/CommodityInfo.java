/*
 * Models a goods page reply: the status fields come from BaseResponseInfo, and data holds the
 * goods list and a count. A caller reaches each entry through getData().getGoodslist() and reads
 * its id, img, jifen and name.
 */
package com.brivilin.emmall.bean;

import java.util.List;

/**
 * One page of goods as the server sends it, one goods per entry. CommodityListInfo is the
 * two-per-row model the lists build from it.
 */
public class CommodityInfo extends BaseResponseInfo {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<goodslist> goodslist;
        /**
         * totalCount is a String, so a caller must parse it before using it as a number.
         */
        private String totalCount;

        public List<goodslist> getGoodslist() {
            return goodslist;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public static class goodslist {

            private String id;
            private String img;
            private String jifen;
            private String name;

            public String getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public String getJifen() {
                return jifen;
            }

            public String getName() {
                return name;
            }
        }
    }
}
