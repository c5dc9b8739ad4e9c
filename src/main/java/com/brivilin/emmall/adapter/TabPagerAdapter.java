/*
 * Tabs are registered with addTab, each holding a fragment class and arguments. getItem creates a
 * tab's fragment through Fragment.instantiate the first time it is requested and caches it in that
 * TabInfo. The constructor sets itself as the pager's adapter. After tabs are added, setupTabs
 * refreshes the count and binds the tab layout, which forwards page changes back here.
 * onPageSelected keeps currentTag set to the selected tab's tag. Title and icon lookups give "" or
 * 0 when no tabs exist.
 */
package com.brivilin.emmall.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.brivilin.emmall.bean.TabInfo;
import com.brivilin.emmall.view.LazyViewPager;
import com.brivilin.emmall.view.OnPageChangeListener;
import com.brivilin.emmall.view.slidingtabs.SlidingTabLayout;
import com.brivilin.emmall.view.slidingtabs.TabIconProvider;

import java.util.ArrayList;

/**
 * Fragment pager adapter that keeps the list of tabs and links the pager
 * with a SlidingTabLayout.
 */
public class TabPagerAdapter 
extends FragmentStatePagerAdapter
implements OnPageChangeListener, TabIconProvider   {

	private final Context context;
	private final SlidingTabLayout tabLayout;
	private final LazyViewPager viewPager;
	/**
	 * Insertion order is page order; the list index is the pager position.
	 */
	private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
	private String currentTag;
	/**
	 * Last position passed to getItem(int), which is not necessarily the visible page.
	 */
	private int position = 0;


	public TabPagerAdapter(FragmentActivity activity, 
			SlidingTabLayout tabLayout, 
			LazyViewPager pager) {
		super(activity.getSupportFragmentManager());
		context = activity;
		viewPager = pager;
		this.tabLayout = tabLayout;
		// No tab exists yet, so the pager first sees a count of 0.
		viewPager.setAdapter(this);
	}


	/**
	 * 结构Pager item的view
	 */
	@Override
	public Fragment getItem(int position) {
		this.position = position;
		TabInfo info = tabs.get(position);
		// Later requests for the same position return this cached instance.
		if(info.fragment == null) {
			info.fragment = Fragment.instantiate(context, info.clss.getName(), info.args);
		}
		return info.fragment;
	}


	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}


	public void addTab(String tag, String title, int iconRes, Class<?> clss,
			Bundle args) {
		TabInfo info = new TabInfo(tag, title, iconRes, clss, args);
		// Does not notify the pager; setupTabs does that once all tabs are added.
		tabs.add(info);
	}


	/**
	 * 页面切换时调用
	 */
	@Override
	public void onPageSelected(int position) {
		this.currentTag = this.tagAt(position);
	}


	@Override
	public int getCount() {
		return tabs.size();
	}


	@Override
	public void onPageScrollStateChanged(int state) {

	}


	@Override
	public CharSequence getPageTitle(int position) {
		return tabs.size() == 0 ? "" : tabs.get(position).title;
	}


	public void setupTabs() {
		// Notifies first so the pager has the current tab count before the tab layout is bound to
		// it.
		notifyDataSetChanged();
		tabLayout.setViewPager(viewPager);
		// Routes page changes here so onPageSelected keeps currentTag current.
		tabLayout.setOnPageChangeListener(this);
	}


	public String tagAt(int position) {
		// A position at or past the end gives null, which onPageSelected then stores as the tag.
		if (tabs == null || tabs.size() <= position) {
			return null;
		}
		return tabs.get(position).tag;
	}


	@Override
	public int getIconRes(int position) {
		return tabs.size() == 0 ? 0 : tabs.get(position).iconRes;
	}

}
