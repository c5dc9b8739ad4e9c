/*
 * Lets a ViewPager cycle through a small list of views without end. It reports a near-unlimited
 * page count and maps each page position onto the list by modulo. With 3 views, position 7 shows
 * index 7 % 3 = 1. The same View objects serve many positions, so each is detached before being
 * added again.
 */
package com.brivilin.emmall.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class LoopPagerAdapter extends PagerAdapter {
	private Context context;
	private List<View> views;

	public LoopPagerAdapter(Context context, List<View> views) {
		this.context = context;
		this.views = views;

	}

	// Practically endless page count so the views repeat in a loop
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are the views themselves, so an identity check is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// An empty view list makes this modulo throw ArithmeticException.
		int index = position % views.size();
		// The view may still be attached for another position mapping to the same index. Adding a
		// view that has a parent throws IllegalStateException.
		if (views.get(index).getParent() != null) {
			((ViewGroup) container).removeView(views.get(index));
		}
		((ViewGroup) container).addView(views.get(index), 0);
		return views.get(index);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// Uses the same modulo mapping as instantiateItem to find the view to remove.
		position = position % views.size();
		((ViewGroup) container).removeView(views.get(position));
	}
}
