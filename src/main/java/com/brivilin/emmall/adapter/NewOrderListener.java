/*
 * Marker interface with no methods; NewOrderAdapter only stores the instance.
 */
package com.brivilin.emmall.adapter;

public interface NewOrderListener {
}
