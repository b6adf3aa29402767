/*
 * Turns the numbered messages posted by DownloadTask into calls on the Downloader's current
 * listener, on the thread whose looper this handler is bound to.
 */
package com.renlavik.cloudattendance.util;

import android.os.Handler;
import android.os.Message;

import java.io.File;

/**
 * 接收下载任务的处理结果
 *
 */
class DownloadHandler extends Handler {
    final Downloader downloader;

    DownloadHandler(Downloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void handleMessage(Message msg) {
        // The listener is read when each message is delivered, so messages from an earlier
        // download reach whichever listener was set last.
        if (downloader.callback == null) {
            return;
        }
        switch (msg.what) {
            case 1: // total size
                downloader.callback.onTotalSize((int) msg.obj);
                break;
            case 2: // progress
                downloader.callback.onProgress((int) msg.obj);
                break;
            case 3: // finished
                downloader.callback.onFinished((File) msg.obj);
                break;
            case 4: // error
                downloader.callback.onError((String) msg.obj);
                break;
            default:
                break;
        }
    }
}
