/*
 * Lists the exchange records of one goods item, twelve per page. newInstance stores the goods id
 * in the arguments and onCreate reads it back. onCreateView builds the list with paging off, and
 * initListeners attaches an adapter that reads the records field. loadData asks for page 1 and
 * onLoadMore for the next, both through requestRecords. DetailsRecordHandler adds each reply to
 * records, keeps load more on while rows remain, and steps pageNumber back when a request fails.
 */
package com.brivilin.emmall.activity.commodity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivilin.emmall.R;
import com.brivilin.emmall.activity.BaseFragment;
import com.brivilin.emmall.bean.CommodityRecordInfo;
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

/**
 * 兑换记录：分页显示商品的兑换记录
 */
public class DetailsRecordFragment extends BaseFragment implements XListViewListener {
	private int goodsId;
	int pageNumber = 1;
	List<CommodityRecordInfo.DataEntity.OrderListEntity> records = new ArrayList<CommodityRecordInfo.DataEntity.OrderListEntity>();
	DetailsRecordAdapter recordAdapter;
	XListView listView;

	/**
	 * Keeping the id in the arguments rather than a field lets it come back when the system
	 * recreates the fragment.
	 */
	public static DetailsRecordFragment newInstance(int goodsId) {
		DetailsRecordFragment f = new DetailsRecordFragment();
		Bundle b = new Bundle();
		b.putInt("goods_id", goodsId);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments, goodsId stays 0 and is sent as "0".
		if (getArguments() != null) {
			goodsId = getArguments().getInt("goods_id");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_details_record, container, false);
		listView = (XListView) mView.findViewById(R.id.id_stickynavlayout_innerscrollview);
		// Load more starts off. The handler turns it on only while fewer records are held than the
		// reply's total.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		return mView;
	}

	@Override
	public void initListeners() {
		// Needs listView, so it must run after onCreateView.
		recordAdapter = new DetailsRecordAdapter(this);
		listView.setAdapter(recordAdapter);
	}

	@Override
	public void loadData() {
		// Only the page is reset. Records are kept, and the reply is added after them.
		pageNumber = 1;
		requestRecords();
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Raised before the request; the handler lowers it again if the request fails.
		pageNumber++;
		requestRecords();
	}

	private Map<String, Object> buildRecordParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("goodsId", goodsId + "");
		params.put("pageNumber", "" + pageNumber);
		params.put("pageSize", "12");
		return params;
	}

	/**
	 * 获取兑换记录，回复由DetailsRecordHandler追加到records
	 */
	private void requestRecords() {
		LogUtil.log(" DetailsRecordFragment ========  requestRecords  url" + "http://openapi.shop.example/eshop-control/json/goods");
		String data = RequestUtils.encrypt(buildRecordParams());
		StringEntity entity = null;
		try {
			entity = new StringEntity(RequestUtils.buildParams("ESHOP_GETEXCHANGERECORD", "ARD", data), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// No loading view is shown here. The handler's stopLoadMore ends the list's own indicator.
		HttpClientProvider.getClient().post(getActivity(), "http://openapi.shop.example/eshop-control/json/goods", entity,
				"application/x-www-form-urlencoded", new DetailsRecordHandler(this));
	}
}
