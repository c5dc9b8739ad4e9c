/*
 * Completes the region chain on the district screen. A tap appends the tapped area's id and name
 * to the activity's accumulated cityId and cityName and returns both. Repeated fast taps are
 * dropped by the isFastClick check.
 */
package com.brivilin.emmall.activity.my;

import android.view.View;
import android.widget.AdapterView;

import com.brivilin.emmall.bean.MyAddressCityInfo;
import com.brivilin.emmall.util.AppUtils;

class AreaItemClickListener implements AdapterView.OnItemClickListener {
	final MyAddressAreaActivity activity;

	AreaItemClickListener(MyAddressAreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long index) {
		if (AppUtils.isFastClick())
			return;
		MyAddressCityInfo.DataEntity.ProvinceListEntity area = activity.areas
				.get(position);

		// For example, cityId "p,c" becomes "p,c,a" and cityName "P-C" becomes "P-C-A". The
		// activity fields are updated in place.
		activity.cityId += ("," + area.getAreaId());// 获取到地区所属的省、市、区的id
		activity.cityName += ("-" + area.getAreaName());// 获取到地区所属的省、市、区的名称

		activity.returnSelectedArea(activity.cityId, activity.cityName);// 返回选中的地区
	}
}
