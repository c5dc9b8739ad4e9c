/*
 * Handles the forced-update dialog. When the dialog passes in its progress views, this starts an
 * ApkDownloadTask for the site URL in the version info. reset and onDone both end the process, so
 * no path leaves the old version running.
 */
package com.brivilin.emmall.activity;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivilin.emmall.bean.VersionInfo;
import com.brivilin.emmall.util.ProgressCallback;

class ForceUpdateListener implements ProgressCallback {
        ApkDownloadTask downloadTask;
        final VersionCheckCallback outer;
        final VersionInfo info;

        ForceUpdateListener(VersionCheckCallback outer, VersionInfo info) {
            this.outer = outer;
            this.info = info;
        }

        @Override
        public void reset() {
            System.exit(0);
        }

        @Override
        public void bindProgress(ProgressBar progressBar, TextView progressText) {
            // The task is created only here, so downloadTask stays null until bindProgress has
            // run.
            downloadTask = new ApkDownloadTask(outer.activity, progressBar, progressText);
            downloadTask.execute(info.getData().getVersionInfo().getSiteUrl());
        }

        @Override
        public void onDone() {
            downloadTask.cancelled = false;
            System.exit(0);
        }

    }
