package com.brivilin.emmall.adapter;

/**
 * Declares no methods; NewOrderCommodityAdapter only stores the instance.
 */
public interface OrderItemListener {

}
