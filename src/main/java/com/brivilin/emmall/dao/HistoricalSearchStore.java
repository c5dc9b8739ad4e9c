/*
 * Static helpers that save, list and remove search-history rows through the shared DbHelper. Each
 * call fetches the helper with the given context, and the write calls return a row count, or -1
 * when the database reports an error.
 */
package com.brivilin.emmall.dao;

import android.content.Context;

import com.brivilin.emmall.bean.HistoricalSearchInfo;
import com.brivilin.emmall.db.DbHelper;
import com.brivilin.emmall.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoricalSearchStore {

    //存储区间 历史搜索记录
 public static int insert(Context context, HistoricalSearchInfo item) {
     int i = DbHelper.getInstance(context).create(item);
   LogUtil.log("CommoditySearchActivity ==============deleteSearchDate 2"+i);
     return i;
 }

    //删除 某个历史搜索记录
    public static int deleteById(Context context, String id) {
        DbHelper dbHelper = DbHelper.getInstance(context);
        Map<String, Object> mapWhere = new HashMap<>();
        mapWhere.put("_id", id);
        int i=  dbHelper.deleteWhere(HistoricalSearchInfo.class, mapWhere);
        LogUtil.log("CommoditySearchActivity ==============deleteSearchDate 2"+i);
        return i;
     }

    // 获取全部历史搜索记录
    public static List<HistoricalSearchInfo> getAll(Context context) {
     // queryAllSorted orders descending, so the row with the largest historical_time comes first.
     return DbHelper.getInstance(context).queryAllSorted(HistoricalSearchInfo.class,"historical_time" );
    }


    public static int deleteAll(Context context) {
    return DbHelper.getInstance(context).deleteAll(HistoricalSearchInfo.class);
    }
}
