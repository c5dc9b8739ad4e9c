package com.brivilin.emmall.adapter;

/**
 * Declares no methods; OrderAdapter2 only stores the instance.
 */
public interface OrderItemListener {

}
