package com.brivilin.emmall.bean;

/**
 * Holds one goods record. getGoodsEntity returns null until it is set.
 */
public class CommodityDetailsInfo$DataEntity {

    private CommodityDetailsInfo$DataEntity$GoodsEntityEntity goodsEntity;

    public CommodityDetailsInfo$DataEntity$GoodsEntityEntity getGoodsEntity() {
        return goodsEntity;
    }

    public void setGoodsEntity(CommodityDetailsInfo$DataEntity$GoodsEntityEntity goodsEntity) {
        this.goodsEntity = goodsEntity;
    }
}
