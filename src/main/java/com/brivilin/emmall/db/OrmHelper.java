/*
 * Singleton SQLite open helper for the database file emmall.db at schema version 1. ORMLite calls
 * onCreate the first time the file is created, making one table per entity class, and calls
 * onUpgrade when the version passed to super is raised. DbHelper obtains its Daos from the shared
 * instance.
 */
package com.brivilin.emmall.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.bean.HistoricalSearchInfo;
import com.brivilin.emmall.bean.ShoppingLocalInfo;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

public class OrmHelper extends OrmLiteSqliteOpenHelper {
    private static OrmHelper instance = null;
    private Context context;

    /**
     * The no-argument form takes its context from MyApp.getAppContext().
     */
    public OrmHelper() {
        this(MyApp.getAppContext());

    }


    public OrmHelper(Context context) {
        super(context, "emmall.db", null, 1);
        this.context = context;
    }

    public synchronized static OrmHelper getInstance(Context context) {

        if (instance == null) {
            instance = new OrmHelper(context);
        }
        return instance;
    }


    /**
     * Empty hook run after both tables are created in onCreate; a subclass can override it to add
     * its own setup.
     */
    public void onTablesCreated() {

    }


    @Override
    public void close() {
        super.close();
        // Clearing the cached instance makes the next getInstance build a fresh helper instead of
        // returning the closed one.
        instance = null;
    }

    /**
     * Call during the creation of the app or the first time we access the database.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        //创建表,一个表对应一个类
        try {
            TableUtils.createTable(connectionSource, HistoricalSearchInfo.class);
            TableUtils.createTable(connectionSource, ShoppingLocalInfo.class);
            onTablesCreated();

        } catch (Exception e) {
            // Any failure is only logged, so onCreate returns normally even if a table was not
            // created.
            Log.e("SQLiteHelperOrm", "onCreate", e);
        }
    }

    /**
     * Call during an upgrade of the database version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.createTable(connectionSource, HistoricalSearchInfo.class);
            onCreate(sqliteDatabase, connectionSource);
        } catch (Exception e) {
            Log.e("SQLiteHelperOrm", "onUpgrade", e);
        }
    }

}
