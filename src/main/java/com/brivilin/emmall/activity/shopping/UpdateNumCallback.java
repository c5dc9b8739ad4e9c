/*
 * Handles the reply to a quantity change sent by ShoppingFragment.updateShopcartNum. It holds the
 * row's quantity view, the requested number and the goods entity, and updates them only once the
 * server agrees. On retCode "00" the view and entity take the new number and the summary is
 * recalculated. On "10" the cart is cleared and fetched again, and each code other than "00" shows
 * the server's description. Both outcomes hide the loading indicator.
 */
package com.brivilin.emmall.activity.shopping;

import android.text.TextUtils;
import android.widget.TextView;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.BaseResponseInfo;
import com.brivilin.emmall.bean.ShoppingInfo.DataEntity.GoodsListEntity;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class UpdateNumCallback extends AsyncHttpResponseHandler {

	final ShoppingFragment fragment;
	final TextView numView;
	final int num;
	final GoodsListEntity goods;
	UpdateNumCallback(ShoppingFragment shoppingFragment, TextView textView,
			int num, GoodsListEntity goods) {
		fragment = shoppingFragment;
		numView = textView;
		this.num = num;
		this.goods = goods;

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String content = new String(responseBody);
		if (!TextUtils.isEmpty(content)) {
			try {
				content = AesCipher.getInstance().decrypt(content);
				LogUtil.log("onSuccess", " ShoppingActivity======== updateShopcartNum  result"+content);
				BaseResponseInfo info  =GsonProvider.create().fromJson(content, BaseResponseInfo.class);
				// The shown number and the entity change only here, so a rejected or failed
				// request leaves the old quantity in place.
				if(info.getRetCode().equals("00")) {
					this.numView.setText(""+ this.num);
					this.goods.setGoods_num(this.num);
					fragment.refreshSummary();
				} else {
					if(info.getRetCode().equals("10")) {
						// The list is cleared before reloading because ShopcartLoadCallback
						// appends rather than replaces.
						fragment.goodsList.clear();
						fragment.loadShopcart();
					}
					ToastUtils.show(info.getRetDesc());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		fragment.hideLoading();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		ToastUtils.show(MyApp.resources.getString(R.string.timeout));
		fragment.hideLoading();
	}
}
