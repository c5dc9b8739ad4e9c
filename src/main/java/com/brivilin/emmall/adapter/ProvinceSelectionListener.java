/*
 * Marker interface with no methods; ProvinceAdapter only stores the instance.
 */
package com.brivilin.emmall.adapter;

public interface ProvinceSelectionListener {

}
