/*
 * Holds one flag, active, that tells whether the server has answered since the last heartbeat.
 * sendHeartbeat clears it just before sending a ping; HeartbeatManager.reset and a successful
 * forceReconnect set it again. startTimer arms a one-shot alarm for the JianCeFuWuQiYingDa
 * receiver, and stopTimer cancels it. Both build the same PendingIntent, so restarting the timer
 * replaces the pending alarm.
 */
package com.renlavik.cloudattendance.service.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.renlavik.cloudattendance.service.MsgPushService$JianCeFuWuQiYingDaRTCReceiver;
import com.renlavik.cloudattendance.service.PushWebSocketClient;
import com.renlavik.cloudattendance.util.FileLogger;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import org.java_websocket.WebSocket;
import org.json.JSONObject;

/**
 * 无应答检测：心跳发出后等待服务器应答，定时器到期仍未应答则重连
 */
public class ResponseTracker {
    private static ResponseTracker instance = new ResponseTracker();
    /**
     * volatile because different threads write and read it without a lock. It starts true, so a
     * check made before any heartbeat sees no missing answer.
     */
    private volatile boolean active = true;

    public static ResponseTracker getInstance() {
        return instance;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    private PendingIntent timerIntent(Context context) {
        return PendingIntent.getBroadcast(context, 0,
                new Intent(context, MsgPushService$JianCeFuWuQiYingDaRTCReceiver.class), PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * (重新)设置无应答定时器，delay毫秒后触发
     */
    public void startTimer(Context context, long delay) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = timerIntent(context);
        am.cancel(pi);
        // A one-shot alarm: startTimer(context, 30000) called at T fires once at T+30000 ms unless
        // it is restarted or stopped first.
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, pi);
    }

    public void stopTimer(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(timerIntent(context));
    }

    /**
     * 发送心跳，清除应答标志，直到收到服务器的ping
     */
    public void sendHeartbeat(Context context) {
        PushWebSocketClient client = ConnectionManager.getInstance().getClient();
        // With no open connection it reconnects instead of sending, and the flag and the counter
        // are left unchanged.
        if (client == null || client.getReadyState() != WebSocket.READYSTATE.OPEN) {
            FileLogger.log("发心跳时没有连接，建立连接");
            ConnectionManager.getInstance().reconnect(context);
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("type", "ping");
            // If getCurrentUser returns null this throws before the flag is cleared and lands in
            // the catch, so no ping is counted.
            json.put("value", UserProviderHelper.getCurrentUser(context).getUserId());
            // The flag is cleared and the count bumped before send, so a reply that arrives right
            // after send cannot have its reset undone by this clear.
            setActive(false);
            HeartbeatManager.getInstance().onHeartbeatSent();
            client.send(json.toString());
            FileLogger.log("发送心跳:" + json);
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.log("发送心跳异常");
        }
    }
}
