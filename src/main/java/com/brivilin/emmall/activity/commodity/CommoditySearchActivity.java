/*
 * Searches goods by keyword one page at a time and keeps a search history in
 * HistoricalSearchStore, newest first. The activity owns both lists, and its adapters hold the
 * same list objects, so loaders refill them in place and then notify. searchGoods starts a new
 * search at page 1, and onLoadMore asks for the next page with the stored keyword. Both go through
 * requestSearch, whose reply goes to SearchResultHandler along with the isRefreshing flag that
 * says whether the list jumps back to the top. Text, editor and list events arrive through small
 * listener classes that hold this activity.
 */
package com.brivilin.emmall.activity.commodity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brivilin.emmall.R;
import com.brivilin.emmall.activity.BaseActivity;
import com.brivilin.emmall.adapter.SearchResultAdapter;
import com.brivilin.emmall.bean.CommoditySearchInfo;
import com.brivilin.emmall.bean.HistoricalSearchInfo;
import com.brivilin.emmall.dao.HistoricalSearchStore;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.HttpClientProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.RequestUtils;
import com.brivilin.emmall.view.xlist.XListView;
import com.brivilin.emmall.view.xlist.XListViewListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * 商品搜索：按关键字分页搜索，保存搜索记录（最新的在前）
 */
public class CommoditySearchActivity extends BaseActivity implements XListViewListener {

	private ImageView titleLeftIv;
	EditText searchEditText;
	ImageView deleteIcon;

	/** 搜索记录 */
	LinearLayout historyLayout;
	private ListView historyListView;
	List<HistoricalSearchInfo> historicalSearchList;
	SearchHistoryAdapter historyAdapter;

	/** 搜索结果 */
	LinearLayout commodityLayout;
	XListView commodityListView;
	List<CommoditySearchInfo.DataEntity.GoodslistEntity> commodityList;
	SearchResultAdapter commodityAdapter;

	/** 无搜索结果 */
	LinearLayout notDataLayout;

