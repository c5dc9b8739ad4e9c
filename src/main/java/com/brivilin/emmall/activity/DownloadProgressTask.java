/*
 * A timer job that copies the download's shared percentage onto the progress bar and cancels its
 * own timer once the download reaches 100.
 */
package com.brivilin.emmall.activity;

import java.util.Timer;
import java.util.TimerTask;

class DownloadProgressTask extends TimerTask {
        final ApkDownloadTask task;
        final Timer timer;

        DownloadProgressTask(ApkDownloadTask task, Timer timer) {
            super();
            this.task = task;
            this.timer = timer;
        }

        @Override
        public void run() {
            // Only increases are forwarded, so a tick with no new progress publishes nothing.
            if (task.activity.downloadPercent <= 100 && task.activity.downloadPercent > task.progressBar.getProgress()) {
                task.updateProgress("" + task.activity.downloadPercent);
            }
            if (task.activity.downloadPercent == 100) {
                timer.cancel();
            }
        }
    }
