/*
 * Holds one page of goods search results. The BaseResponseInfo subclass carries a single
 * DataEntity, which pairs a list of GoodslistEntity rows with an int totalCount. No member
 * computes or checks anything: each is a plain field with a getter and a setter. A reader goes
 * getData(), then getGoodslist() or getTotalCount(), then each row's getters. Unset references
 * read null and unset numbers read 0, so callers must guard each step of that chain.
 */
package com.brivilin.emmall.bean;

import java.util.List;

public class CommoditySearchInfo extends BaseResponseInfo{

    /**
     * Null until setData runs; getData does not create an empty DataEntity on demand.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built with new CommoditySearchInfo.DataEntity() without an outer
     * instance, and it keeps no link back to the wrapper.
     */
    public static class DataEntity {

        /**
         * The list reference is stored and returned as given, so edits made through getGoodslist
         * change this object's list. It stays null if never set, which callers must tell apart
         * from an empty list.
         */
        private List<GoodslistEntity> goodslist;
        /**
         * Nothing ties this to goodslist.size(): setting a 10-row list leaves totalCount at
         * whatever was last set, 0 by default.
         */
        private int totalCount;

        public List<GoodslistEntity> getGoodslist() {
            return goodslist;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setGoodslist(List<GoodslistEntity> goodslist) {
            this.goodslist = goodslist;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * One result row, with fourteen int fields that default to 0 and seven String fields that
         * default to null.
         */
        public static class GoodslistEntity {

            private int activeinfoid;
            private int activetypeid;
            /**
             * add_time is an int like the other numeric fields, so it holds at most 2147483647;
             * its setter stores the value unchanged.
             */
            private int add_time;
            private int express_state;
            private int id;
            private String img;
            private int jiazhi;
            private String jieshao;
            private int jifen;
            private int kc_duihuan;
            private int kuaidi;
            private int kucun;
            /**
             * moreimg is kept as one String; no parsing or splitting happens in this class.
             */
            private String moreimg;
            private String name;
            private int newpr;
            private String othertype;
            private String path;
            private int ppid;
            private int shoperid;
            private int states;
            private String tit_dis;

            /**
             * The getters below return fields exactly as stored, with no conversion; String
             * getters may return null.
             */
            public int getActiveinfoid() {
                return activeinfoid;
            }

            public int getActivetypeid() {
                return activetypeid;
            }

            public int getAdd_time() {
                return add_time;
            }

            public int getExpress_state() {
                return express_state;
            }

            public int getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public int getJiazhi() {
                return jiazhi;
            }

            public String getJieshao() {
                return jieshao;
            }

            public int getJifen() {
                return jifen;
            }

            public int getKc_duihuan() {
                return kc_duihuan;
            }

            public int getKuaidi() {
                return kuaidi;
            }

            public int getKucun() {
                return kucun;
            }

            public String getMoreimg() {
                return moreimg;
            }

            public String getName() {
                return name;
            }

            public int getNewpr() {
                return newpr;
            }

            public String getOthertype() {
                return othertype;
            }

            public String getPath() {
                return path;
            }

            public int getPpid() {
                return ppid;
            }

            public int getShoperid() {
                return shoperid;
            }

            public int getStates() {
                return states;
            }

            public String getTit_dis() {
                return tit_dis;
            }

            /**
             * Setters only assign: none rejects negative numbers or null strings, so range and
             * presence checks belong to callers.
             */
            public void setActiveinfoid(int activeinfoid) {
                this.activeinfoid = activeinfoid;
            }

            public void setActivetypeid(int activetypeid) {
                this.activetypeid = activetypeid;
            }

            public void setAdd_time(int add_time) {
                this.add_time = add_time;
            }

            public void setExpress_state(int express_state) {
                this.express_state = express_state;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setJiazhi(int jiazhi) {
                this.jiazhi = jiazhi;
            }

            public void setJieshao(String jieshao) {
                this.jieshao = jieshao;
            }

            public void setJifen(int jifen) {
                this.jifen = jifen;
            }

            public void setKc_duihuan(int kc_duihuan) {
                this.kc_duihuan = kc_duihuan;
            }

            public void setKuaidi(int kuaidi) {
                this.kuaidi = kuaidi;
            }

            public void setKucun(int kucun) {
                this.kucun = kucun;
            }

            public void setMoreimg(String moreimg) {
                this.moreimg = moreimg;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNewpr(int newpr) {
                this.newpr = newpr;
            }

            public void setOthertype(String othertype) {
                this.othertype = othertype;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public void setPpid(int ppid) {
                this.ppid = ppid;
            }

            public void setShoperid(int shoperid) {
                this.shoperid = shoperid;
            }

            public void setStates(int states) {
                this.states = states;
            }

            public void setTit_dis(String tit_dis) {
                this.tit_dis = tit_dis;
            }
        }
    }
}
