/*
 * Handles the version-check reply for MyFragment. After decrypting and parsing VersionInfo, a "00"
 * code with data opens a confirm dialog titled "更新提示", whose listener starts the download. A "00"
 * code with null data, or any other code, only toasts retDesc. Every path ends in hideLoading.
 */
package com.brivilin.emmall.activity.my;

import android.text.TextUtils;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.VersionInfo;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;

import org.apache.http.Header;

/**
 * 版本检测后处理.
 * 
 */
class VersionCheckResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final MyFragment fragment;

    VersionCheckResponseHandler(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = new String(responseBody);
        if (!TextUtils.isEmpty(result)) {
            try {
                result = AesCipher.getInstance().decrypt(result);
                LogUtil.d("onSuccess", " MyFragment======== onCheckVersion  result" + (result));
                final VersionInfo info = GsonProvider.create().fromJson(result, VersionInfo.class);
                if (info.getRetCode().equals("00")) {
                    // A success code without data toasts, hides loading and returns early. As a
                    // result, VersionUpdateDialogListener only ever gets an info whose data is
                    // non-null.
                    if (info.getData() == null) {
                        ToastUtils.show(info.getRetDesc());
                        fragment.hideLoading();
                        return;
                    }
                    // retDesc becomes the dialog message. The listener keeps this handler and info
                    // so it can reach the fragment's activity when it fires.
                    AppUtils.showConfirmDialog(fragment.getActivity(),
                            new VersionUpdateDialogListener(this, info), "更新提示",
                            info.getRetDesc(), "下次再说", "立即更新", true);
                } else {
                    ToastUtils.show(info.getRetDesc());
                }
            } catch (Exception e) {
                // Exceptions are only printed; loading is still hidden below.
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
