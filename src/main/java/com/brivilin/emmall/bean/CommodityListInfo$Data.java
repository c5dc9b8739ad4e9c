package com.brivilin.emmall.bean;

import java.util.List;

/**
 * Fields are public and also exposed by getters. totalCount is a String here, unlike the int in
 * the record response.
 */
public class CommodityListInfo$Data {

    public  List<CommodityListInfo$Data$goodslist> goodslist;
    public  String          totalCount;

    public List<CommodityListInfo$Data$goodslist> getGoodslist() {
        return goodslist;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setGoodslist(List<CommodityListInfo$Data$goodslist> goodslist) {
        this.goodslist = goodslist;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
