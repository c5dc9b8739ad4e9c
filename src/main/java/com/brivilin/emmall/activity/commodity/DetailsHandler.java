/*
 * Android Handler tied to one CommodityDetailsActivity. It overrides nothing, so messages get
 * Handler's default, empty handling.
 */
package com.brivilin.emmall.activity.commodity;

import android.os.Handler;

/**
 * CommodityDetailsActivity's handler.
 */
class DetailsHandler extends Handler {
	final CommodityDetailsActivity activity;

	DetailsHandler(CommodityDetailsActivity activity) {
		this.activity = activity;
	}
}
