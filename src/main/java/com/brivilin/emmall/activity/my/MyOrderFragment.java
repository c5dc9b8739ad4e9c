/*
 * One tab of the order list. queryType, read from the "order_id" argument, selects which orders
 * are requested and the empty-state prompt. Each request carries uid, queryType, the current
 * pageNumber and a page size of 12, and is encrypted and posted with OrderListResponseHandler as
 * the receiver. Refresh paths clear orderList and reset pageNumber to 1 before loading, while
 * load-more only increments it, so pages accumulate. initListeners uses views found in initViews,
 * and initData's first load needs the adapter, so that order must hold.
 */
package com.brivilin.emmall.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.activity.BaseFragment;
import com.brivilin.emmall.adapter.OrderAdapter;
import com.brivilin.emmall.bean.MyOrderInfo;
import com.brivilin.emmall.event.IntValue;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.HttpClientProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.PrefsUtils;
import com.brivilin.emmall.util.RequestUtils;
import com.brivilin.emmall.util.ToastUtils;
import com.brivilin.emmall.view.xlist.XListView;
import com.brivilin.emmall.view.xlist.XListViewListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class MyOrderFragment extends BaseFragment implements View.OnClickListener, XListViewListener, OnRefreshListener2<ScrollView> {

	private View rootView;

	XListView listView;
	private int queryType;

	List<MyOrderInfo.DataEntity.ShopcartEntityListEntity> orderList;
	OrderAdapter adapter;
	private TextView emptyText;
	PullToRefreshScrollView refreshLayout;
	private TextView promptText;
	/**
	 * Page to request next. It is 1-based and reset to 1 by every full reload.
	 */
	int pageNumber = 1;
	
	/**
	 * Every value goes in as a string. For example, pageNumber 3 becomes "3", and queryType
	 * arrives already converted.
	 */
	private Map<String, Object> buildParams(String queryType) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("uid", MyApp.userId);
		paramsMap.put("queryType", queryType);
		paramsMap.put("pageNumber", "" + pageNumber);
		paramsMap.put("pageSize", "12");
		return paramsMap;
	}
	
	private void loadOrderList() {
		LogUtil.print(" MyOrderFragment " + "========  initListDate  url" + "http://openapi.store.example/eshop-control/json/order");
		// The parameter map is encrypted first, then wrapped with the operation name and the "ARD"
		// tag into the UTF-8 form body.
		String encrypted = RequestUtils.encrypt(buildParams("" + queryType));
		StringEntity paramEntity = null;
		try {
			paramEntity = new StringEntity(RequestUtils.buildParams("ESHOP_GETORDERBYTYPE",
					"ARD", encrypted), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		showLoading();
		HttpClientProvider.getClient().post(getActivity(), "http://openapi.store.example/eshop-control/json/order", paramEntity,
                "application/x-www-form-urlencoded",
                new OrderListResponseHandler(this));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// 设置刷新时间
		refreshLayout.getLoadingLayoutProxy()
				.setLastUpdatedLabel("上次更新时间:" + PrefsUtils.getString(getActivity(),
						"last_update_time"));
		// Clearing before reloading keeps page 1 from being appended after stale rows.
		orderList.clear();
		adapter.notifyDataSetChanged();
		pageNumber = 1;  //下拉刷新，刷新所有数据
		loadOrderList();
	}

	public void openOrderDetails(String orderId) {
		Intent intent = new Intent(getActivity(), MyOrderDetailsActivity.class);
		intent.putExtra("order_id", orderId);
		startActivity(intent);
		AppUtils.pushLeftIn(getActivity());
	}

	@Override
	public void initViews() {
		super.initViews();
		
		listView = (XListView) rootView.findViewById(R.id.xlistview_lv);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);

		// Separate pull-to-refresh scroll view for the empty state. PULL_FROM_START offers only
		// the pull-down gesture, which lands in onPullDownToRefresh.
		refreshLayout = (PullToRefreshScrollView) rootView.findViewById(R.id.not_data_ll);
		refreshLayout.setMode(Mode.PULL_FROM_START);
		refreshLayout.setOnRefreshListener(this);
		emptyText = (TextView) rootView.findViewById(R.id.not_data_tv);
		promptText = (TextView) rootView.findViewById(R.id.prompt_tv);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

	}

	@Override
	public void initListeners() {
		super.initListeners();
		
		// The list and adapter are created here, before initData's first load, because the request
		// results need them in place.
		orderList = new ArrayList<MyOrderInfo.DataEntity.ShopcartEntityListEntity>();
		adapter = new OrderAdapter(getActivity(),orderList, null, imageOptions);
		listView.setAdapter(adapter);
		
		String tips = "";
		// Codes 1 to 4 pick a bracketed status label. Any other value, including the default 0,
		// leaves tips empty, so the prompt names no status.
		switch (queryType) {
		case 1:
			tips = "「待发货」";
			break;
		case 2:
			tips = "「已发货」";
			break;
		case 3:
			tips = "「待评价」";
			break;
		case 4:
			tips = "「已完成」";
			break;
		default:
			break;
		}
		promptText.setText("您还没有" + tips + "订单");
	}

	@Override
	public void onLoadMore() {
		// Nothing is cleared here, so earlier pages stay in orderList and the next page adds to
		// them.
		pageNumber += 1;
		loadOrderList();
	}

	
	@Override
	public void initData() {
		super.initData();
		pageNumber = 1;
		loadOrderList();
	}

	@Override
	public void loadData() {
		super.loadData();
		// Row clicks go through OrderItemClickListener, which skips the header and footer
		// positions and opens the chosen order.
		listView.setOnItemClickListener(new OrderItemClickListener(this));
		emptyText.setOnClickListener(this);
	}

	@Override
	public void onRefresh() {
		listView.startRefresh();
		orderList.clear();
		adapter.notifyDataSetChanged();
		pageNumber = 1;  //下拉刷新，刷新所有数据
		loadOrderList();
	}

	@Override
	public void onClick(View v) {
		// When offline, any click only shows the timeout toast.
		if(!AppUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.show(MyApp.resources.getString(R.string.timeout));
			return;
		}
		switch (v.getId()) {
		case R.id.not_data_tv:
			// Tapping the empty-state text posts IntValue(1) on the default EventBus, then
			// finishes the hosting activity with a right-out transition.
			EventBus.getDefault().post(new IntValue(1));
			getActivity().finish();
			AppUtils.pushRightOut(getActivity());
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "我的订单-tab分类";
		
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Without arguments queryType stays 0, and a bundle lacking the key also yields 0.
			queryType = bundle.getInt("order_id", 0);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_my_order_mian, container, false);
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Ends any pull-to-refresh still in progress when the fragment pauses.
		refreshLayout.onRefreshComplete();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Refreshes the label from the stored "last_update_time" preference. This fragment only
		// reads that key.
		refreshLayout.getLoadingLayoutProxy()
				.setLastUpdatedLabel("上次更新时间:" + PrefsUtils.getString(getActivity(),
						"last_update_time"));
	}
}
