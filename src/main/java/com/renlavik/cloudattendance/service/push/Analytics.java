/*
 * Singleton the push service calls for side tasks: logging heartbeats, page visits and screen
 * events, arming the two repeating alarms on start, tearing everything down when no user is logged
 * in, and routing server notifications. handleNotify reads type and value and hands them to a
 * single daemon thread, so notifications run one at a time, in arrival order, off the caller's
 * thread. dispatch then picks one ChatMessageSyncer method by testing value against MessageTypes
 * checks in a fixed order. The alarm PendingIntents are built the same way here, in
 * ConnectionManager and in ResponseTracker, so cancel here matches alarms set there.
 */
package com.renlavik.cloudattendance.service.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.renlavik.cloudattendance.chat.ChatMessageSyncer;
import com.renlavik.cloudattendance.chat.MessageTypes;
import com.renlavik.cloudattendance.chat.PushPayloadHandler;
import com.renlavik.cloudattendance.service.MsgPushService;
import com.renlavik.cloudattendance.service.MsgPushService$JianCeFuWuQiYingDaRTCReceiver;
import com.renlavik.cloudattendance.service.MsgPushService$JianLiLianJieRTCReceiver;
import com.renlavik.cloudattendance.service.MsgPushService$XinTiaoRTCReceiver;
import com.renlavik.cloudattendance.util.FileLogger;
import com.renlavik.cloudattendance.util.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONObject;

/**
 * 推送服务的事件记录与分发：心跳时间、页面访问、无用户处理、推送通知分发
 */
public class Analytics {
    /**
     * Created when the class loads, so getInstance never returns null and needs no lock.
     */
    private static Analytics instance = new Analytics();

    /** 心跳定时器间隔 */
    static final long HEARTBEAT_INTERVAL = 4 * 60 * 1000;

    /**
     * With one thread, the notification tasks run strictly one after another. Because the thread
     * is a daemon, it does not keep the JVM alive.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "push-notify");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static Analytics getInstance() {
        return instance;
    }

    /**
     * The time is only logged; nothing stores it.
     */
    public void recordHeartbeat(long time) {
        Logger.logInfo("发送心跳:" + time);
    }

    public void trackPage(Context context, String page) {
        Logger.logInfo("进入页面:" + page);
    }

    public void onScreenEvent(Context context, String event) {
        FileLogger.log("屏幕事件:" + event);
    }

    /**
     * The alarm is identified by request code 0 and the explicit receiver class. FLAG_IMMUTABLE
     * plays no part in matching, so a PendingIntent built fresh here cancels one set elsewhere for
     * the same receiver.
     */
    private PendingIntent alarm(Context context, Class<?> receiver) {
        return PendingIntent.getBroadcast(context, 0, new Intent(context, receiver), PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * 服务启动时设置心跳定时器和建立连接定时器
     */
    public void onServiceStart(Context context) {
        FileLogger.log("推送服务启动，设置定时器");
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long now = System.currentTimeMillis();
        PendingIntent heartbeat = alarm(context, MsgPushService$XinTiaoRTCReceiver.class);
        am.cancel(heartbeat);
        // The first heartbeat fires one interval after start: with HEARTBEAT_INTERVAL at 240000
        // ms, that is four minutes after start and every four minutes after that.
        am.setRepeating(AlarmManager.RTC_WAKEUP, now + HEARTBEAT_INTERVAL, HEARTBEAT_INTERVAL, heartbeat);
        PendingIntent connect = alarm(context, MsgPushService$JianLiLianJieRTCReceiver.class);
        am.cancel(connect);
        // The connect alarm uses CONNECT_INTERVAL, 60000 ms, so it fires every minute.
        // ConnectionManager.sendLogin re-arms this same alarm to push it back.
        am.setRepeating(AlarmManager.RTC_WAKEUP, now + ConnectionManager.CONNECT_INTERVAL, ConnectionManager.CONNECT_INTERVAL, connect);
    }

    /**
     * 没有登录用户：取消定时器，断开连接并停止推送服务
     */
    public void handleNoUser(Context context) {
        FileLogger.log("user为空，停止推送服务");
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // All three alarms this package arms are cancelled, including the one-shot response timer
        // from ResponseTracker.startTimer.
        am.cancel(alarm(context, MsgPushService$XinTiaoRTCReceiver.class));
        am.cancel(alarm(context, MsgPushService$JianLiLianJieRTCReceiver.class));
        am.cancel(alarm(context, MsgPushService$JianCeFuWuQiYingDaRTCReceiver.class));
        // cleanup marks the client so its close does not reconnect, then closes it, all before the
        // service is stopped.
        ConnectionManager.getInstance().cleanup(context);
        context.stopService(new Intent(context, MsgPushService.class));
    }

    public void handleError(Context context, JSONObject json) {
        // optString returns "" when value is missing, so a missing value logs an empty message.
        Logger.logError("推送服务器返回错误:" + json.optString("value"));
        FileLogger.log("推送错误:" + json.optString("value"));
    }

    /**
     * pat_notify的value是通知数组，直接入库；其余类型的value是推送事件码，按码拉取消息
     */
    public void handleNotify(final Context context, JSONObject json) {
        // Both fields are read here on the caller's thread, so the task keeps only two Strings,
        // not the JSONObject.
        final String type = json.optString("type");
        final String value = json.optString("value");
        worker.execute(new Runnable() {
            @Override
            public void run() {
                dispatch(context, type, value);
            }
        });
    }

    /**
     * The order of the tests matters. A value isType105 accepts goes to syncSystemMessages even if
     * a later test would also match it. A value no test accepts also ends in syncSystemMessages.
     * Each notification gets its own ChatMessageSyncer.
     */
    void dispatch(Context context, String type, String value) {
        FileLogger.log("处理推送:" + type + " " + value);
        if ("pat_notify".equals(type)) {
            new PushPayloadHandler().handlePushPayload(context, type, value);
            return;
        }
        ChatMessageSyncer syncer = new ChatMessageSyncer();
        if (MessageTypes.isType105(value)) {
            syncer.syncSystemMessages(context, value);
        } else if ("17".equals(MessageTypes.mapMessageType(value))) {
            syncer.syncSendLog(context, value);
        } else if (MessageTypes.isGroupChatType(value) || MessageTypes.isSecondaryGroupType(value)) {
            syncer.syncGroupMessages(context, value);
        } else if (MessageTypes.isIncomingType(value) || MessageTypes.isOutgoingType(value)) {
            syncer.syncP2pMessages(context, value);
        } else {
            syncer.syncSystemMessages(context, value);
        }
    }
}
