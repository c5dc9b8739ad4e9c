/*
 * Models a category reply whose data.shoptypelist holds the sub-categories. Unlike most reply
 * types here, the category entry also has setters, so code can build an entry itself and add it to
 * the list.
 */
package com.brivilin.emmall.bean;

import java.util.List;

/**
 * Category reply: the sub-categories of a parent category.
 */
public class CommodityMuenInfo extends BaseResponseInfo {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<shoptypelist> shoptypelist;

        /**
         * Returns the list field itself, so an entry added or removed through it changes this
         * reply object.
         */
        public List<shoptypelist> getShoptypelist() {
            return shoptypelist;
        }

        /**
         * One category: id and px (its order) are strings, fid is the parent id.
         */
        public static class shoptypelist {

            private int fid;
            private String id;
            private String name;
            private String px;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setFid(int fid) {
                this.fid = fid;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPx(String px) {
                this.px = px;
            }
        }
    }
}
