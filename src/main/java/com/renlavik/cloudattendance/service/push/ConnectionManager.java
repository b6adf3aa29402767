/*
 * Singleton that owns the current PushWebSocketClient and every change to it. initSocket builds a
 * client for AppConfig.primaryHost, connect starts it, and cleanup stops it; reconnect and
 * forceReconnect each run cleanup and then start a fresh client. Most methods lock on the instance
 * so client swaps happen whole. forceReconnect holds the lock only while swapping and waits for
 * the handshake outside it. connect and reconnect first check for a logged-in user and, with none,
 * call Analytics.handleNoUser. connect also allows at most one attempt per MIN_CONNECT_GAP.
 */
package com.renlavik.cloudattendance.service.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.service.MsgPushService;
import com.renlavik.cloudattendance.service.MsgPushService$JianLiLianJieRTCReceiver;
import com.renlavik.cloudattendance.service.PushWebSocketClient;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.DeviceUtil;
import com.renlavik.cloudattendance.util.FileLogger;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft_17;
import org.json.JSONObject;

/**
 * 推送长连接管理：持有当前的websocket客户端，负责建立、断开和重连
 */
public class ConnectionManager {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static ConnectionManager instance = new ConnectionManager();

    /** 建立连接定时器的间隔 */
    static final long CONNECT_INTERVAL = 60 * 1000;

    /**
     * The live client. It is null after cleanup until initSocket succeeds, and is guarded by this
     * object's lock.
     */
    private PushWebSocketClient client;
    /**
     * initSocket adds each client it creates here; removeClient takes it out when closing it.
     */
    private final List<PushWebSocketClient> clients = new ArrayList<PushWebSocketClient>();
    /** 两次建立连接的最短间隔；更早的请求留给建立连接定时器 */
    static final long MIN_CONNECT_GAP = 5 * 1000;

    /**
     * Time of the last connect attempt in ms. It starts at 0, so the first attempt always passes
     * the gap check.
     */
    private long lastConnectTime;

    public static ConnectionManager getInstance() {
        return instance;
    }

    public synchronized PushWebSocketClient getClient() {
        return client;
    }

    public synchronized void setClient(PushWebSocketClient client) {
        this.client = client;
    }

    public synchronized void removeClient(PushWebSocketClient element) {
        // Null is ignored; the close happens while the lock is held.
        if (element != null) {
            clients.remove(element);
            element.close();
        }
    }

    /** 0 已连接并登录, 1 重连中, 2 未连接 */
    public void setState(int state) {
        FileLogger.log("连接状态:" + state);
    }

    /**
     * 用推送地址新建客户端，替换当前客户端
     */
    public synchronized void initSocket(Context context) {
        try {
            PushWebSocketClient element = new PushWebSocketClient(new URI(AppConfig.primaryHost), new Draft_17(), 10000);
            // The client keeps the application context, not the caller's.
            element.setContext(context.getApplicationContext());
            // The client gets a service reference only when initSocket is called from
            // MsgPushService itself; otherwise it stays unset.
            if (context instanceof MsgPushService) {
                element.setService((MsgPushService) context);
            }
            clients.add(element);
            client = element;
            FileLogger.log("初始化socket对象:" + element + " 地址:" + AppConfig.primaryHost);
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.log("初始化socket异常:" + e.getMessage());
        }
    }

