package com.brivilin.emmall.bean;

/**
 * List response. getData returns null until data is set.
 */
public class CommodityListInfo extends BaseResponseInfo {

    private CommodityListInfo$Data data;

    public CommodityListInfo$Data getData() {
        return data;
    }

    public void setData(CommodityListInfo$Data data) {
        this.data = data;
    }
}
