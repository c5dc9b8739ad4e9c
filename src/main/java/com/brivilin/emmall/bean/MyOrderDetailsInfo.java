/*
 * Holds the detail of one order as a three-level chain. The BaseResponseInfo subclass holds a
 * DataEntity, which holds one ShopcartEntityEntity with twenty-two fields. All members are plain
 * fields with getters and setters and no logic. Callers go getData().getShopcartEntity() and then
 * read fields, checking for null at each of the first two steps, because both references start
 * null.
 */
package com.brivilin.emmall.bean;

public class MyOrderDetailsInfo extends BaseResponseInfo {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        /**
         * A single entity rather than a list, unlike shopcartEntityList in MyOrderInfo.
         */
        private ShopcartEntityEntity shopcartEntity;

        public ShopcartEntityEntity getShopcartEntity() {
            return shopcartEntity;
        }

        public void setShopcartEntity(ShopcartEntityEntity shopcartEntity) {
            this.shopcartEntity = shopcartEntity;
        }

        /**
         * Static nested, so it can be created without an enclosing DataEntity. Its twelve int
         * fields default to 0 and its ten String fields default to null.
         */
        public static class ShopcartEntityEntity {

            private int add_time;
            private String addr_all;
            /**
             * addr_id is a String here, so compare values with equals, not ==.
             */
            private String addr_id;
            private int cancel_state;
            private String cellpone;
            private int express_state;
            /**
             * goods_id is an int while orderid below is a String, so these two identifiers are
             * handled with different types.
             */
            private int goods_id;
            private String goods_img;
            private int goods_jifen;
            private int goods_kuaidi;
            private String goods_name;
            /**
             * goods_num is an int with no lower bound enforced, and a value of 0 reads the same as
             * an unset one.
             */
            private int goods_num;
            /**
             * id is an int and orderid a String; the two are separate fields, and nothing here
             * links them.
             */
            private int id;
            private int isdel;
            private int order_source;
            private String orderid;
            private int outgoods;
            /**
             * send_time, like add_time, is an int, so it is limited to 2147483647.
             */
            private int send_time;
            private String tel;
            /**
             * uid is a String in this class, while MyAddressParcelable keeps uid as an int.
             * Matching the two needs a conversion such as Integer.parseInt, which throws
             * NumberFormatException on non-numeric text.
             */
            private String uid;
            private String uname;
            /**
             * uname and username are two distinct String fields; each is set on its own, and
             * neither falls back to the other.
             */
            private String username;

            /**
             * Getters return fields as stored; String getters may return null.
             */
            public int getAdd_time() {
                return add_time;
            }

            public String getAddr_all() {
                return addr_all;
            }

            public String getAddr_id() {
                return addr_id;
            }

            public int getCancel_state() {
                return cancel_state;
            }

            public String getCellpone() {
                return cellpone;
            }

            public int getExpress_state() {
                return express_state;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public int getGoods_jifen() {
                return goods_jifen;
            }

            public int getGoods_kuaidi() {
                return goods_kuaidi;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public int getGoods_num() {
                return goods_num;
            }

            public int getId() {
                return id;
            }

            public int getIsdel() {
                return isdel;
            }

            public int getOrder_source() {
                return order_source;
            }

            public String getOrderid() {
                return orderid;
            }

            public int getOutgoods() {
                return outgoods;
            }

            public int getSend_time() {
                return send_time;
            }

            public String getTel() {
                return tel;
            }

            public String getUid() {
                return uid;
            }

            public String getUname() {
                return uname;
            }

            public String getUsername() {
                return username;
            }

            /**
             * Setters assign without checks; passing null to a String setter clears that field.
             */
            public void setAdd_time(int add_time) {
                this.add_time = add_time;
            }

            public void setAddr_all(String addr_all) {
                this.addr_all = addr_all;
            }

            public void setAddr_id(String addr_id) {
                this.addr_id = addr_id;
            }

            public void setCancel_state(int cancel_state) {
                this.cancel_state = cancel_state;
            }

            public void setCellpone(String cellpone) {
                this.cellpone = cellpone;
            }

            public void setExpress_state(int express_state) {
                this.express_state = express_state;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            public void setGoods_img(String goods_img) {
                this.goods_img = goods_img;
            }

            public void setGoods_jifen(int goods_jifen) {
                this.goods_jifen = goods_jifen;
            }

            public void setGoods_kuaidi(int goods_kuaidi) {
                this.goods_kuaidi = goods_kuaidi;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public void setGoods_num(int goods_num) {
                this.goods_num = goods_num;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsdel(int isdel) {
                this.isdel = isdel;
            }

            public void setOrder_source(int order_source) {
                this.order_source = order_source;
            }

            public void setOrderid(String orderid) {
                this.orderid = orderid;
            }

            public void setOutgoods(int outgoods) {
                this.outgoods = outgoods;
            }

            public void setSend_time(int send_time) {
                this.send_time = send_time;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setUname(String uname) {
                this.uname = uname;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }
    }
}
