/*
 * Shows a ViewPager banner of four bundled images with indicator dots, a pull-to-refresh scroll
 * view, a search bar and fifteen image tiles that open search, a commodity type or a commodity
 * detail page. initViews looks up the views from rootView. initListeners builds the banner and
 * loadData attaches the click, touch and page listeners; both read fields that initViews sets.
 * Banner advancing is driven by message 1003 on handler: each onResume queues one 3000 ms ahead
 * through scheduleBannerScroll, and onPause and onDestroy remove every queued 1003. Each search or
 * tile tap handled by onClick checks the network first, then starts an activity and logs a
 * StatService event.
 */
package com.brivilin.emmall.activity.banner;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.activity.BaseFragment;
import com.brivilin.emmall.activity.commodity.CommodityDetailsActivity;
import com.brivilin.emmall.activity.commodity.CommoditySearchActivity;
import com.brivilin.emmall.activity.commodity.CommodityTypeActivity;
import com.brivilin.emmall.adapter.LoopPagerAdapter;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.PrefsUtils;
import com.brivilin.emmall.util.RequestUtils;
import com.brivilin.emmall.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页界面
 */
public class HomeFragment extends BaseFragment implements OnClickListener, OnRefreshListener2<ScrollView> {

	/**
	 * Set only in onCreateView and used by every findViewById in initViews, so initViews depends
	 * on onCreateView having run.
	 */
	private View rootView;
	RelativeLayout searchLayout;
	private LinearLayout pointLayout;
	PullToRefreshScrollView pullRefreshView;
	ViewPager bannerPager;
	/**
	 * One dot per banner image, rebuilt on each renderBanner call so its length always equals
	 * bannerImageIds.size(), which is 4 with the current images.
	 */
	ImageView[] pointViews;
	private ImageView theme1Icon, theme2Icon, theme3Icon, theme4Icon, theme5Icon, theme6Icon,
	        boutique1Icon, boutique2Icon, boutique3Icon, popularity1Icon, popularity2Icon,
	        popularity3Icon, popularityTheme1Icon, popularityTheme2Icon, popularityTheme3Icon;
	/**
	 * bannerPosition goes up by one for each scheduleBannerScroll call and down by one on each onPause,
	 * never below zero.
	 */
	int bannerIndex, bannerPosition;
	private LoopPagerAdapter bannerAdapter;
	/**
	 * Replaced by a new list on each buildBannerImages call; its size fixes both the page count
	 * and the dot count in renderBanner.
	 */
	private List<Integer> bannerImageIds;
	boolean autoPlay = true, showSearch = true;
	/**
	 * The only message id this class posts or removes on it is 1003.
	 */
	Handler handler = new BannerHandler(this);

