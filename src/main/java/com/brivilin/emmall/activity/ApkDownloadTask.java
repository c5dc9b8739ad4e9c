/*
 * Downloads an APK on a background thread into a fixed file, then either installs it or shows a
 * failure toast, and ends the process in both cases. doInBackground copies the stream in 1 KB
 * chunks and writes a running percentage into the activity's shared downloadPercent field. A
 * DownloadProgressTask on a Timer reads that field every 500 ms and pushes it back through
 * updateProgress, so the bar is driven by polling rather than by the copy loop. onProgressUpdate
 * runs on the UI thread and turns each percent string into bar progress and a "%" label.
 */
package com.brivilin.emmall.activity;

import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.FileUtils;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;

class ApkDownloadTask extends AsyncTask<String, String, Boolean> {
        public ProgressBar progressBar;
        public TextView progressText;
        /**
         * Holds the server-reported size, which URLConnection gives as -1 when the length is
         * unknown; a percentage is computed only when it is positive.
         */
        public long contentLength = 0;
        public long downloadedBytes = 0;
        /**
         * Checked after every written chunk; once true, the copy loop ends after the current
         * chunk.
         */
        public boolean cancelled = false;
        final MainActivity activity;

        ApkDownloadTask(MainActivity activity, ProgressBar progressBar, TextView progressText) {
            super();
            this.activity = activity;
            this.progressBar = progressBar;
            this.progressText = progressText;
        }

        // Lets the progress timer publish progress from outside the task.
        void updateProgress(String... values) {
            publishProgress(values);
        }

        @Override
        protected Boolean doInBackground(String... sUrl) {
            boolean result = false;
            // Sets the bar to 0 before connecting, so an earlier value never shows during the
            // connection wait.
            publishProgress("0");
            Timer timer = new Timer();
            try {
                LogUtil.log(" MainActivity ==============doInBackground=== " + sUrl[0]);
                URL url = new URL(sUrl[0]);
                URLConnection connection = url.openConnection();
                // Both the connect and each read give up after 5 seconds; a timeout throws and is
                // handled by the catch below.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.connect();
                InputStream in = connection.getInputStream();
                contentLength = connection.getContentLength();
                // onPostExecute installs from the same folder and file name, so the two places
                // must stay in step.
                File file = FileUtils.createFileInDir("emallapk", "emall.apk");
                FileOutputStream output = new FileOutputStream(file);
                byte data[] = new byte[1024];
                int count = 0;
                TimerTask timerTask = new DownloadProgressTask(this, timer);
                // The first tick comes 500 ms after the copy starts, then one every 500 ms on the
                // timer's own thread.
                timer.schedule(timerTask, 500, 500);
                do {
                    count = in.read(data);
                    // read returns -1 at end of stream, and a 0 is treated the same way, so either
                    // ends the copy.
                    if (count <= 0) {
                        break;
                    }
                    downloadedBytes += count;
                    if (contentLength > 0) {
                        // Multiplies before dividing so integer division does not collapse small
                        // fractions to 0, and uses long arithmetic to avoid overflow. Example:
                        // 512000 of 2048000 bytes gives 51200000 / 2048000 = 25.
                        activity.downloadPercent = (int) (downloadedBytes * 100 / contentLength);
                    }
                    output.write(data, 0, count);
                } while (!cancelled);
                // Forcing 100 lets the timer task see completion and cancel itself, even when the
                // length was unknown and the percent never moved.
                activity.downloadPercent = 100;
                output.flush();
                output.close();
                in.close();
                result = true;
                // A final direct update, so the bar reads 100 even if the timer has already
                // stopped.
                publishProgress("100");
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the poller is stopped here; on success it stops itself once it reads
                // 100.
                timer.cancel();
                result = false;
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            LogUtil.log(" MainActivity =================onPostExecute " + result);
            if (result) {
                // Builds the directory from the SD card root plus the folder name used when the
                // file was created.
                AppUtils.installApk(MyApp.getAppContext(), FileUtils.getSdCardRoot() + "emallapk", "emall.apk");
            } else {
                ToastUtils.show("下载失败");
            }
            // The process ends after either branch, whether the install was started or the toast
            // was shown.
            System.exit(0);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            LogUtil.log(" MainActivity ============ onProgressUpdate  " + values[0]);
            // Each value is an integer string, either from the literals above or from the timer,
            // so Integer.valueOf can parse it.
            progressBar.setProgress(Integer.valueOf(values[0]));
            progressText.setText(values[0] + "%");
        }
    }
