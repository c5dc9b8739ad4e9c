package com.brivilin.emmall.bean;

import java.util.List;

/**
 * totalCount is stored apart from orderList and is not derived from its size. orderList stays null
 * until set.
 */
public class CommodityRecordInfo$DataEntity {

    private List<CommodityRecordInfo$DataEntity$OrderListEntity> orderList;
    private int                   totalCount;

    public List<CommodityRecordInfo$DataEntity$OrderListEntity> getOrderList() {
        return orderList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setOrderList(List<CommodityRecordInfo$DataEntity$OrderListEntity> orderList) {
        this.orderList = orderList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
