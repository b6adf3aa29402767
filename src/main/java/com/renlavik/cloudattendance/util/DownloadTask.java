/*
 * Runs one download on a background thread: checks the network and external storage, streams the
 * URL into a file chosen by FileUtils, and posts each outcome to the Downloader's handler as
 * message codes 1 to 4 with the value in obj. It polls the Downloader's shared cancelled flag
 * between reads.
 */
package com.renlavik.cloudattendance.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

import com.renlavik.cloudattendance.e.AppException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载任务
 *
 */
class DownloadTask implements Runnable {
    final Downloader downloader;

    private String url;
    /**
     * Kept as a field so the finally block can close it on every exit path.
     */
    private FileOutputStream output;

    public DownloadTask(Downloader downloader, String url) {
        this.downloader = downloader;
        this.url = url;
        Logger.logInfo("url:" + url);
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        InputStream input = null;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    downloader.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // When no active network info is reported (null), this check passes and the download
            // is attempted anyway.
            if (info != null && !info.isAvailable()) {
                Message msg = Message.obtain(
                        downloader.handler, 4 /* error */, "当前网络不可用，请稍后重试");
                downloader.handler.sendMessage(msg);
            } else if (FileUtils.isExternalStorageMounted()) {
                URL realUrl = new URL(url);
                conn = (HttpURLConnection) realUrl.openConnection();
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(20000);
                conn.connect();
                input = conn.getInputStream();
                // getContentLength is -1 when the server sends no length; -1 / 1024 is 0, and that
                // -1 is still posted as the total size.
                int length = conn.getContentLength();
                // Integer division drops the remainder: a 2047-byte body compares as 1.
                if (length / 1024 > FileUtils.getExternalAvailableSize()) {
                    Message msg = Message.obtain(
                            downloader.handler, 4 /* error */, "SD卡空间不足");
                    downloader.handler.sendMessage(msg);
                    // The finally block still runs on this return and releases the stream and
                    // connection.
                    return;
                }
                Message msg = Message.obtain(
                        downloader.handler, 1 /* total size */, Integer.valueOf(length));
                downloader.handler.sendMessage(msg);
                File file = FileUtils.getResourceFileByUrl(url);
                output = new FileOutputStream(file);
                byte data[] = new byte[1024];
                int count;
                int downloadedSize = 0;
                // Reads up to 1024 bytes at a time, and each chunk posts one progress message with
                // the running total; chunks of 1024, 1024 and 300 post 1024, 2048 and 2348.
                while ((count = input.read(data)) != -1) {
                    // The flag is checked before the chunk just read is written; the thrown
                    // exception is caught below and its message posted as the error text.
                    if (downloader.cancelled) { //用户手动停止
                        throw new AppException("下载取消");
                    }
                    output.write(data, 0, count);
                    downloadedSize += count;
                    msg = Message.obtain(downloader.handler, 2 /* progress */, downloadedSize);
                    downloader.handler.sendMessage(msg);
                }
                output.flush();
                output.close();

                if (input != null) {
                    input.close();
                }

                msg = Message.obtain(downloader.handler, 3 /* finished */, file);
                downloader.handler.sendMessage(msg);
            } else {
                Logger.logError("no sdcard!");
                Message msg = Message.obtain(downloader.handler, 4 /* error */, "请插入SDCard");
                downloader.handler.sendMessage(msg);
            }
        } catch (AppException e) {
            Message msg = Message.obtain(downloader.handler, 4 /* error */,
                    e.getMessage());
            downloader.handler.sendMessage(msg);
        } catch (Exception e) {
            Message msg = Message.obtain(downloader.handler, 4 /* error */, "服务器连接失败");
            downloader.handler.sendMessage(msg);
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            FileUtils.closeQuietly(input);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
