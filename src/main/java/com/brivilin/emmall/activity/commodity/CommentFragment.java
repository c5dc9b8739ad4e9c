/*
 * Shows comments for one goods id in a pull list. newInstance stores the id in the arguments,
 * onCreate reads it back, and onCreateView finds the list. onActivityCreated then attaches a
 * CommentAdapter that reads the shared comments list. Load-more appends ten placeholder strings,
 * notifies the adapter and ends the list's loading state.
 */
package com.brivilin.emmall.activity.commodity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivilin.emmall.R;
import com.brivilin.emmall.activity.BaseFragment;
import com.brivilin.emmall.view.xlist.XListView;
import com.brivilin.emmall.view.xlist.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends BaseFragment implements XListViewListener {
	private int goodsId;
	/**
	 * Package-visible so CommentAdapter can read it directly; code here only appends to it.
	 */
	List<String> comments = new ArrayList<String>();
	private CommentAdapter commentAdapter;
	private XListView listView;

	public static CommentFragment newInstance(int goodsId) {
		CommentFragment f = new CommentFragment();
		Bundle b = new Bundle();
		b.putInt("goods_id", goodsId);
		f.setArguments(b);

		return f;
	}

	@Override
	public void onLoadMore() {
		addMockComments();
		commentAdapter.notifyDataSetChanged();
		listView.stopLoadMore();
	}

	public void addMockComments() {
		// 模拟数据
		for (int i = 0; i < 10; i++) {
			comments.add("goods_id -> " + i);
		}

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Relies on onCreateView having run first, because listView is assigned there.
		commentAdapter = new CommentAdapter(this);
		listView.setAdapter(commentAdapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			goodsId = getArguments().getInt("goods_id");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(
				R.layout.adapter_commodity_details_comment_fragment, container,
				false);
		listView = (XListView) mView
				.findViewById(R.id.id_stickynavlayout_innerscrollview);
		// Both pulls start disabled, though this fragment is still registered as the list's
		// listener.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		return mView;
	}
}
