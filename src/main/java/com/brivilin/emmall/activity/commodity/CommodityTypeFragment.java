/*
 * Lists the goods of one category pair in a two-column pull list and pages through them. The
 * category ids come from the arguments. Each request posts an encrypted body holding those ids,
 * pageNumber and a page size of 12. CommodityListHandler feeds the reply into addRows, which pairs
 * the goods into left/right rows of goodsList. Refresh clears the rows and starts again at page 1,
 * load-more raises pageNumber before requesting, and a tap on a cell reaches openDetails through
 * GoodsClickListener.
 */
package com.brivilin.emmall.activity.commodity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivilin.emmall.R;
import com.brivilin.emmall.activity.BaseFragment;
import com.brivilin.emmall.adapter.CommodityAdapter;
import com.brivilin.emmall.bean.CommodityInfo;
import com.brivilin.emmall.bean.CommodityListInfo;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.HttpClientProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.RequestUtils;
import com.brivilin.emmall.view.xlist.XListView;
import com.brivilin.emmall.view.xlist.XListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class CommodityTypeFragment extends BaseFragment implements
		View.OnClickListener, XListViewListener {

	private View rootView;
	
	private String firstNodeId;
	private String secondNodeId;
	

	XListView listView;
	/**
	 * Number of goods shown, recomputed from the row count in addRows; the handler compares it
	 * with the server total.
	 */
	int loadedCount = 0;
	/**
	 * 1-based page asked for next; the handler steps it back when a page fails.
	 */
	int pageNumber = 1;
	List<CommodityListInfo.Data.goodslist> goodsList;
	private GoodsClickListener itemClickListener;
	CommodityAdapter goodsAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_commodity_type_mian,
				container, false);
		pageName = "商品分类";
		return rootView;
	}

	@Override
	public void initViews() {
		super.initViews();

		listView = (XListView) rootView.findViewById(R.id.xlistview_lv);
		listView.setPullRefreshEnable(true);
		// Load-more stays off until a reply shows that more goods remain.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
	}

	@Override
	public void initListeners() {
		super.initListeners();

		Bundle bundle = getArguments();
		if (bundle != null) {
			firstNodeId = bundle.getString("commodity_fpid");
			secondNodeId = bundle.getString("commodity_pid");
		}

		// goodsAdapter is given this same list, so addRows and clear() change what it shows once
		// it is notified.
		goodsList = new ArrayList<CommodityListInfo.Data.goodslist>();

		itemClickListener = new GoodsClickListener(this);
		goodsAdapter = new CommodityAdapter(getActivity(), goodsList,
				imageOptions, itemClickListener);

		listView.setAdapter(goodsAdapter);
	}

	@Override
	public void initData() {
		super.initData();
		pageNumber = 1;
		requestGoodsList();
	}

	@Override
	public void onRefresh() {
		listView.startRefresh();
		goodsList.clear();
		goodsAdapter.notifyDataSetChanged();
		pageNumber = 1;
		requestGoodsList();

	}

	@Override
	public void onLoadMore() {
		// Raised before the request is sent; a failure lowers it again in the handler.
		pageNumber = pageNumber + 1;
		requestGoodsList();
	}

	@Override
	public void onClick(View v) {

	}

	private Map<String, Object> buildParams(String firstNodeId,
			String secondNodeId) {
		Map<String, Object> keyValues = new HashMap<String, Object>();
		keyValues.put("firstNodeid", firstNodeId);
		keyValues.put("secondNodeid", secondNodeId);
		keyValues.put("pageNumber", "" + pageNumber);
		// Values go out as strings, and 12 goods per page fill six rows.
		keyValues.put("pageSize", "12");

		return keyValues;
	}

	/**
	 * Pairs goods into rows: even indexes start a new row on the left, and odd indexes fill the
	 * right side and append the row. An odd-length page leaves a half-filled row that is appended
	 * after the loop. Example: on an empty list, 5 goods give the rows (0,1) and (2,3) inside the
	 * loop, then (4) alone, and loadedCount becomes 3·2−1 = 5.
	 */
	void addRows(List<CommodityInfo.Data.goodslist> rowsInfo) {
		CommodityListInfo.Data.goodslist goodslistData=null;
		for (int i = 0; i < rowsInfo.size(); i++) {
			CommodityInfo.Data.goodslist info = rowsInfo.get(i);
			if (i % 2 == 0) {
				goodslistData = new CommodityListInfo.Data.goodslist();
				goodslistData.setLeftid(info.getId());
				goodslistData.setLeftjifen(info.getJifen());
				goodslistData.setLeftname(info.getName());
				goodslistData.setLeftimg(info.getImg());
			} else {
				goodslistData.setRightid(info.getId());
				goodslistData.setRightjifen(info.getJifen());
				goodslistData.setRightname(info.getName());
				goodslistData.setRightimg(info.getImg());
				goodsList.add(goodslistData);
				loadedCount = goodsList.size() * 2;
			}
		}

		if (rowsInfo.size() % 2 != 0) {
			if (goodslistData != null) {
				goodsList.add(goodslistData);
			}
			loadedCount = goodsList.size() * 2 - 1;
		}
	}

	private void requestGoodsList() {
		LogUtil.log(" CommodityTypeFragment ======== " + "initListDate"
				+ "  url" + "http://openapi.store.example/eshop-control/json/goods");
		String requestParams = null;

		String content = RequestUtils.encrypt(buildParams(firstNodeId,
				secondNodeId));

		StringEntity entity = null;

		try {
			requestParams = RequestUtils.buildParams(
					"ESHOP_GETGOODSINFOBYSHOPTYPE", "ARD",
					content);
			entity = new StringEntity(requestParams, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The handler hides this indicator on success and on failure.
		showLoading();

		HttpClientProvider.getClient().post(getActivity(),
				"http://openapi.store.example/eshop-control/json/goods", entity,
				"application/x-www-form-urlencoded",
				new CommodityListHandler(CommodityTypeFragment.this));
	}
	/**
	 * 跳转到商品详情
	 * @param id
	 */
	public void openDetails(String id) {
		Intent intent = new Intent(getActivity(),
				CommodityDetailsActivity.class);
		// The id string has to parse as an int; the details screen receives it under goods_id.
		intent.putExtra("goods_id", Integer.parseInt(id));
		startActivity(intent);
		AppUtils.pushLeftIn(getActivity());
	}
}
