/*
 * Handles the delayed message from DownloadTask by cancelling notification 100 and stopping the
 * service; msg.what is not checked, so any message does this.
 */
package com.brivilin.emmall.server;

import android.os.Handler;
import android.os.Message;

class ServiceHandler extends Handler
{
    final DownLoadService service;

    ServiceHandler(DownLoadService service)
    {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        //下载结束之后清除Notification通知栏
        service.notificationManager.cancel(100);
        service.stopSelf();
    }
}