	String keyword;
	/**
	 * Page to ask for next: 1 for a new search, raised by one on each load more.
	 */
	int pageNumber = 1;
	/** true：新的搜索，结果需定位到首行 */
	boolean isRefreshing = true;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_commodity_search);
	}

	@Override
	public void initViews() {
		super.initViews();
		titleLeftIv = (ImageView) findViewById(R.id.title_left_iv);
		searchEditText = (EditText) findViewById(R.id.search_et);
		deleteIcon = (ImageView) findViewById(R.id.delete_iv);

		historyLayout = (LinearLayout) findViewById(R.id.history_ll);
		historyListView = (ListView) findViewById(R.id.history_lv);

		commodityLayout = (LinearLayout) findViewById(R.id.commodity_ll);
		commodityListView = (XListView) findViewById(R.id.xlistview_lv);
		// Pull-to-refresh and load-more both start off. onRefresh is empty, so refresh has nothing
		// to do.
		commodityListView.setPullRefreshEnable(false);
		commodityListView.setPullLoadEnable(false);
		commodityListView.setXListViewListener(this);

		notDataLayout = (LinearLayout) findViewById(R.id.not_data_ll);
	}

	@Override
	public void initData() {
		pageName = "商品搜索";
		super.initData();
		// The list must exist before loadSearchHistory fills it and before the adapter is given
		// it.
		historicalSearchList = new ArrayList<HistoricalSearchInfo>();
		loadSearchHistory();
		historyAdapter = new SearchHistoryAdapter(this, this, historicalSearchList);
		historyListView.setAdapter(historyAdapter);

		commodityList = new ArrayList<CommoditySearchInfo.DataEntity.GoodslistEntity>();
		commodityAdapter = new SearchResultAdapter(this, commodityList, imageOptions);
		commodityListView.setAdapter(commodityAdapter);
	}

	@Override
	public void bindListeners() {
		super.bindListeners();
		titleLeftIv.setOnClickListener(this);
		deleteIcon.setOnClickListener(this);
		searchEditText.setOnClickListener(this);
		searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
		historyListView.setOnItemClickListener(new SearchHistoryClickListener(this));
		commodityListView.setOnItemClickListener(new SearchResultClickListener(this));
	}

	/**
	 * 读取搜索记录（最新的在前）到historicalSearchList
	 */
	void loadSearchHistory() {
		// Clearing and refilling, instead of replacing the list, keeps the object historyAdapter
		// holds, so notifyDataSetChanged shows the new rows.
		historicalSearchList.clear();
		historicalSearchList.addAll(HistoricalSearchStore.getAll(this));
	}

	/**
	 * 保存搜索记录：同名的旧记录先删除，新记录排到最前
	 */
	void saveSearchHistory(String name) {
		// The loop reads the in-memory list and deletes only from the store, so nothing is removed
		// while iterating. Every stored record with the same name is deleted, not just the first.
		for (HistoricalSearchInfo info : historicalSearchList) {
			if (name.equals(info.getHistoricalName())) {
				HistoricalSearchStore.deleteById(this, "" + info.getId());
			}
		}
		HistoricalSearchInfo info = new HistoricalSearchInfo();
		info.setHistoricalName(name);
		info.setHistoricalTime(new Date());
		HistoricalSearchStore.insert(this, info);
		// Reloading picks up the new record and the deletions, so the list order comes from the
		// store.
		loadSearchHistory();
		historyAdapter.notifyDataSetChanged();
	}

	/**
	 * 新的搜索，从第一页开始
	 */
	void searchGoods(String keyword) {
		// All three result areas are hidden until the reply decides which one to show. The
		// parameter shadows the keyword field, which onLoadMore uses for later pages.
		pageNumber = 1;
		isRefreshing = true;
		historyLayout.setVisibility(View.GONE);
		notDataLayout.setVisibility(View.GONE);
		commodityLayout.setVisibility(View.GONE);
		requestSearch(keyword);
	}

	private Map<String, Object> buildSearchParams(String keyword) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("keyword", keyword);
		// Sent as strings: page 3 gives pageNumber "3", with a fixed pageSize of "12".
		params.put("pageNumber", "" + pageNumber);
		params.put("pageSize", "12");
		return params;
	}

	/**
	 * 搜索商品，结果由SearchResultHandler追加到commodityList
	 */
	private void requestSearch(String keyword) {
		LogUtil.log(" CommoditySearchActivity ========  searchGoods  url" + "http://openapi.shop.example/eshop-control/json/goods");
		// The parameters are encrypted, then wrapped with the service name and client code into a
		// form body.
		String data = RequestUtils.encrypt(buildSearchParams(keyword));
		StringEntity entity = null;
		try {
			entity = new StringEntity(RequestUtils.buildParams("ESHOP_SEARCHGOODS", "ARD", data), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The loading view appears before the post, which runs asynchronously and returns at once.
		showLoading();
		HttpClientProvider.getClient().post(this, "http://openapi.shop.example/eshop-control/json/goods", entity,
				"application/x-www-form-urlencoded", new SearchResultHandler(this));
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// The page is raised before the request and isRefreshing is cleared, so the reply is added
		// below the rows already shown. After two load-mores from a new search, pageNumber is 3.
		pageNumber++;
		isRefreshing = false;
		requestSearch(keyword);
	}

	/**
	 * 跳转到商品详情
	 */
	public void openDetails(int goodsId) {
		Intent intent = new Intent(this, CommodityDetailsActivity.class);
		intent.putExtra("goods_id", goodsId);
		startActivity(intent);
		AppUtils.pushLeftIn(this);
	}

	@Override
	public void onClick(View v) {
		// The base class handles every click first. Only the delete icon and the search field get
		// extra handling here.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.delete_iv:
				// Setting empty text fires the SearchTextWatcher just as typed input does.
				searchEditText.setText("");
				break;
			case R.id.search_et:
				searchEditText.setCursorVisible(true);
				break;
			default:
				break;
		}
	}
}
