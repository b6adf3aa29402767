/*
 * WebSocket client for the push connection, built on the Java-WebSocket library. onOpen stamps the
 * connection time, clears the stop flag, starts a response timer and sends the login message.
 * onMessage restarts that timer on every message and dispatches on the JSON type field. onClose
 * reconnects through ConnectionManager unless there is no user or stopReconnect is set. Several
 * callbacks reach the client through ConnectionManager.getClient() rather than this, so this
 * client must be the registered one when they run.
 */
package com.renlavik.cloudattendance.service;

import android.content.Context;

import com.renlavik.cloudattendance.service.push.Analytics;
import com.renlavik.cloudattendance.service.push.ConnectionManager;
import com.renlavik.cloudattendance.service.push.HeartbeatManager;
import com.renlavik.cloudattendance.service.push.ResponseTracker;
import com.renlavik.cloudattendance.util.FileLogger;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

public class PushWebSocketClient extends WebSocketClient {

    /**
     * Marked volatile because closeWebSocket sets it on the service side, while onClose reads it
     * on the library's connection thread.
     */
    private volatile boolean stopReconnect=false;

    /**
     * Starts as the construction time and is reset in onOpen; the heartbeat receiver does not send
     * within 10 seconds of it.
     */
    private long connectedTime=System.currentTimeMillis();

    private Context context;
    private String userName;
    private MsgPushService service;

    public String getUserName() {
        return userName;
    }

    public void setConnectedTime(long connectedTime) {
        this.connectedTime = connectedTime;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setService(MsgPushService service) {
        this.service = service;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setStopReconnect(boolean stopReconnect) {
        FileLogger.log("setStopCallErrorReConnect:" +  stopReconnect);
        this.stopReconnect = stopReconnect;
    }

    public Context getContext() {
        return context;
    }

    public MsgPushService getService() {
        return service;
    }

    public boolean isStopReconnect() {
        return stopReconnect;
    }

    public long getConnectedTime() {
        return connectedTime;
    }

    public PushWebSocketClient(URI serverUri, Draft draft, int connectTimeout) {
        super(serverUri, draft, null, connectTimeout);
    }

    @Override
    public void onOpen(ServerHandshake serverHandshake) {

        FileLogger.log("连接成功:socket对象是:" + this);
        setConnectedTime(System.currentTimeMillis());
        ConnectionManager.getInstance().getClient().setStopReconnect(false);
        // The timer is 5 * 1000 * 60 = 300000 ms, which is five minutes; onMessage restarts it
        // with the same value.
        ResponseTracker.getInstance().startTimer(context, 5 * 1000 * 60);
        ConnectionManager.getInstance().sendLogin(context);
        ConnectionManager.getInstance().getClient().send(ConnectionManager.getInstance().buildLoginMessage(context));
        // State 0 marks a successful open. The response-check receiver sets state 1 before forcing
        // a reconnect.
        ConnectionManager.getInstance().setState(0);
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onClose(int i, String s, boolean b) {
        FileLogger.log("[onClose回调 ,socket对象是:" + this + "][状态码:" + i + "][关闭原因:" + s + "]");
        // A close never reconnects when there is no current user or after setStopReconnect(true),
        // which closeWebSocket calls.
        if (UserProviderHelper.getCurrentUser(context) == null){ //在断开连接时，检查user是否为空，为空时不执行下一步
            Analytics.getInstance().handleNoUser(context);
        } else if(stopReconnect){
            FileLogger.log("onClose 不回调errorReConnect:");
        }else {
            FileLogger.log("onClose 回调errorReConnect:");
            // The old connection state is cleared before the new connect.
            ConnectionManager.getInstance().cleanup(context);
            ConnectionManager.getInstance().connect(context);
        }

    }

    @Override
    public void onMessage(String message) {
        try {

            FileLogger.log("onMessage收到 服务器消息 ， 内容:" + message);
            ResponseTracker.getInstance().startTimer(context, 5 * 1000 * 60);
            JSONObject json = new JSONObject(message);
            // getString throws if type or value is missing. Such a message is then only printed by
            // the catch, after the timer has already been restarted.
            String type = json.getString("type");
            String message_body= json.getString("value");

            // A ping only resets the heartbeat manager. notify, pat_notify, notify_msg and lbs
            // share one handler, un stores value as the user name, and any other type is ignored.
            if (type.equals("ping")) {
                FileLogger.log("收到服务器心跳确认 :");
                HeartbeatManager.getInstance().reset(context);
            } else if (type.equals("error")) { //来自于服务端
                FileLogger.log("收到error消息："+json.toString()+ "socket对象是:" + this);
                Analytics.getInstance().handleError(context, json);
            } else if (type.equals("notify")) {
                Analytics.getInstance().handleNotify(context, json);
            }else if (type.equals("pat_notify")) {
                Analytics.getInstance().handleNotify(context, json);
            }else if (type.equals("notify_msg")) {
                Analytics.getInstance().handleNotify(context, json);
            }else if (type.equals("lbs")) {
                Analytics.getInstance().handleNotify(context, json);
            } else if (type.equals("un")) {
                setUserName(message_body);
            }
        } catch (Exception ex) {
            System.out.println("received : " + message);
            ex.printStackTrace();
        }
    }

}