    public synchronized void connect(Context context) {
        if (UserProviderHelper.getCurrentUser(context) == null) {
            Analytics.getInstance().handleNoUser(context);
            return;
        }
        // A fresh NOT_YET_CONNECTED client is reused as it is, and an OPEN one is left alone. No
        // client, or one that is connecting, closing or closed, is discarded and replaced.
        if (client == null || client.getReadyState() != WebSocket.READYSTATE.NOT_YET_CONNECTED) {
            if (client != null && client.getReadyState() == WebSocket.READYSTATE.OPEN) {
                return;
            }
            cleanup(context);
            initSocket(context);
        }
        if (client != null) {
            // A refused connection closes at once and onClose connects again; within the gap the
            // new client waits for the connect timer instead of looping.
            long now = System.currentTimeMillis();
            // Example: an attempt at T and a retry at T+2000 ms. Since 2000 < 5000, the retry
            // returns and the new client stays unconnected until a call made after the gap.
            if (now - lastConnectTime < MIN_CONNECT_GAP) {
                FileLogger.log("连接过于频繁，等待建立连接定时器");
                return;
            }
            // The stamp is set before connect, so even a failed attempt starts the gap.
            lastConnectTime = now;
            FileLogger.log("开始建立连接:" + client);
            client.connect();
        }
    }

    /**
     * 网络变化或亮屏时丢弃旧连接并重新连接
     */
    public void reconnect(Context context) {
        // With no user, handleNoUser does the cleanup itself, so it is skipped here.
        if (UserProviderHelper.getCurrentUser(context) == null) {
            Analytics.getInstance().handleNoUser(context);
            return;
        }
        // After cleanup client is null, so connect takes its replace branch and builds a new
        // client even if the old one was open.
        cleanup(context);
        connect(context);
    }

    /**
     * 无应答后在工作线程中强制重连，等待握手完成
     */
    public void forceReconnect(Context context) {
        FileLogger.log("无应答强制重连");
        PushWebSocketClient element;
        // Swapping under the lock and waiting outside it keeps getClient callers from blocking
        // during the handshake. Unlike connect, this skips the user check and the MIN_CONNECT_GAP
        // throttle.
        synchronized (this) {
            cleanup(context);
            initSocket(context);
            element = client;
        }
        try {
            // connectBlocking returns true only once the handshake has opened; only then is the
            // server marked as having answered.
            if (element != null && element.connectBlocking()) {
                ResponseTracker.getInstance().setActive(true);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void checkConnection(Context context) {
        PushWebSocketClient element = getClient();
        // Any state other than OPEN, CONNECTING included, counts as down and triggers a full
        // reconnect.
        if (element == null || element.getReadyState() != WebSocket.READYSTATE.OPEN) {
            FileLogger.log("检查连接：未连接，重新连接");
            reconnect(context);
        }
    }

    /**
     * 关闭当前客户端，且不让它的onClose再触发重连
     */
    public synchronized void cleanup(Context context) {
        if (client != null) {
            // The flag must be set before removeClient closes the client, or its onClose would
            // already be running without it.
            client.setStopReconnect(true);
            removeClient(client);
            client = null;
        }
        // State 2 is logged even when there was no client to close.
        setState(2);
    }

    /**
     * 登录帧发出后，建立连接定时器顺延一个周期
     */
    public void sendLogin(Context context) {
        FileLogger.log("发送登录，顺延建立连接定时器");
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0,
                new Intent(context, MsgPushService$JianLiLianJieRTCReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        am.cancel(pi);
        // Re-arming with an equal PendingIntent replaces the pending alarm. A login at T moves the
        // next connect alarm to T+60000 ms.
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + CONNECT_INTERVAL, CONNECT_INTERVAL, pi);
    }

    /**
     * Builds {"type":"login","value":"..."}, where value is the user object serialized to a
     * string, so it is nested as text, not as an object. Any exception before the two final puts,
     * such as a NullPointerException when no user is logged in, leaves json empty, and the result
     * is "{}".
     */
    public String buildLoginMessage(Context context) {
        JSONObject json = new JSONObject();
        try {
            User user = UserProviderHelper.getCurrentUser(context);
            JSONObject value = new JSONObject();
            value.put("user_id", user.getUserId());
            value.put("user_name", user.getRegisterName());
            value.put("password", user.getPassword());
            value.put("school_id", user.getSchool_id());
            value.put("device_id", DeviceUtil.getDeviceId(context));
            json.put("type", "login");
            json.put("value", value.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
