/*
 * Models the cart reply: data.goods_list holds one entry per goods, with its id, name, image,
 * count, stock and activity ids. Entries have setters as well as getters, so the list can be
 * edited in place, for example to toggle if_selected or change goods_num. ShoppingLocalInfo keeps
 * the same fields for the cart stored on the device.
 */
package com.brivilin.emmall.bean;

import java.util.List;

/**
 * Cart reply: the goods in the user's cart. if_selected is the list's own check mark, set on the
 * client.
 */
public class ShoppingInfo extends BaseResponseInfo {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private List<GoodsListEntity> goods_list;

        /**
         * Returns the list field itself, so a change made through it, such as a new check mark,
         * stays in this reply object.
         */
        public List<GoodsListEntity> getGoods_list() {
            return goods_list;
        }

        /**
         * Field for field the same as ShoppingLocalInfo apart from its generated _id. Turning one
         * into the other therefore means copying the fields one by one.
         */
        public static class GoodsListEntity {

            private int activeinfoid;
            private int activetypeid;
            private int goods_id;
            private String goods_img;
            private int goods_jifen;
            private String goods_name;
            private int goods_num;
            /**
             * A boolean field starts as false, so every row is unchecked until code calls
             * setIf_selected(true).
             */
            private boolean if_selected;
            private int kucun;
            private int send_time;

            public int getActiveinfoid() {
                return activeinfoid;
            }

            public int getActivetypeid() {
                return activetypeid;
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

            public String getGoods_name() {
                return goods_name;
            }

            public int getGoods_num() {
                return goods_num;
            }

            public boolean isIf_selected() {
                return if_selected;
            }

            public int getKucun() {
                return kucun;
            }

            public void setActiveinfoid(int activeinfoid) {
                this.activeinfoid = activeinfoid;
            }

            public void setActivetypeid(int activetypeid) {
                this.activetypeid = activetypeid;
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

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public void setGoods_num(int goods_num) {
                this.goods_num = goods_num;
            }

            public void setIf_selected(boolean if_selected) {
                this.if_selected = if_selected;
            }

            public void setKucun(int kucun) {
                this.kucun = kucun;
            }

            public void setSend_time(int send_time) {
                this.send_time = send_time;
            }
        }
    }
}
