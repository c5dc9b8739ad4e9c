/*
 * List adapter for record entries, each row showing a type label, a description, a date and a
 * signed jifen value. It recycles rows through a RecordViewHolder tag, clears the four texts
 * before rebinding, and derives each shown value in getView from the entry at that position.
 */
package com.brivilin.emmall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.MyRecordQueryInfo;
import com.brivilin.emmall.util.DateFormatType;
import com.brivilin.emmall.util.DateUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class RecordAdapter extends BaseAdapter {

	private final Context context;
	private final List<MyRecordQueryInfo.EmiRecordEntityArrayListEntity> records;
	private RecordListener listener;
	private DisplayImageOptions imageOptions;
	
	public RecordAdapter(Context context, List<MyRecordQueryInfo.EmiRecordEntityArrayListEntity> records, RecordListener l, DisplayImageOptions options) {
		this.context = context;
		this.records = records;
		this.listener = l;
		this.imageOptions = options;
	}
	
	/**
	 * Clears all four texts so a recycled row shows nothing from its previous record.
	 */
	private void resetViewHolder(RecordViewHolder viewHolder) {
		viewHolder.nameView.setText("");
		viewHolder.contentView.setText("");
		viewHolder.timeView.setText("");
		viewHolder.numView.setText("");
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup p) {
		RecordViewHolder viewHolder = null;
		if(v == null) {
			viewHolder = new RecordViewHolder();
			v = View.inflate(context, R.layout.adapter_my_record_main, null);
			viewHolder.nameView = (TextView) v.findViewById(R.id.name_tv);
			viewHolder.contentView = (TextView) v.findViewById(R.id.content_tv);
			viewHolder.timeView = (TextView) v.findViewById(R.id.time_tv);
			viewHolder.numView = (TextView) v.findViewById(R.id.num_tv);
			v.setTag(viewHolder);
		} else {
			viewHolder = (RecordViewHolder) v.getTag();
			resetViewHolder(viewHolder);
		}
		MyRecordQueryInfo.EmiRecordEntityArrayListEntity record = records.get(position);
		// Type 1 is shown as the label 签到奖励; any other type string is shown as it is.
		String name = record.getType();
		if(name.equals("1")) {
			name = "签到奖励";
		}
		viewHolder.nameView.setText(name);
		viewHolder.contentView.setText(""+record.getDis());
		// addTime goes through DateUtils.formatSeconds with a year-month-day format built by
		// DateUtils.createFormat.
		viewHolder.timeView.setText(DateUtils.formatSeconds(record.getAddTime(), DateUtils.createFormat(DateFormatType.YYYY_MM_DD)));
		// Positive values get an explicit plus sign, while zero and negatives print as they are: 5
		// gives +5, 0 gives 0 and -3 gives -3.
		String integral = record.getJifen()>0 ? "+"+record.getJifen() : ""+record.getJifen();
		viewHolder.numView.setText(integral);
		return v;
	}
	
}
