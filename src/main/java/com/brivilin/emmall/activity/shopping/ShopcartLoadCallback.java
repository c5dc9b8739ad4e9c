/*
 * Handles the reply to the cart-details request that ShoppingFragment.loadShopcart sends. The body
 * is decrypted and parsed as ShoppingInfo. On retCode "00" its goods are appended to the
 * fragment's goodsList, then the adapter is notified and the summary recalculated; any other code
 * shows the server's description as a toast. Success and failure both hide the fragment's loading
 * indicator.
 */
package com.brivilin.emmall.activity.shopping;

import android.text.TextUtils;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.ShoppingInfo;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ShopcartLoadCallback extends AsyncHttpResponseHandler {

	final ShoppingFragment fragment;
	ShopcartLoadCallback(ShoppingFragment shoppingFragment) {
		fragment = shoppingFragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String content = new String(responseBody);
		if (!TextUtils.isEmpty(content)) {
			try {
				content = AesCipher.getInstance().decrypt(content);
				LogUtil.log("onSuccess", " ShoppingActivity======== initListDate  result" + content);
				ShoppingInfo response = GsonProvider.create().fromJson(content, ShoppingInfo.class);
				// Items are appended, not swapped in, so every caller clears goodsList before
				// sending (onResume, and the "10" path in UpdateNumCallback); a second load
				// without that clear would list each item twice.
				if (response.getRetCode().equals("00")) {
					fragment.goodsList.addAll(response.getData()
							.getGoods_list());
					fragment.adapter.notifyDataSetChanged();
					fragment.refreshSummary();

				} else {
					ToastUtils.show(response.getRetDesc());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		fragment.hideLoading();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		ToastUtils.show(MyApp.resources.getString(R.string.timeout));
		fragment.hideLoading();
	}
}
