/*
 * Action for the optional-update dialog. onStart does nothing, and onFinish starts the download
 * service for the version's site URL while the app keeps running.
 */
package com.brivilin.emmall.activity;

import com.brivilin.emmall.bean.VersionInfo;
import com.brivilin.emmall.util.ActionCallback;
import com.brivilin.emmall.util.AppUtils;

class OptionalUpdateListener implements ActionCallback {

        final VersionCheckCallback outer;
        final VersionInfo info;

        OptionalUpdateListener(VersionCheckCallback outer, VersionInfo info) {
            this.outer = outer;
            this.info = info;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFinish() {
            AppUtils.startDownloadService(outer.activity, info.getData().getVersionInfo().getSiteUrl());
        }

    }
