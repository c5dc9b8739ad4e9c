/*
 * Fills MyAddressCityActivity's city list from the server reply. The body is decrypted, parsed
 * into MyAddressCityInfo, and on a "00" retCode the cities are appended to activity.cities before
 * the adapter is told to redraw. Other codes toast retDesc. Loading is dismissed after success,
 * error code, exception and transport failure alike.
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
 * 获取城市列表后处理.
 * 
 */
class CityListResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final MyAddressCityActivity activity;

    CityListResponseHandler(MyAddressCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = new String(responseBody);
        if (!TextUtils.isEmpty(result)) {
            try {
                result = AesCipher.getInstance().decrypt(result);
                LogUtil.d("onSuccess", " MyAddressCityActivity======== initListDate  result"
                        + (result));
                MyAddressCityInfo info = GsonProvider.create().fromJson(result,
                        MyAddressCityInfo.class);
                if (info.getRetCode().equals("00")) {
                    // This appends to what cities already holds rather than replacing it. The
                    // adapter must be backed by this same list, or notifyDataSetChanged shows
                    // nothing new.
                    activity.cities.addAll(info.getData().getCityList());
                    activity.adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(info.getRetDesc());
                }
            } catch (Exception e) {
                // Exceptions are only printed, and execution falls through to dismissLoading.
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
