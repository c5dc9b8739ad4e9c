/*
 * Downloads one file from the given URL on a background thread into "emallapk/emall.apk" under the
 * storage root, then installs it on success or shows a toast on failure. doInBackground stores the
 * percent in service.progress, and a Timer-driven ProgressTimerTask republishes it every 500 ms
 * through updateProgress. onProgressUpdate then rewrites the service's notification on the UI
 * thread. When done, it posts a delayed message to the service's handler, which removes the
 * notification and stops the service.
 */
package com.brivilin.emmall.server;

import android.os.AsyncTask;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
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

class DownloadTask extends AsyncTask<String, String, Boolean>
{
    final DownLoadService service;

    DownloadTask(DownLoadService service)
    {
        this.service = service;
    }

    /**
     * Taken from getContentLength, which is -1 when the server sends no length; in that case the
     * loop never computes a percent.
     */
    public long fileSize     = 0; //文件总大小
    public long downloadedBytes = 0; //已下载部分大小
    /**
     * Last percent pushed by ProgressTimerTask, so an unchanged value is not published again.
     */
    public int  lastProgress = 0;

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(String... params)
    {
        // Shows 1% at once, before the connection is opened.
        publishProgress("1");
        Timer m_TimerProgress = new Timer();

        boolean ret = true;

        try
        {

            LogUtil.log(" DownLoadService ==============doInBackground=== "+params[0]);
            URL url = new URL(params[0]);
            URLConnection urlConnection = url.openConnection();
            // 连接超时时限
            urlConnection.setConnectTimeout(5 * 1000);
            // 读取数据时限
            urlConnection.setReadTimeout(5 * 1000);
            // A connect or read timeout, or any other I/O failure, lands in the catch below and
            // makes the result false.
            urlConnection.connect();

            InputStream inputStream = urlConnection.getInputStream();
            fileSize = urlConnection.getContentLength();

            //创建文件
            File file = FileUtils.createFileInDir("emallapk", "emall.apk");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len = 0;
            /*
             * 在开始写入本地时开启更新progress
             */
            // 500ms执行一次更新
            m_TimerProgress.schedule(new ProgressTimerTask(this, m_TimerProgress), 500, 500);
            // Multiplying before dividing, in long arithmetic, keeps integer precision without
            // overflow; e.g. 1024000 of 2048000 bytes gives 1024000*100/2048000 = 50.
            while ((len = inputStream.read(buffer)) > 0)
            {
                downloadedBytes += len;
                fileOutputStream.write(buffer, 0, len);
                if (fileSize > 0)
                {
                    service.progress = (int) (downloadedBytes * 100 / fileSize);
                }
            }
            //当下载完毕后进度到100%
            service.progress = 100;
            
            // Progress was forced to 100 just above, so the timer task publishes once more and
            // cancels itself; this explicit "100" also fills the bar whatever the timer's timing.
            fileOutputStream.flush();
            fileOutputStream.close();
            inputStream.close();
            publishProgress("100");
        }

        catch (Exception e)
        {
            ret = false;
            // On failure progress never reaches 100, so the timer would not stop itself; it is
            // cancelled here.
            m_TimerProgress.cancel();
            e.printStackTrace();
        }
        
        return ret;
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        onDownloadFinished(result);
    }

    protected void onDownloadFinished(Boolean result)
    {
        // Runs on the UI thread with doInBackground's result; in both branches, 500 ms later, the
        // service handler cancels the notification and stops the service.
        LogUtil.log(" SplashDownLoadService ================= " + result);

        //下载成功后安装apk,失败则提示
        if (result)
        {
            // This path is rebuilt from the same storage root and names passed to createFileInDir,
            // so the two must change together.
            AppUtils.installApk(MyApp.getAppContext(), FileUtils.getSdCardRoot() + "emallapk", "emall.apk");
        }
        else
        {
            ToastUtils.show("下载失败");
        }


        //发送一个延迟的消息,完成移除服务的功能
        service.handler.sendEmptyMessageDelayed(1, 500);
    }

    // lets the progress timer publish progress from outside this task
    void updateProgress(String... values)
    {
        // publishProgress is protected in AsyncTask's own package, so ProgressTimerTask, running
        // on the Timer thread, reaches it through this package-level method.
        publishProgress(values);
    }

    @Override
    protected void onProgressUpdate(String... values)
    {
        updateNotification(values);

    }
    //通知栏显示已下载的百分比
    protected void updateNotification(String... values)
    {

        // values[0] must be an integer string, because it is parsed for the bar; every caller
        // passes a plain percent.
        service.notification.contentView.setTextViewText(R.id.content_view_text1, "已下载 " + values[0] + "%");
        service.notification.contentView.setProgressBar(R.id.content_view_progress, 100, Integer.valueOf(values[0]), false);
        service.notificationManager.notify(100, service.notification); //通知栏显示
    }


}
