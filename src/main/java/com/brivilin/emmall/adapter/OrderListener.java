/*
 * Marker interface with no methods; OrderAdapter only stores the instance.
 */
package com.brivilin.emmall.adapter;

public interface OrderListener {
}
