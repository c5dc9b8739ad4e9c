/*
 * Timer callback that, on each tick, forwards the service's progress to the DownloadTask when it
 * has risen past the last published value, and cancels its own timer once progress reaches 100.
 */
package com.brivilin.emmall.server;

import java.util.Timer;
import java.util.TimerTask;

class ProgressTimerTask extends TimerTask
{
    final DownloadTask task;
    final Timer        timer;

    ProgressTimerTask(DownloadTask downloadTask, Timer timer)
    {
        task = downloadTask;
        this.timer = timer;
    }

    @Override
    public void run()
    {
        if (task.service.progress <= 100 && task.service.progress > task.lastProgress)
        {
            task.updateProgress(task.service.progress + "");
            task.lastProgress = task.service.progress;

        }

        if (task.service.progress == 100)
        {

            // When 100 arrives, the check above has already published it in the same tick, so the
            // final value is not lost.
            timer.cancel();
        }
    }
}
