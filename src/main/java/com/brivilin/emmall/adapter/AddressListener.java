/*
 * Marker interface with no methods; AddressAdapter only stores the instance.
 */
package com.brivilin.emmall.adapter;

public interface AddressListener {
}
