/*
 * A single shared instance records the context, listener and cancel flag, then submits a
 * DownloadTask to a cached thread pool. Because these fields are shared, a new download replaces
 * the listener and clears the flag for any task still running.
 */
package com.renlavik.cloudattendance.util;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载工具类
 *
 */
public class Downloader {

    private static ExecutorService executor = Executors.newCachedThreadPool();
    private static Downloader instance = new Downloader();
    /**
     * Built with the no-argument Handler constructor during class initialization, so messages are
     * handled on the looper of the thread that first loads this class.
     */
    Handler handler = new DownloadHandler(this);
    Context context;
    DownloadListener2 callback;
    //用户是否手动停止了该任务下载
    volatile boolean cancelled;
    private static final int MSG_TOTAL_SIZE = 1;
    private static final int MSG_PROGRESS = 2;
    private static final int MSG_FINISHED = 3;
    private static final int MSG_ERROR = 4;

    private Downloader() {
    }

    public static Downloader getInstance() {
        if (instance == null) {
            synchronized (Downloader.class) {
                instance = new Downloader();
            }
        }
        return instance;
    }

    public void download(Context context, String url, DownloadListener2 callback) {
        this.context = context;
        this.callback = callback;
        cancelled = false;
        executor.submit(new DownloadTask(this, url));
    }

    /**
     * 取消下载任务
     */
    public void cancel() {
        cancelled = true;
    }
}
