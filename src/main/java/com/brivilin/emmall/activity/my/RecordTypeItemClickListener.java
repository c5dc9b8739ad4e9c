/*
 * Maps a tap on one of the three record type rows to its type name, records an analytics event for
 * that row, and opens the record list for that type.
 */
package com.brivilin.emmall.activity.my;

import android.view.View;
import android.widget.AdapterView;

class RecordTypeItemClickListener implements AdapterView.OnItemClickListener {
	final MyRecordActivity activity;

	RecordTypeItemClickListener(MyRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String typeName = "";

		// Positions other than 0 to 2 keep typeName empty and record no event, but openRecordList
		// is still called, with "".
		switch (position) {
		case 0:
			typeName = "投资e米";
			com.baidu.mobstat.StatService.onEvent(activity, "107", "我的e米记录页");
			break;
		case 1:
			typeName = "奖励e米";
			com.baidu.mobstat.StatService.onEvent(activity, "108", "我的e米记录页");
			break;
		case 2:
			typeName = "今日e米";
			com.baidu.mobstat.StatService.onEvent(activity, "106", "我的e米记录页");
			break;
		}

		activity.openRecordList(typeName);// 打开记录列表页面，并传入查看类型；
	}

}
