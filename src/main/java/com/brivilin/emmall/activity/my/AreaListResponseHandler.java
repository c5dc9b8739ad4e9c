/*
 * Loads the district list for MyAddressAreaActivity from an encrypted reply, appending the parsed
 * areas and refreshing the adapter. Unlike the paged list handlers, it keeps no total count,
 * load-more flag or refresh time. Both success and failure end by dismissing the loading view, and
 * failure also shows the timeout toast.
 */
package com.brivilin.emmall.activity.my;

import android.text.TextUtils;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.MyAddressCityInfo;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class AreaListResponseHandler extends AsyncHttpResponseHandler {
	final MyAddressAreaActivity activity;

	AreaListResponseHandler(MyAddressAreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// An empty body skips parsing, but the loading view is still dismissed.
		String content = new String(responseBody);
		if (!TextUtils.isEmpty(content)) {
			try {
				String result = AesCipher.getInstance().decrypt(content);
				LogUtil.info("onSuccess",
						" MyAddressAreaActivity======== initListDate "
								+ " result" + result);
				MyAddressCityInfo responseInfo = GsonProvider.create().fromJson(
						result, MyAddressCityInfo.class);

				// Only "00" is treated as success; otherwise the server's description is toasted
				// and areas is left as it was.
				if (responseInfo.getRetCode().equals("00")) {
					// The areas are appended to what is already in the list, not swapped in.
					activity.areas.addAll(responseInfo.getData().getAreaList());
					activity.adapter.notifyDataSetChanged();

				} else {
					ToastUtils.show(responseInfo.getRetDesc());
				}

			} catch (Exception e) {
				// Decryption or parse errors are only printed, leaving the list unchanged.
				e.printStackTrace();
			}
		}

		// 取消当前正在显示的 loading
		activity.dismissLoading();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		ToastUtils.show(MyApp.resources.getString(R.string.timeout));
		// 取消当前正在显示的 loading
		activity.dismissLoading();
	}
}
