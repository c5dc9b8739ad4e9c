/*
 * Runs an app-package download as a started service: each start reads a "url" extra, posts a
 * progress notification with id 100 built from a custom RemoteViews layout, and hands the url to a
 * DownloadTask. The task writes the shared progress field and updates the notification objects
 * kept here. The ServiceHandler later cancels the notification and stops the service.
 */
package com.brivilin.emmall.server;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.brivilin.emmall.R;
import com.brivilin.emmall.util.LogUtil;

public class DownLoadService extends Service
{

	NotificationManager	notificationManager;
	Notification		notification;
	/**
	 * Percent complete, written by DownloadTask's read loop and read by ProgressTimerTask; it
	 * stays at 10 until the first chunk arrives.
	 */
	int progress = 10; //更新进度
	private String url;
	Handler				handler	= new ServiceHandler(this);



	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// A null intent, as Android may pass when it restarts the service, skips all work.
		if (null != intent){
			url = intent.getStringExtra("url");
			LogUtil.log("DownLoadService ============apk下载url "+url);
			notificationManager =
				(NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
			notification = new Notification(); //实例化通知栏
			notification.icon = R.drawable.icon;
			//设置通知栏提示文字
			notification.tickerText = "开始下载";
			notification.contentView = new RemoteViews(getPackageName(), R.layout.server_down_load);
			Intent it = new Intent();
			// The id 100 here matches the notification id that DownloadTask updates and
			// ServiceHandler cancels.
			PendingIntent pi = PendingIntent.getService(this, 100, it, PendingIntent.FLAG_UPDATE_CURRENT);
			//将获取的Intent封装进PendingIntent中 再将PendingIntent封装进Notification中
			notification.contentIntent = pi;
			notificationManager.notify(100, notification); //发送通知栏

			new DownloadTask(this).execute(new String[] {url});
		}

		return super.onStartCommand(intent, flags, startId);
	}




}
