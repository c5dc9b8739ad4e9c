/*
 * Persists the logged-out cart through ORMLite. Each instance is one row of shopping_local, and
 * each annotated field is one column with the same name. ORMLite builds rows through a no-argument
 * constructor, which here is the implicit one, so adding any other constructor means also writing
 * a no-argument one. goods_id, not _id, ties a row to a goods.
 */
package com.brivilin.emmall.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One goods of the cart kept on the device while no user is logged in, persisted by ORMLite in
 * table "shopping_local". Its fields are those of ShoppingInfo.DataEntity.GoodsListEntity.
 */
@DatabaseTable(tableName = "shopping_local")
public class ShoppingLocalInfo {

    /**
     * With generatedId, the database assigns _id on insert and ORMLite writes it back into id, so
     * a new object leaves id at 0 before it is created.
     */
    @DatabaseField(generatedId = true, columnName = "_id")
    private int id;
    @DatabaseField(columnName = "activeinfoid")
    private int activeinfoid;
    @DatabaseField(columnName = "activetypeid")
    private int activetypeid;
    @DatabaseField(columnName = "goods_id")
    private int goods_id;
    @DatabaseField(columnName = "goods_img")
    private String goods_img;
    @DatabaseField(columnName = "goods_jifen")
    private int goods_jifen;
    @DatabaseField(columnName = "goods_name")
    private String goods_name;
    @DatabaseField(columnName = "goods_num")
    private int goods_num;
    /**
     * Stored as a column, so each goods keeps its check mark across restarts, unlike ShoppingInfo,
     * where the mark lives only in the reply object.
     */
    @DatabaseField(columnName = "if_selected")
    private boolean if_selected;
    @DatabaseField(columnName = "kucun")
    private int kucun;
    @DatabaseField(columnName = "send_time")
    private int send_time;

    public int getId() {
        return id;
    }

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

    public int getKucun() {
        return kucun;
    }

    public int getSend_time() {
        return send_time;
    }

    /**
     * ORMLite matches update and delete by this id, so changing it makes those calls act on the
     * row with that _id.
     */
    public void setId(int id) {
        this.id = id;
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
