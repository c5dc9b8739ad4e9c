/*
 * When a city is tapped, joins it to the activity's province id and name and opens the district
 * screen with the combined values.
 */
package com.brivilin.emmall.activity.my;

import android.view.View;
import android.widget.AdapterView;

import com.brivilin.emmall.bean.MyAddressCityInfo;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	final MyAddressCityActivity activity;

	CityItemClickListener(MyAddressCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long index) {
		MyAddressCityInfo.DataEntity.ProvinceListEntity cityInfo = activity.cities
				.get(position);// 获取城市信息
		// For example, provinceId "p" and city id "c" give "p,c", and the names join as "P-C".
		// AreaItemClickListener later extends this format.
		String cityId = activity.provinceId + "," + cityInfo.getCityId();
		String cityName = activity.provinceName + "-" + cityInfo.getCityName();// 地区信息的名称显示

		activity.openAreaPage(cityId, cityName);// 打开区域信息
	}
}