	public HomeFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "全部商品";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		rootView = inflater.inflate(R.layout.fragment_home_mian, container, false);
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (bannerPosition > 0) {
			bannerPosition--;
		}
		// removeMessages drops every queued 1003, not just one, so the banner stops advancing
		// while paused even though bannerPosition falls by only one.
		handler.removeMessages(1003);
		// Shows the search bar again, which onPullDownToRefresh may have hidden, and ends any
		// refresh still showing before the fragment leaves the screen.
		searchLayout.setVisibility(View.VISIBLE);
		pullRefreshView.onRefreshComplete();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reads the time saved under the key last_update_time; onPullDownToRefresh rebuilds the
		// same label.
		pullRefreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
		        "上次更新时间:" + PrefsUtils.getString(getActivity(), "last_update_time"));
		// Queues one delayed 1003 for each resume.
		scheduleBannerScroll();
	}

	@Override
	public void initViews() {
		searchLayout = (RelativeLayout) rootView.findViewById(R.id.search_rl);

		pullRefreshView = (PullToRefreshScrollView) rootView.findViewById(R.id.pull_refresh_scrollview);
		// In this mode only a pull from the top starts a refresh, so onPullDownToRefresh is the
		// callback expected here.
		pullRefreshView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
		pullRefreshView.setOnRefreshListener(this);

		bannerPager = (ViewPager) rootView.findViewById(R.id.viewpager_vp);
		pointLayout = (LinearLayout) rootView.findViewById(R.id.point_group_ll);

		// Any tile looked up here also needs setOnClickListener(this) in loadData and a case in
		// onClick, or taps on it do nothing.
		theme1Icon = (ImageView) rootView.findViewById(R.id.theme1_iv);
		theme2Icon = (ImageView) rootView.findViewById(R.id.theme2_iv);
		theme3Icon = (ImageView) rootView.findViewById(R.id.theme3_iv);
		theme4Icon = (ImageView) rootView.findViewById(R.id.theme4_iv);
		theme5Icon = (ImageView) rootView.findViewById(R.id.theme5_iv);
		theme6Icon = (ImageView) rootView.findViewById(R.id.theme6_iv);

		boutique1Icon = (ImageView) rootView.findViewById(R.id.boutique1_iv);
		boutique2Icon = (ImageView) rootView.findViewById(R.id.boutique2_iv);
		boutique3Icon = (ImageView) rootView.findViewById(R.id.boutique3_iv);
		popularity1Icon = (ImageView) rootView.findViewById(R.id.popularity1_iv);
		popularity2Icon = (ImageView) rootView.findViewById(R.id.popularity2_iv);
		popularity3Icon = (ImageView) rootView.findViewById(R.id.popularity3_iv);
		popularityTheme1Icon = (ImageView) rootView.findViewById(R.id.popularity_theme1_iv);
		popularityTheme2Icon = (ImageView) rootView.findViewById(R.id.popularity_theme2_iv);
		popularityTheme3Icon = (ImageView) rootView.findViewById(R.id.popularity_theme3_iv);
	}

	@Override
	public void initListeners() {
		// Builds the pages and dots, using bannerPager and pointLayout from initViews.
		renderBanner();
	}

	@Override
	public void initData() {
		// Offline, only the timeout toast appears. Online, a logged-in user gets getShoppingCount
		// and anyone else gets updateCartBadge.
		if (!AppUtils.isNetworkAvailable(getActivity())) {
			ToastUtils.show(MyApp.resources.getString(R.string.timeout));
		} else {
			if (RequestUtils.isLogin(getActivity())) {
				getShoppingCount();
			} else {
				updateCartBadge();
			}
		}
	}

	@Override
	public void loadData() {
		pullRefreshView.setOnTouchListener(new BannerTouchListener(this));
		searchLayout.setOnClickListener(this);
		// setOnPageChangeListener keeps a single listener, so running loadData again replaces the
		// earlier BannerPageListener instead of adding a second one.
		bannerPager.setOnPageChangeListener(new BannerPageListener(this));
		// All fifteen tiles share this fragment as listener; onClick tells them apart by view id.
		theme1Icon.setOnClickListener(this);

		theme2Icon.setOnClickListener(this);
		theme3Icon.setOnClickListener(this);
		theme4Icon.setOnClickListener(this);
		theme5Icon.setOnClickListener(this);
		theme6Icon.setOnClickListener(this);
		boutique1Icon.setOnClickListener(this);
		boutique2Icon.setOnClickListener(this);
		boutique3Icon.setOnClickListener(this);
		popularity1Icon.setOnClickListener(this);
		popularity2Icon.setOnClickListener(this);
		popularity3Icon.setOnClickListener(this);
		popularityTheme1Icon.setOnClickListener(this);
		popularityTheme2Icon.setOnClickListener(this);
		popularityTheme3Icon.setOnClickListener(this);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ScrollView> refreshView) {
		LogUtil.log(" ============ 下拉 ");
		pullRefreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
		        "上次更新时间:" + PrefsUtils.getString(getActivity(), "last_update_time"));
		// When pullRefreshView.isRefreshing() is true the search bar is hidden and showSearch cleared.
		// onPause shows the bar again but leaves showSearch false.
		if (pullRefreshView.isRefreshing()) {
			showSearch = false;
			searchLayout.setVisibility(View.GONE);
		}

		// Both pull callbacks run an UpdateTimeTask built with this fragment; only the pull-down
		// one also refreshes the label and may hide the search bar.
		UpdateTimeTask updateTimeTask = new UpdateTimeTask(this);
		updateTimeTask.execute();
	}

	/**
	 * 上拉刷新
	 */
	@Override
	public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ScrollView> refreshView) {
		LogUtil.log(" ============ 上拉 ");
		UpdateTimeTask updateTimeTask = new UpdateTimeTask(this);
		updateTimeTask.execute();
	}

	/**
	 * 延时3秒发送轮播消息
	 */
	public void scheduleBannerScroll() {
		bannerPosition++;
		// Earlier messages are not removed, so two calls before onPause leave two 1003 messages
		// pending, each 3000 ms after its own call.
		handler.sendEmptyMessageDelayed(1003, 3000);
	}

	/**
	 * 打开搜索
	 */
	public void openSearch() {
		Intent intent = new Intent(getActivity(), CommoditySearchActivity.class);
		startActivity(intent);
		AppUtils.pushLeftIn(getActivity());
	}

	/**
	 * 打开主题
	 */
	public void openCommodityType(String typeName, String typeId) {
		Intent intent = new Intent(getActivity(), CommodityTypeActivity.class);
		intent.putExtra("type_name", typeName);
		intent.putExtra("type_id", typeId);
		startActivity(intent);
		AppUtils.pushLeftIn(getActivity());
	}

	/**
	 * 打开商品详情
	 */
	public void openCommodityDetail(String goodId) {
		Intent intent = new Intent(getActivity(), CommodityDetailsActivity.class);
		// Parsed to an int, so a non-numeric id throws NumberFormatException here; onClick always
		// passes digit strings, so "31" becomes goods_id 31.
		intent.putExtra("goods_id", Integer.parseInt(goodId));
		startActivity(intent);
		AppUtils.pushLeftIn(getActivity());
	}

	@Override
	public void onClick(View v) {
		// The network check comes before the switch, so offline every search or tile tap only
		// shows the timeout toast.
		if (!AppUtils.isNetworkAvailable(getActivity())) {
			ToastUtils.show(MyApp.resources.getString(R.string.timeout));
		} else {
			// Theme tiles pass a name and an id from "1" to "6", while recommended tiles pass a
			// fixed goods id; every case also logs a StatService event labelled with that name or
			// id.
			switch (v.getId()) {
			case R.id.search_rl:
				openSearch();
				com.baidu.mobstat.StatService.onEvent(getActivity(), "105", "首页");
				break;
			case R.id.theme1_iv:
				openCommodityType("新品上市", "1");
				com.baidu.mobstat.StatService.onEvent(getActivity(), "104", "新品上市");
				break;
			case R.id.theme2_iv:
				openCommodityType("居家生活", "2");
				com.baidu.mobstat.StatService.onEvent(getActivity(), "104", "居家生活");
				break;
			case R.id.theme3_iv:
				openCommodityType("数码电子", "3");
				com.baidu.mobstat.StatService.onEvent(getActivity(), "104", "数码电子");
				break;
			case R.id.theme4_iv:
				openCommodityType("运动户外", "4");
				com.baidu.mobstat.StatService.onEvent(getActivity(), "104", "运动户外");
				break;
			case R.id.theme5_iv:
				openCommodityType("家用电器", "5");
				com.baidu.mobstat.StatService.onEvent(getActivity(), "104", "家用电器");
				break;
			case R.id.theme6_iv:
				openCommodityType("汽车用品", "6");
				com.baidu.mobstat.StatService.onEvent(getActivity(), "104", "汽车用品");
				break;
			case R.id.boutique1_iv:
				openCommodityDetail("31");
				com.baidu.mobstat.StatService.onEvent(getActivity(), "103", "推荐位点击31");
				break;
			case R.id.boutique2_iv:
				openCommodityDetail("370");
				com.baidu.mobstat.StatService.onEvent(getActivity(), "103", "推荐位点击370");
				break;
			case R.id.boutique3_iv:
				openCommodityDetail("42");
				com.baidu.mobstat.StatService.onEvent(getActivity(), "103", "推荐位点击42");
				break;
			case R.id.popularity1_iv:
				openCommodityDetail("48");
				com.baidu.mobstat.StatService.onEvent(getActivity(), "103", "推荐位点击48");
				break;
			case R.id.popularity2_iv:
				openCommodityDetail("508");
				com.baidu.mobstat.StatService.onEvent(getActivity(), "103", "推荐位点击508");
				break;
			case R.id.popularity3_iv:
				openCommodityDetail("247");
				com.baidu.mobstat.StatService.onEvent(getActivity(), "103", "推荐位点击247");
				break;
			case R.id.popularity_theme1_iv:
				openCommodityDetail("466");
				com.baidu.mobstat.StatService.onEvent(getActivity(), "103", "推荐位点击466");
				break;
			case R.id.popularity_theme2_iv:
				openCommodityDetail("467");
				com.baidu.mobstat.StatService.onEvent(getActivity(), "103", "推荐位点击467");
				break;
			case R.id.popularity_theme3_iv:
				openCommodityDetail("459");
				com.baidu.mobstat.StatService.onEvent(getActivity(), "103", "推荐位点击459");
				break;
			// Banner images have their own BannerClickListener, so they never reach this switch.
			default:
				break;
			}
		}
	}

	private void renderBanner() {
		// Must run first, because both loops below take their size from bannerImageIds.
		buildBannerImages();

		List<View> imageViews = new ArrayList<View>();
		ImageView iv = null;
		// One LayoutParams object is shared by every page; FILL_PARENT is the older name for
		// MATCH_PARENT.
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
		        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		for (int i = 0; i < bannerImageIds.size(); i++) {
			iv = new ImageView(getActivity());
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setLayoutParams(itemParams);
			// Each page gets its own listener holding its index i, which runs from 0 to 3 for the
			// four images.
			iv.setOnClickListener(new BannerClickListener(this, i));
			iv.setImageResource(bannerImageIds.get(i));
			imageViews.add(iv);
		}

		int size = bannerImageIds.size();
		pointViews = new ImageView[size];
		// Clearing first keeps dots from piling up when renderBanner runs again.
		pointLayout.removeAllViews();
		// LayoutParams sizes are raw pixels, not dp: each dot is 20 px wide with 15 px on either
		// side, so four dots take 4 × 50 = 200 px.
		LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(20, 20);
		pointParams.setMargins(15, 0, 15, 0);
		for (int i = 0; i < size; i++) {
			pointViews[i] = new ImageView(getActivity());
			pointViews[i].setBackgroundResource(R.drawable.home_bannber_selector_point_bg);
			// Only dot 0 starts enabled; the rest start disabled, and the selector background
			// draws the two states.
			if (i == 0) {
				pointViews[i].setEnabled(true);
			} else {
				pointViews[i].setEnabled(false);
			}
			pointLayout.addView(pointViews[i], pointParams);
		}
		bannerAdapter = new LoopPagerAdapter(getActivity(), imageViews);
		bannerPager.setAdapter(bannerAdapter);
	}

	public void buildBannerImages() {
		// The order of this array is the page order, and adding an id here adds both a page and a
		// dot.
		Integer[] images = new Integer[] { R.drawable.pic6, R.drawable.pic7, R.drawable.pic8, R.drawable.pic9 };
		bannerImageIds = new ArrayList<Integer>();
		for (int i = 0; i < images.length; i++) {
			bannerImageIds.add(images[i]);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Drops any queued 1003 so none is handled after this fragment is destroyed.
			handler.removeMessages(1003);
		}
	}
}
