/*
 * Shows one goods category as swipeable tabs of its subcategories. initData reads the category
 * name, id and preferred tab from the intent and sets up the pager and tab strip. loadData then
 * asks the server for the subcategories of typeId, and CommodityTypeHandler turns the reply into
 * tabs, using buildShopType for the extra first tab. When the network is down a retry layout shows
 * instead, and tapping it runs loadData again.
 */
package com.brivilin.emmall.activity.commodity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.activity.BaseActivity;
import com.brivilin.emmall.adapter.TabPagerAdapter;
import com.brivilin.emmall.bean.CommodityMuenInfo;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.HttpClientProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.RequestUtils;
import com.brivilin.emmall.util.ToastUtils;
import com.brivilin.emmall.view.LazyViewPager;
import com.brivilin.emmall.view.slidingtabs.SlidingTabLayout;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * 商品类别：子类别选项卡（第一个为全部），每个选项卡一个CommodityTypeFragment
 */
public class CommodityTypeActivity extends BaseActivity {

	private TextView titleTv;
	private ImageView titleLeftIv;
	private LinearLayout noNetworkLayout;
	private SlidingTabLayout tabLayout;
	LazyViewPager viewPager;
	TabPagerAdapter pagerAdapter;

	/** 类别名称 */
	private String typeName;
	/** 类别ID */
	String typeId;
	/** 打开时选中的选项卡，为空则选中第一个 */
	String shopType;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_commodity_type);
	}

	@Override
	public void initViews() {
		super.initViews();
		titleTv = (TextView) findViewById(R.id.title_tv);
		titleLeftIv = (ImageView) findViewById(R.id.title_left_iv);
		titleLeftIv.setVisibility(View.VISIBLE);

		tabLayout = (SlidingTabLayout) findViewById(R.id.slidingtab_tb);
		viewPager = (LazyViewPager) findViewById(R.id.viewpager_vp);

		noNetworkLayout = (LinearLayout) findViewById(R.id.no_network);
	}

	@Override
	public void initData() {
		pageName = "商品分类";
		super.initData();
		Intent intent = getIntent();
		// Without an intent, all three stay null. The title is then set from a null typeName, and
		// typeId goes into the request as null.
		if (intent != null) {
			typeName = intent.getStringExtra("type_name");
			typeId = intent.getStringExtra("type_id");
			shopType = intent.getStringExtra("shop_type");
		}
		titleTv.setText(typeName);

		viewPager.setOffscreenPageLimit(0);
		// The adapter is tied to both the tab strip and the pager here, but it gets its pages only
		// when the subcategory reply arrives.
		pagerAdapter = new TabPagerAdapter(this, tabLayout, viewPager);

		// Tabs use the order-screen tab layout with android.R.id.title as the text view, no
		// dividers, and the given colour for the selected indicator.
		tabLayout.setCustomTabView(R.layout.adapter_my_order_tabs_item, android.R.id.title);
		tabLayout.setDividerColors(Color.TRANSPARENT);
		tabLayout.setSelectedIndicatorColors(0xFFF15353);
	}

	@Override
	public void loadData() {
		super.loadData();
		// The network is checked on every load. A retry after the network returns hides the retry
		// layout and sends the request.
		if (!AppUtils.isNetworkAvailable(this)) {
			noNetworkLayout.setVisibility(View.VISIBLE);
			ToastUtils.show(MyApp.resources.getString(R.string.timeout));
		} else {
			noNetworkLayout.setVisibility(View.GONE);
			requestShopTypes();
		}
	}

	@Override
	public void bindListeners() {
		super.bindListeners();
		titleLeftIv.setOnClickListener(this);
		// The retry layout is clickable, and onClick turns a tap on it into another loadData.
		noNetworkLayout.setOnClickListener(this);
	}

	/**
	 * 子类别参数
	 */
	private Map<String, Object> buildPidParams(String pid) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("pid", pid);
		return params;
	}

	/**
	 * 获取子类别，回复由CommodityTypeHandler建立选项卡
	 */
	private void requestShopTypes() {
		LogUtil.log(" CommodityTypeActivity ========  initListDate  url" + "http://api.store.example/eshop-control/json/goods");
		// The parent id sent is typeId from the intent, wrapped like the other requests: encrypted
		// parameters inside the ESHOP_GETSHOPTYPE form body.
		String data = RequestUtils.encrypt(buildPidParams(typeId));
		StringEntity entity = null;
		try {
			entity = new StringEntity(RequestUtils.buildParams("ESHOP_GETSHOPTYPE", "ARD", data), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		showLoading();
		HttpClientProvider.getClient().post(this, "http://api.store.example/eshop-control/json/goods", entity,
				"application/x-www-form-urlencoded", new CommodityTypeHandler(this));
	}

	/**
	 * 构建一个类别（用于“全部”选项卡）
	 */
	CommodityMuenInfo.Data.shoptypelist buildShopType(String px, int fid, String name, String id) {
		CommodityMuenInfo.Data.shoptypelist item = new CommodityMuenInfo.Data.shoptypelist();
		item.setPx(px);
		item.setFid(fid);
		item.setName(name);
		item.setId(id);
		return item;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// super.onClick runs first whatever the network state. When offline, every click then only
		// shows the timeout toast. When online, only the retry layout does anything more: it
		// reloads through loadData, which checks the network again.
		if (!AppUtils.isNetworkAvailable(this)) {
			ToastUtils.show(MyApp.resources.getString(R.string.timeout));
		} else {
			switch (v.getId()) {
				case R.id.no_network:
					loadData();
					break;
			}
		}
	}
}
