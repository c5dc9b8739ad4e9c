/*
 * Handles the version-check reply for MainActivity. The body is decrypted into a VersionInfo. With
 * retCode "00" and data present, getForceFlag chooses the forced dialog with ForceUpdateListener
 * or the optional confirm dialog with OptionalUpdateListener. "00" without data shows nothing.
 * "07" shows the description and ends the process, and any other code only shows the description.
 * Every path that returns normally dismisses the loading indicator.
 */
package com.brivilin.emmall.activity;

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

class VersionCheckCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
        final MainActivity activity;

        VersionCheckCallback(MainActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
            String result = "" + new String(arg2);
            if (!TextUtils.isEmpty(result)) {
                try {
                    result = AesCipher.getInstance().decrypt(result);
                    LogUtil.log("onSuccess", " MainActivity======== onCheckVersion  result" + result);
                    VersionInfo info = GsonProvider.create().fromJson(result, VersionInfo.class);
                    if (info.getRetCode().equals("00")) {
                        // The early return skips the dismissLoading at the end, so it is dismissed
                        // here first.
                        if (info.getData() == null) {
                            activity.dismissLoading();
                            return;
                        }
                        if (info.getData().getForceFlag()) {
                            // The listener keeps this callback so it can reach the activity later.
                            ForceUpdateListener listener = new ForceUpdateListener(this, info);
                            AppUtils.showForcedUpdateDialog(activity, listener, "更新提示", info.getRetDesc());
                        } else {
                            OptionalUpdateListener listener = new OptionalUpdateListener(this, info);
                            AppUtils.showConfirmDialog(activity,
                                    listener,
                                    "更新提示",
                                    info.getRetDesc(),
                                    "下次再说",
                                    "立即更新",
                                    true);
                        }
                    } else if (info.getRetCode().equals("07")) {
                        {
                            ToastUtils.show(info.getRetDesc());
                            // The process ends right after the toast is queued, without reaching
                            // dismissLoading.
                            System.exit(0);
                        }
                    } else {
                        ToastUtils.show(info.getRetDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            activity.dismissLoading();
        }

        @Override
        public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
            ToastUtils.show(MyApp.resources.getString(R.string.timeout));
            activity.dismissLoading();
        }
    }
