/*
 * Download-button handler for the forced-update dialog. When a callback exists, it gives the
 * callback the progress bar and text to update, hides the normal panel, shows the download panel
 * and retitles the dialog. The dialog is not dismissed. With a null callback, the tap does nothing
 * at all.
 */
package com.brivilin.emmall.util;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class UpdateDialogDownloadListener implements View.OnClickListener {
    final  ProgressCallback callback ;
    final  RelativeLayout normalLL ;
    final  RelativeLayout downloadLL;
    final TextView titleTv;
    final ProgressBar progressBar;
    final TextView progressTv;

    UpdateDialogDownloadListener(ProgressCallback callback, ProgressBar progressBar, TextView progressTv, RelativeLayout normalLL, RelativeLayout downloadLL, TextView titleTv) {
        this.callback = callback;
        this.progressBar = progressBar;
        this.progressTv = progressTv;
        this.normalLL = normalLL;
        this.downloadLL = downloadLL;
        this.titleTv = titleTv;
    }


    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.bindProgress(progressBar, progressTv);
            normalLL.setVisibility(View.GONE);
            downloadLL.setVisibility(View.VISIBLE);
            titleTv.setText("版本升级");
        }
    }
}
