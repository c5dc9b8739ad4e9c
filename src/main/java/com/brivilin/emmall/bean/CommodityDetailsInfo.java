/*
 * Response bean for a commodity detail reply. It extends BaseResponseInfo, which the cart handlers
 * read through getRetCode and getRetDesc. The payload sits two levels deep, as data.goodsEntity.
 * The innermost class holds 21 product fields as plain values, with no validation or derived
 * state. Its field names and types match those of CommodityDetailsParcelable, which adds number
 * and kucunProblem; nothing here converts between the two classes.
 */
package com.brivilin.emmall.bean;

public class CommodityDetailsInfo extends BaseResponseInfo {

    /**
     * Null until set. Callers that read getData().getGoodsEntity() need both levels to be
     * non-null.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Wrapper level that holds only the single goods entity.
     */
    public static class DataEntity {

        /**
         * Null until set. It is the only field at this level, so a reply without it leaves the
         * details empty.
         */
        private DataEntity.GoodsEntityEntity goodsEntity;

        public DataEntity.GoodsEntityEntity getGoodsEntity() {
            return goodsEntity;
        }

        public void setGoodsEntity(DataEntity.GoodsEntityEntity goodsEntity) {
            this.goodsEntity = goodsEntity;
        }

        /**
         * Flat record of one commodity. Unset ints default to 0 and unset Strings to null, so for
         * the int fields a missing value and a real zero look the same.
         */
        public static class GoodsEntityEntity {

            private int    activeinfoid;
            private int    activetypeid;
            /**
             * Held as an int here, while OrderListEntity in CommodityRecordInfo stores its
             * add_time as a long.
             */
            private int    add_time;
            private int    express_state;
            private int    id;
            private String img;
            private int    jiazhi;
            private String jieshao;
            private int    jifen;
            private int    kc_duihuan;
            private int    kuaidi;
            private int    kucun;
            /**
             * Kept as a single String; this class does not split it into separate values.
             */
            private String moreimg;
            private String name;
            private int    newpr;
            private String othertype;
            private String path;
            private int    ppid;
            private int    shoperid;
            private int    states;
            private String tit_dis;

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
             * Setters store values unchanged, with no range or null checks.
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

            /**
             * When a field changes here, the matching field of CommodityDetailsParcelable,
             * including its read and write order, must be changed by hand if the two classes are
             * to stay aligned.
             */
            public void setTit_dis(String tit_dis) {
                this.tit_dis = tit_dis;
            }
        }
    }
}
