/*
 * Keeps the banner's indicator dots in step with the pager. Each selected position is stored in
 * HomeFragment and reduced modulo the dot count, then that dot is enabled and the previously lit
 * one is disabled.
 */
package com.brivilin.emmall.activity.banner;

import android.support.v4.view.ViewPager;

class BannerPageListener implements ViewPager.OnPageChangeListener {
	final HomeFragment owner;
	private int currentPosition;

	BannerPageListener(HomeFragment fragment) {
		owner = fragment;
		currentPosition = 0;
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		// With 4 dots, page 6 gives dot index 2.
		int pointIndex = position % owner.pointViews.length;
		owner.bannerPosition = position;
		owner.bannerIndex = pointIndex;
		owner.pointViews[owner.bannerIndex].setEnabled(true);
		owner.pointViews[currentPosition].setEnabled(false);
		currentPosition = pointIndex;
	}

	public void onPageScrollStateChanged(int state) {
	}
}
