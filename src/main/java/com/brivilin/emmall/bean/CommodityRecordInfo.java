package com.brivilin.emmall.bean;

/**
 * Order record response. getData returns null until data is set.
 */
public class CommodityRecordInfo extends BaseResponseInfo {

    private CommodityRecordInfo$DataEntity data;

    public CommodityRecordInfo$DataEntity getData() {
        return data;
    }

    public void setData(CommodityRecordInfo$DataEntity data) {
        this.data = data;
    }
}
