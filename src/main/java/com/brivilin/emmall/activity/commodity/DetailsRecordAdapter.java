/*
 * Shows DetailsRecordFragment's records with no copy of its own, so DetailsRecordHandler's addAll
 * plus notifyDataSetChanged is enough to show a new page.
 */
package com.brivilin.emmall.activity.commodity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.CommodityRecordInfo;
import com.brivilin.emmall.util.DateFormatType;
import com.brivilin.emmall.util.DateUtils;

/**
 * Reads fragment.records directly: one row per exchange (user, quantity, time).
 */
class DetailsRecordAdapter extends BaseAdapter {
	final DetailsRecordFragment fragment;

	DetailsRecordAdapter(DetailsRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// Read live from the fragment each time, so the count follows every addAll.
		return fragment.records.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated only when none is recycled. With no holder, the three views are
			// looked up on every bind.
			convertView = View.inflate(fragment.getActivity(), R.layout.adapter_details_record, null);
		}
		// A null name shows as "null" and a quantity of 3 as "x 3". add_time goes through
		// DateUtils.formatSeconds with the year-to-seconds pattern.
		CommodityRecordInfo.DataEntity.OrderListEntity record = fragment.records.get(position);
		((TextView) convertView.findViewById(R.id.name_tv)).setText("" + record.getUname());
		((TextView) convertView.findViewById(R.id.num_tv)).setText("x " + record.getEncryptGoods_num());
		((TextView) convertView.findViewById(R.id.time_tv)).setText(DateUtils.formatSeconds(record.getAdd_time(),
				DateUtils.createFormat(DateFormatType.YYYY_MM_DD_HH_MM_SS)));
		return convertView;
	}
}
