/*
 * Singleton counter of heartbeats sent since the last reset. ResponseTracker.sendHeartbeat
 * increments it; reset zeroes it and marks the server as having answered. Both methods are
 * synchronized, so increments from different threads are not lost.
 */
package com.renlavik.cloudattendance.service.push;

import android.content.Context;

import com.renlavik.cloudattendance.util.FileLogger;

/**
 * 记录未得到服务器确认的心跳数
 */
public class HeartbeatManager {
    private static HeartbeatManager instance = new HeartbeatManager();
    private int unanswered = 0;

    public static HeartbeatManager getInstance() {
        return instance;
    }

    public synchronized void onHeartbeatSent() {
        unanswered++;
    }

    /**
     * 收到心跳确认（或连接关闭）时清零，并置收到应答标志
     */
    public synchronized void reset(Context context) {
        FileLogger.log("心跳计数清零，之前未确认:" + unanswered);
        unanswered = 0;
        ResponseTracker.getInstance().setActive(true);
    }
}
