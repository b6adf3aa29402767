/*
 * Android service that owns the lifecycle of the push connection. When a user exists, onCreate
 * marks a response as received, clears the old connection, builds and connects the socket, and
 * registers the screen receiver. onDestroy undoes this: it unregisters the receiver, releases the
 * database and closes the socket. onStartCommand returns START_STICKY so the system recreates the
 * service after killing it, and several receivers call startService to keep it running.
 */
package com.renlavik.cloudattendance.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.renlavik.cloudattendance.database.AppDbo;
import com.renlavik.cloudattendance.receiver.ScreenActionReceiver;
import com.renlavik.cloudattendance.service.push.Analytics;
import com.renlavik.cloudattendance.service.push.ConnectionManager;
import com.renlavik.cloudattendance.service.push.HeartbeatManager;
import com.renlavik.cloudattendance.service.push.ResponseTracker;
import com.renlavik.cloudattendance.util.DateUtil;
import com.renlavik.cloudattendance.util.FileLogger;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import java.util.Date;

public class MsgPushService extends Service {
    /**
     * The static initializer fills this with a plain constructor call, so it is a separate object
     * from any service instance the system creates.
     */
    private static MsgPushService instance;
    static {
        instance=new MsgPushService();
    }


    //获取单例
    public static MsgPushService getInstance() {
        try{
            if (instance == null) {
                instance = new MsgPushService();
            }
        }catch (Exception ex){
            MsgPushService.getInstance();
        }
        return instance;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        try{

            FileLogger.log("msgPushService onCreate");
            if(UserProviderHelper.getCurrentUser(MsgPushService.this)!= null){
                FileLogger.log("user not null");
                // The response flag is set before connecting, so a response check that arrives
                // before the first server message sees the flag as active and does not force a
                // reconnect.
                ResponseTracker.getInstance().setActive(true);
                // cleanup runs before initSocket and connect, so the earlier connection is cleared
                // before the new socket is built.
                ConnectionManager.getInstance().cleanup(MsgPushService.this);
                FileLogger.log("onCreate直接建立连接:"  + DateUtil.format(new Date(),"MM-dd HH:mm:ss"));
                ConnectionManager.getInstance().initSocket(MsgPushService.this);
                ConnectionManager.getInstance().connect(MsgPushService.this);
                ScreenActionReceiver.getInstance().register(MsgPushService.this);
            }else{
                FileLogger.log("user is null");
            }
        }catch (Exception e){
            FileLogger.log("onCreate 异常");

        }
    }






    private void closeDatabase() {

        Logger.logInfo("关闭后台数据库");
        FileLogger.log("关闭后台数据库");
        AppDbo dbo = AppDbo.getInstance(MsgPushService.this);
        // If getInstance returns null, nothing is released.
        if (dbo != null) {
            dbo.release(MsgPushService.this);
        }
    }

    public void closeWebSocket(Context context) {
        try {
            Logger.logInfo("关闭websocket连接");
            FileLogger.log("关闭websocket连接");
            PushWebSocketClient element = ConnectionManager.getInstance().getClient();
            Logger.logInfo(element);
            if (element != null) {
                // Setting stopReconnect before removing the client makes its onClose skip the
                // automatic reconnect when the socket closes.
                element.setStopReconnect(true);
                ConnectionManager.getInstance().removeClient(ConnectionManager.getInstance().getClient());
                ConnectionManager.getInstance().setClient(null);
            }
            HeartbeatManager.getInstance().reset(context);
            ConnectionManager.getInstance().sendLogin(context);
            ResponseTracker.getInstance().stopTimer(context);

        }catch (Exception ex){
            ex.printStackTrace();

        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            Logger.logInfo("停止后台服务");
            FileLogger.log("停止后台服务");
            // The receiver is unregistered first, so screen-on events cannot trigger reconnects
            // while the service is shutting down.
            ScreenActionReceiver.getInstance().unregister(MsgPushService.this);

            FileLogger.log("msgpushservice onDestroy");
            Logger.logInfo("msgpushservice onDestroy");
            closeDatabase();
            closeWebSocket(this);
        }catch (Exception ex){
                ex.printStackTrace();

        }
    }

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logInfo("MsgPushService onStartCommand");
        FileLogger.log("MsgPushService onStartCommand");

		super.onStartCommand(intent, flags, startId);
		// START_STICKY asks the system to restart the service after it is killed; the restarted
		// service receives a null intent.
		return START_STICKY;
	}




    @Override
    public void onStart(Intent intent, int startId) {
        Logger.logInfo("MsgPushService onStart");

        Analytics.getInstance().onServiceStart(this);

    }
}
