package com.brivilin.emmall.bean;

/**
 * Details response. getData returns null until data is set.
 */
public class CommodityDetailsInfo extends BaseResponseInfo {

    private CommodityDetailsInfo$DataEntity data;

    public CommodityDetailsInfo$DataEntity getData() {
        return data;
    }

    public void setData(CommodityDetailsInfo$DataEntity data) {
        this.data = data;
    }
}
