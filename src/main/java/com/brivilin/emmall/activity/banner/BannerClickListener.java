/*
 * Handles a tap on a home banner slide. When the network is available it maps the slide's position
 * to a fixed goods id, sends a StatService event and asks the owning HomeFragment to open that
 * commodity's detail. Offline it only shows the timeout toast.
 */
package com.brivilin.emmall.activity.banner;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.ToastUtils;

class BannerClickListener implements View.OnClickListener {
	final HomeFragment owner;
	int position;

	BannerClickListener(HomeFragment fragment, int position) {
		owner = fragment;
		this.position = 0;
		this.position = position;
	}

	public void onClick(View v) {
		if (!AppUtils.isNetworkAvailable(owner.getActivity())) {
			ToastUtils.show(MyApp.resources.getString(R.string.timeout));
		} else {
			String goodsId = "";
			// Only positions 0 to 3 are mapped; any other position keeps the initial value.
			switch(position){
			case 0:
				goodsId = "3";
				break;
			case 1:
				goodsId = "246";
				break;
			case 2:
				goodsId = "383";
				break;
			case 3:
				goodsId = "138";
				break;
			}
			StatService.onEvent(owner.getActivity(),"102","轮播图点击"+goodsId);
			owner.openCommodityDetail(goodsId);
		}
	}
}
