/*
 * Shows past search terms, one text row each, from a list handed in by the caller. The list is
 * read on every call, so changes to it appear once the adapter is notified.
 */
package com.brivilin.emmall.activity.commodity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.HistoricalSearchInfo;

import java.util.List;

class SearchHistoryAdapter extends BaseAdapter {
	final CommoditySearchActivity activity;
	private final Context context;
	private final List<HistoricalSearchInfo> historyList;

	public SearchHistoryAdapter(CommoditySearchActivity activity,
			Context context, List<HistoricalSearchInfo> historyList) {
		this.activity = activity;
		this.context = context;
		this.historyList = historyList;
	}

	// 复用view前先把视图复位
	private void resetView(SearchHistoryViewHolder viewHolder) {
		viewHolder.nameView.setText("");
	}

	@Override
	public int getCount() {
		return historyList.size();
	}

	@Override
	public Object getItem(int position) {
		return historyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchHistoryViewHolder viewHolder;
		// A new row is inflated and its TextView cached in the holder; a recycled row gets its
		// holder back from the tag and is blanked before it is bound again.
		if (convertView == null) {
			viewHolder = new SearchHistoryViewHolder(SearchHistoryAdapter.this);
			convertView = View.inflate(context,
					R.layout.adapter_commodity_search_history, null);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.name_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SearchHistoryViewHolder) convertView.getTag();
			resetView(viewHolder);
		}
		// Binding runs for new and recycled rows alike, so a reused row never keeps its old term.
		HistoricalSearchInfo historicalSearchInfo = historyList
				.get(position);
		viewHolder.nameView.setText(historicalSearchInfo.getHistoricalName());
		return convertView;
	}

}
