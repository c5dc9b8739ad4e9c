/*
 * Marker interface with no methods; RecordAdapter only stores the instance.
 */
package com.brivilin.emmall.adapter;

public interface RecordListener {
}
