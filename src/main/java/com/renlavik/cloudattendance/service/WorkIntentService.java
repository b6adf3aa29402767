/*
 * IntentService that runs connection jobs on its worker thread, one intent at a time, and picks
 * the job from the integer type extra. startWork only forwards to startService, so the caller must
 * set this class as the intent's target, as the response-check receiver does.
 */
package com.renlavik.cloudattendance.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.renlavik.cloudattendance.service.push.ConnectionManager;
import com.renlavik.cloudattendance.util.FileLogger;

public class WorkIntentService extends IntentService {

    static final String wakefulServiceName = "com.commonsware.cwac.wakeful.WakefulIntentService";
    private static volatile PowerManager.WakeLock wakeLock = null;

    public synchronized static PowerManager.WakeLock getWakeLock(Context context) {
        return wakeLock;
    }

    //启动本服务，intent中携带请求信息，onHandleIntent会根据type进行后续的处理
    @SuppressLint("Wakelock")
    public static void startWork(Context ctxt, Intent intent) {
        ctxt.startService(intent);
    }
    public WorkIntentService() {
        super("yyyyyyyyyyy");

    }


    private static String cachedValue;

    public static void releaseWakeLock(Context context){
    }



    @Override
    public void onCreate() {
        super.onCreate();
        FileLogger.log("intentService onCreate()");

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try{

            // type为1时检查连接；为3时在心跳无应答后重新建立连接
            int type = intent.getExtras().getInt("type");
            // Type values other than 1 and 3 do nothing, and getInt returns 0 when the key is
            // absent. If there are no extras, getExtras() returns null, and the resulting
            // exception is caught and printed.
            if (type == 1) {
                ConnectionManager.getInstance().checkConnection(this);
            } else if (type == 3) {
                ConnectionManager.getInstance().forceReconnect(this);
            }
        }catch (Exception e){
            e.printStackTrace();

        }

    }


}
