/*
 * Fills MyAddressProvinceActivity's province list from the server reply. The body is decrypted,
 * parsed into MyAddressCityInfo, and on a "00" retCode the provinces are appended to
 * activity.provinces before the adapter redraws. Other codes toast retDesc. Loading is dismissed
 * after every outcome.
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

import org.apache.http.Header;

/**
 * 获取省份列表后处理.
 * 
 */
class ProvinceListResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final MyAddressProvinceActivity activity;

    ProvinceListResponseHandler(MyAddressProvinceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        String result = new String(response);
        if (!TextUtils.isEmpty(result)) {
            try {
                result = AesCipher.getInstance().decrypt(result);
                LogUtil.d("onSuccess", " MyAddressProvinceActivity======== initListDate  result"
                        + (result));
                MyAddressCityInfo info = GsonProvider.create().fromJson(result,
                        MyAddressCityInfo.class);
                if (info.getRetCode().equals("00")) {
                    // This appends rather than replaces. ProvinceItemClickListener indexes this
                    // same list by position, so its order must match the adapter's.
                    activity.provinces.addAll(info.getData().getProvinceList());
                    activity.adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(info.getRetDesc());
                }
            } catch (Exception e) {
                // Exceptions are only printed; dismissLoading below still runs.
                e.printStackTrace();
            }
        }
        activity.dismissLoading();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        ToastUtils.show(MyApp.resources.getString(R.string.timeout));
        activity.dismissLoading();
    }
}
