/*
 * Receives a row position and a side: 0 for left, 1 for right.
 */
package com.brivilin.emmall.adapter;

public interface CommodityCallback {
	void onCommodityClick(int position, int leftRight);
}
