/*
 * Message 1003 shows HomeFragment's bannerPosition page and schedules the next scroll while
 * autoPlay is on and the pager exists; message 1004 reveals the search bar when showSearch is set.
 */
package com.brivilin.emmall.activity.banner;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class BannerHandler extends Handler{
	final HomeFragment owner;

	BannerHandler(HomeFragment fragment) {
		owner = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1003) {
			if (owner.autoPlay && (null != owner.bannerPager)) {
				owner.bannerPager.setCurrentItem(owner.bannerPosition);
				owner.scheduleBannerScroll();
			}
		} else if (msg.what == 1004) {
			if (owner.showSearch) {
				owner.searchLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}
