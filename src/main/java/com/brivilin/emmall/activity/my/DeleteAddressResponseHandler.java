/*
 * Handles the reply to an address delete request for MyAddressActivity. The body is decrypted and
 * parsed as a base response. On code "00" the activity reloads its whole list through onRefresh;
 * otherwise the server's message is toasted. The loading view is dismissed on both callbacks, and
 * a network failure shows the timeout toast.
 */
package com.brivilin.emmall.activity.my;

import android.text.TextUtils;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.BaseResponseInfo;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class DeleteAddressResponseHandler extends AsyncHttpResponseHandler {
	final MyAddressActivity activity;

	DeleteAddressResponseHandler(MyAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String content = new String(responseBody);
		if (!TextUtils.isEmpty(content)) {
			try {
				// 解密回执结果信息
				String result = AesCipher.getInstance().decrypt(content);
				LogUtil.info("onSuccess", " MyAddressActivity======== deleteAddress "
						+ " result" + result);
				// 将 JSON 字符串转成包装类
				BaseResponseInfo responseInfo = GsonProvider.create().fromJson(result,
						BaseResponseInfo.class);

				if (responseInfo.getRetCode().equals("00")) {
					// The list is reloaded from the server rather than removing the row locally.
					activity.onRefresh();// 刷新列表
				} else {
					ToastUtils.show(responseInfo.getRetDesc());
				}

			} catch (Exception e) {
				// On a decryption or parse error nothing is refreshed, so the list stays as shown
				// before the delete.
				e.printStackTrace();
			}
		}
		activity.dismissLoading();// 取消当前正在显示的 loading
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		ToastUtils.show(MyApp.resources.getString(R.string.timeout));
		activity.dismissLoading();// 取消当前正在显示的 loading
	}
}
