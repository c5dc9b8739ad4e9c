/*
 * Turns a tap in the address-picker list into a returned selection. The list has a header at
 * position 0, so a tap at position 2 selects addressList index 1. The tapped entry is converted to
 * a parcelable and handed back before the picker finishes.
 */
package com.brivilin.emmall.activity.my;

import android.view.View;
import android.widget.AdapterView;

import com.brivilin.emmall.bean.MyAddressParcelable;
import com.brivilin.emmall.util.AppUtils;

class AddressSelectItemClickListener implements AdapterView.OnItemClickListener {
	final MySelectAddressActivity activity;

	AddressSelectItemClickListener(MySelectAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 (the pull header) and position size + 1 (the load-more footer) are not
		// addresses.
		if (position != 0 && position != activity.addressList.size() + 1) {
			// 获取点中的地址信息（位置减去列表头部）
			MyAddressParcelable address = activity
					.toParcelable(activity.addressList
							.get(position - 1));

			// 返回地址信息
			activity.returnSelectedAddress(address);

			// The selection has already been passed to returnSelectedAddress before this finish
			// call.
			activity.finish();// 关闭地址选择界面
			AppUtils.pushRightOut(activity);
		}
	}
}
