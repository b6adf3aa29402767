/*
 * When its broadcast arrives, it first starts the push service. Then, if a user is signed in and
 * ResponseTracker shows no response as active, it cleans up the current connection, sets the
 * connection state to 1, and queues a type 3 job on WorkIntentService to build a new one.
 */
package com.renlavik.cloudattendance.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renlavik.cloudattendance.service.push.Analytics;
import com.renlavik.cloudattendance.service.push.ConnectionManager;
import com.renlavik.cloudattendance.service.push.ResponseTracker;
import com.renlavik.cloudattendance.util.FileLogger;
import com.renlavik.cloudattendance.util.UserProviderHelper;

//检测服务定时器
public class MsgPushService$JianCeFuWuQiYingDaRTCReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        FileLogger.log("无应答定时器被触发 ");
        // The service is started before any connection work. Its class comes from the static
        // instance, which is always a MsgPushService.
        Intent i = new Intent(context, MsgPushService.getInstance().getClass());
        context.startService(i);

        try {
            if (UserProviderHelper.getCurrentUser(context) == null){ //检测服务应答时，发现user为空
                Analytics.getInstance().handleNoUser(context);
            } else {
                if (ResponseTracker.getInstance().isActive()) { //再次检查是否收到了响应
                    FileLogger.log("收到应答标志位是真，不执行真正的无应答重连操作 ");
                } else {
                    ConnectionManager.getInstance().cleanup(context);
                    // State 1 is set here before the rebuild; PushWebSocketClient.onOpen sets it
                    // back to 0 once a connection opens.
                    ConnectionManager.getInstance().setState(1);
                    Intent workIntent = new Intent(context, WorkIntentService.class);
                    Bundle b = new Bundle();
                    // WorkIntentService.onHandleIntent maps type 3 to forceReconnect.
                    b.putInt("type", 3);
                    workIntent.putExtras(b);
                    WorkIntentService.startWork(context, workIntent);
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
            FileLogger.log("检测服务应答发生异常");
        }
    }
}
