/*
 * Opens the city page for the tapped province. The clicked position indexes activity.provinces
 * directly, so that list must be in the same order the adapter shows its rows.
 */
package com.brivilin.emmall.activity.my;

import android.view.View;
import android.widget.AdapterView;

import com.brivilin.emmall.bean.MyAddressCityInfo;

/**
 * 省份列表项点击监听.
 * 
 */
class ProvinceItemClickListener implements AdapterView.OnItemClickListener {

    final MyAddressProvinceActivity activity;

    ProvinceItemClickListener(MyAddressProvinceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyAddressCityInfo.DataEntity.ProvinceListEntity item = activity.provinces
                .get(position);
        activity.openCityPage(item);
    }
}
