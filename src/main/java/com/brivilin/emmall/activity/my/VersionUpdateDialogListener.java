/*
 * ActionCallback passed to the update dialog. onStart does nothing. onFinish starts the download
 * service with the site URL from info's nested version data, using the activity of the fragment
 * held by the originating handler.
 */
package com.brivilin.emmall.activity.my;

import com.brivilin.emmall.bean.VersionInfo;
import com.brivilin.emmall.util.ActionCallback;
import com.brivilin.emmall.util.AppUtils;

/**
 * 版本更新提示点击.
 * 
 */
class VersionUpdateDialogListener implements ActionCallback {

    final VersionCheckResponseHandler outer;

    final VersionInfo info;

    VersionUpdateDialogListener(VersionCheckResponseHandler outer, VersionInfo info) {
        this.outer = outer;
        this.info = info;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
        // info.getData() is non-null here, because VersionCheckResponseHandler returns before
        // building this listener when it is null.
        AppUtils.startDownloadService(outer.fragment.getActivity(), info.getData().getVersionInfo()
                .getSiteUrl());
    }
}
