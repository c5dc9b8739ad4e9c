/*
 * Maps one row of the ORMLite table historical to a name and a Date, with an id that the database
 * generates.
 */
package com.brivilin.emmall.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "historical")
public class HistoricalSearchInfo {

    /**
     * generatedId lets ORMLite fill id on insert, so a new row needs no setId call.
     */
    @DatabaseField(generatedId = true, columnName = "_id")
    private int id;
    /**
     * columnName pins the column name, so renaming the Java field does not change the schema.
     */
    @DatabaseField(columnName = "historical_time")
    private Date HistoricalTime;
    @DatabaseField(columnName = "historical_name")
    private String HistoricalName;

    public String getHistoricalName() {
        return HistoricalName;
    }

    public Date getHistoricalTime() {
        return HistoricalTime;
    }

    public int getId() {
        return id;
    }

    public void setHistoricalName(String historicalName) {
        HistoricalName = historicalName;
    }

    public void setHistoricalTime(Date historicalTime) {
        HistoricalTime = historicalTime;
    }

    public void setId(int id) {
        this.id = id;
    }
}
