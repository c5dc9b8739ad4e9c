package com.brivilin.emmall.activity.banner;

import android.support.v4.view.ViewPager;

class BannerPageListener implements ViewPager.OnPageChangeListener {
	final HomeFragment owner;
	private int currentPosition;

	BannerPageListener(HomeFragment activity) {
		owner = activity;
		currentPosition = 0;
	}

	public void onPageScrolled(int i, float f, int j) {
	}

	public void onPageSelected(int i) {
		int pointIndex = i % owner.pointViews.length;
		owner.pendingScrolls = i;
		owner.bannerIndex = pointIndex;
		owner.pointViews[owner.bannerIndex].setEnabled(true);
		owner.pointViews[currentPosition].setEnabled(false);
		currentPosition = pointIndex;
	}

	public void onPageScrollStateChanged(int i) {
	}
}
