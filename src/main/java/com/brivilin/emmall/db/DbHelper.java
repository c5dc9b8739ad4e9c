/*
 * Generic ORMLite access layer shared by the store classes. Each method asks OrmHelper for the Dao
 * of an entity class, builds and runs one statement, then logs and swallows any SQLException,
 * returning -1, an empty list or null instead. create, update and delete then post a change notice
 * on a content URI built from the entity class name so observers can reload; deleteWhere and
 * deleteAll post none. One instance is cached for the process and keeps the first context it was
 * given.
 */
package com.brivilin.emmall.db;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbHelper<T> {
    /**
     * Set on the first getInstance call; the contexts passed on later calls are ignored.
     */
    private static DbHelper instance = null;
    public OrmHelper helper;
    private Context context;

    private DbHelper(Context context) {
        this.context = context;
        helper = OrmHelper.getInstance(context);
    }

    public static DbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbHelper(context);
        }
        return instance;
    }

    /**
     * Builds WHERE key1 = v1 AND key2 = v2 from the map, so {"_id": "7"} gives WHERE _id = '7'.
     * Returns the number of deleted rows, or -1 on error.
     */
    public int deleteWhere(Class<T> cls, Map<String, Object> mapWhere) {
        int result = -1;
        try {
            Dao<T, String> dao = helper.getDao(cls);
            DeleteBuilder deleteBuilder = dao.deleteBuilder();
            Where where = deleteBuilder.where();
            Set<String> set = mapWhere.keySet();
            boolean first = true;
            for (String key : set) {
                // and() is inserted only between terms, so the first condition gets no leading
                // AND.
                if (!first) where.and();
                where.eq(key, mapWhere.get(key));
                first = false;
            }
            PreparedDelete<T> preparedDelete = deleteBuilder.prepare();
            result = dao.delete(preparedDelete);
        } catch (SQLException e) {
            Log.e("DbHelper", "remove", e);
        }
        return result;
    }


    /**
     * 插入数据到数据库
     */
    public int create(T t) {
        int ri = -1;
        try {
            Dao dao = helper.getDao(t.getClass());
            ri = dao.create(t);
        } catch (SQLException e) {
            Log.e("DbHelper", "create", e);
        }
        // A notice is posted for any result other than -1, including 0.
        if (ri != -1) {
            notifyChange(t.getClass());//通知数据库有变化
        }
        return ri;
    }

    /**
     * 查询排序
     *
     * @param sort 排序字段
     */
    public List<T> queryAllSorted(Class<T> cls, String sort) {
        // Always descending, so the largest value of the sort column comes first.
        return querySorted(cls, sort, false);
    }

    /**
     * 查询排序
     */
    public List<T> querySorted(Class<T> cls, String sort, boolean asc) {
        List<T> objectList = new ArrayList<>();

        try {
            Dao<T, String> dao = helper.getDao(cls);
            QueryBuilder queryBuilder = dao.queryBuilder();
            // A null or empty sort column adds no ORDER BY, leaving the row order unspecified.
            if (!TextUtils.isEmpty(sort)) {
                queryBuilder.orderBy(sort, asc);
            }
            PreparedQuery<T> preparedQuery = queryBuilder.prepare();
            objectList = dao.query(preparedQuery);
        } catch (SQLException e) {
            Log.e("DbHelper", "queryForAll", e);
        }
        return objectList;
    }

    public void notifyChange(Class clazz) {
        context.getContentResolver().notifyChange(Uri.parse("content://" + clazz.getName()), null);
    }

    public int deleteAll(Class<T> cls) {
        int i = -1;
        try {
            Dao<T, String> dao = helper.getDao(cls);
            DeleteBuilder deleteBuilder = dao.deleteBuilder();
            // With no where clause, the prepared delete removes every row of the table.
            PreparedDelete<T> preparedDelete = deleteBuilder.prepare();
            i = dao.delete(preparedDelete);
        } catch (SQLException e) {
            Log.e("DbHelper", "remove", e);
        }
        return i;
    }

    /**
     * 更新数据
     */
    public int update(T t) {
        int ri = -1;
        try {
            Dao dao = helper.getDao(t.getClass());
            ri = dao.update(t);
        } catch (SQLException e) {
            Log.e("DbHelper", "update", e);
        }
        // Only a positive row count triggers a notice, so updating a row that no longer exists
        // posts nothing.
        if (ri > 0) {
            notifyChange(t.getClass());//通知数据库有变化
        }
        return ri;
    }

    /**
     * 返回查询到的第一个实体
     */
    public T queryFirst(Class<T> cls, Map<String, Object> mapWhere) {

        try {
            Dao<T, String> dao = helper.getDao(cls);
            QueryBuilder queryBuilder = dao.queryBuilder();

            // An empty map skips where() entirely, so the query matches all rows.
            if (mapWhere.size() > 0) {
                Where where = queryBuilder.where();
                for (Iterator it = mapWhere.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry entry = (Map.Entry) it.next();
                    Object key = entry.getKey();
                    Object val = entry.getValue();
                    where.eq((String) key, val);
                    // Each term except the last is followed by and(), so two keys give eq AND eq.
                    if (it.hasNext()) {
                        where.and();
                    }
                }
            }

            PreparedQuery<T> preparedQuery = queryBuilder.prepare();
            // All matches are loaded and only the first is kept; with no match or on error the
            // method returns null.
            List<T> objectList = dao.query(preparedQuery);
            if (objectList != null && objectList.size() > 0) {
                return objectList.get(0);
            }
        } catch (SQLException e) {
            Log.e("DbHelper", "queryForAll", e);
        }
        return null;

    }

    public int delete(T t) {
        int ri = -1;
        try {
            Dao dao = helper.getDao(t.getClass());
            ri = dao.delete(t);
        } catch (SQLException e) {
            Log.e("DbHelper", "remove", e);
        }
        if (ri > 0) {
            notifyChange(t.getClass());//通知数据库有变化
        }
        return ri;
    }

    public List<T> queryAll(Class<T> cls) {
        List<T> objectList = new ArrayList<>();
        try {
            Dao<T, String> dao = helper.getDao(cls);
            objectList = dao.queryForAll();
        } catch (SQLException e) {
            Log.e("DbHelper", "queryForAll", e);
        }
        return objectList;
    }
}
