/*
 * Refreshes MyFragment's header after the customer-info request. A "00" reply stores totalPoints
 * and rTotalPoints as strings in MyApp's static fields, then redraws the avatar, name and balance
 * from them. Other codes toast retDesc. hideLoading runs on every path, matching the showLoading
 * in updatePersonalInfo.
 */
package com.brivilin.emmall.activity.my;

import android.text.TextUtils;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.MyPersonalInfo;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;

import org.apache.http.Header;

/**
 * 获取个人信息.
 * 
 */
class PersonalInfoResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final MyFragment fragment;

    PersonalInfoResponseHandler(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = new String(responseBody);
        if (!TextUtils.isEmpty(result)) {
            try {
                result = AesCipher.getInstance().decrypt(result);
                LogUtil.d("onSuccess", " MyFragment======== updatePersonal  result" + (result));
                MyPersonalInfo info = GsonProvider.create().fromJson(result, MyPersonalInfo.class);
                if (info.getRetCode().equals("00")) {
                    // Concatenating with "" turns each total into text; a value of 1200 becomes
                    // "1200", which onResume later shows directly before any request.
                    MyApp.totalPoints = "" + info.getData().getTotalPoints();
                    MyApp.rTotalPoints = "" + info.getData().getRTotalPoints();
                    fragment.headImage.setImageResource(R.drawable.touxiang);
                    // The name shown is MyApp.userName; this reply does not supply it.
                    fragment.userNameText.setText(MyApp.userName);
                    fragment.balanceText.setText("投资e米："
                            + MyApp.totalPoints);
                } else {
                    ToastUtils.show(info.getRetDesc());
                }
            } catch (Exception e) {
                // After an exception the header keeps whatever onResume displayed.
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
