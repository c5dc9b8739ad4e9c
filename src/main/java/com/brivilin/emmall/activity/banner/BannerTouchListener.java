/*
 * Manages the search bar during pull-to-refresh touches. A move hides it while a refresh runs and
 * shows it otherwise. Releasing during a refresh sets showSearch and posts message 1004 after 200
 * ms so it reappears.
 */
package com.brivilin.emmall.activity.banner;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener{
	final HomeFragment owner;

	BannerTouchListener(HomeFragment homeFragment) {
		owner = homeFragment;
	}

	public boolean onTouch(View view, MotionEvent motionevent) {
		switch (motionevent.getAction()) {
		case MotionEvent.ACTION_UP:
			if (owner.pullRefreshView.isRefreshing()) {
				owner.showSearch = true;
				owner.handler.sendEmptyMessageDelayed(1004, 200);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (owner.pullRefreshView.isRefreshing()) {
				owner.searchLayout.setVisibility(View.GONE);
			} else {
				owner.searchLayout.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the view's own scroll and refresh
		// handling still receive it.
		return false;
	}
}
