/*
 * Static helpers for the local cart table that insert, find, update and delete ShoppingLocalInfo
 * rows through DbHelper. toGoodsEntity turns a stored row into a ShoppingInfo GoodsListEntity, so
 * local items can be used where that type is expected.
 */
package com.brivilin.emmall.dao;

import android.content.Context;

import com.brivilin.emmall.bean.ShoppingInfo;
import com.brivilin.emmall.bean.ShoppingLocalInfo;
import com.brivilin.emmall.db.DbHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingLocalStore {

    //存储区间 本地购物车
    public static int insert(Context context, ShoppingLocalInfo item) {
        return DbHelper.getInstance(context).create(item);
    }

    /**
     * Copies the shared fields one by one, so any field added to both types must also be copied
     * here. The result always starts unselected, whatever was stored.
     */
    public static ShoppingInfo.DataEntity.GoodsListEntity toGoodsEntity(ShoppingLocalInfo shoppingLocalInfo) {
        ShoppingInfo.DataEntity.GoodsListEntity goodsListEntity = new ShoppingInfo.DataEntity.GoodsListEntity();
        goodsListEntity.setActiveinfoid(shoppingLocalInfo.getActiveinfoid());
        goodsListEntity.setActivetypeid(shoppingLocalInfo.getActivetypeid());
        goodsListEntity.setGoods_id(shoppingLocalInfo.getGoods_id());
        goodsListEntity.setGoods_img(shoppingLocalInfo.getGoods_img());
        goodsListEntity.setGoods_jifen(shoppingLocalInfo.getGoods_jifen());
        goodsListEntity.setGoods_name(shoppingLocalInfo.getGoods_name());
        goodsListEntity.setGoods_num(shoppingLocalInfo.getGoods_num());
        goodsListEntity.setIf_selected(false);//默认设置为未选中
        goodsListEntity.setKucun(shoppingLocalInfo.getKucun());
        goodsListEntity.setSend_time(shoppingLocalInfo.getSend_time());
        return goodsListEntity;
    }


    /**
     * Returns the first row whose goods_id matches, or null when nothing matches or the query
     * fails. The cast is needed because DbHelper is used as a raw type.
     */
    public static ShoppingLocalInfo findByGoodsId(Context context, String goods_id) {
        DbHelper dbHelper = DbHelper.getInstance(context);
        Map<String, Object> mapWhere = new HashMap<>();
        mapWhere.put("goods_id", goods_id);
        return (ShoppingLocalInfo) dbHelper.queryFirst(ShoppingLocalInfo.class, mapWhere);
    }

    public static List<ShoppingLocalInfo> getAll(Context context) {
        return DbHelper.getInstance(context).queryAll(ShoppingLocalInfo.class);
    }


    public static int deleteAll(Context context) {
        return DbHelper.getInstance(context).deleteAll(ShoppingLocalInfo.class);
    }

    /**
     * ORMLite matches the row by the entity's id field for both update and delete. Change
     * listeners are notified only when at least one row was affected.
     */
    public static int update(Context context, ShoppingLocalInfo shoppingLocalInfo) {
        return DbHelper.getInstance(context).update(shoppingLocalInfo);
    }

    public static int delete(Context context, ShoppingLocalInfo shoppingLocalInfo) {
        return DbHelper.getInstance(context).delete(shoppingLocalInfo);
    }
}
