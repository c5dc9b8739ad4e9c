package com.brivilin.emmall.activity.banner;

import android.support.v4.view.ck;

class BannerPageListener implements ck {
	final HomeFragment owner;
	private int currentPosition;

	BannerPageListener(HomeFragment activity) {
		owner = activity;
		currentPosition = 0;
	}

	public void a(int i, float f, int j) {
	}

	public void a(int i) {
		int pointIndex = i % owner.pointViews.length;
		owner.pendingScrolls = i;
		owner.bannerIndex = pointIndex;
		owner.pointViews[owner.bannerIndex].setEnabled(true);
		owner.pointViews[currentPosition].setEnabled(false);
		currentPosition = pointIndex;
	}

	public void b(int i) {
	}
}
