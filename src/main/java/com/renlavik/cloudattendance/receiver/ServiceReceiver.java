/*
 * Updates one of two stored push alert switches from a broadcast whose action is kaiguanstate. The
 * oper extra picks the switch, and a boolean extra with the same name gives its value.
 */
package com.renlavik.cloudattendance.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valrivel.common.utils.StringUtil;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;

public class ServiceReceiver extends BroadcastReceiver {

	

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("te");
        try {
            String action = intent.getAction();
            if("kaiguanstate".equals(action)){
                // A missing extras bundle skips everything, and an oper value other than shengyin
                // or zhendong changes nothing.
                if(null !=intent.getExtras() ){
                    String key= StringUtil.getNotNullStr(intent.getExtras().getString("oper"));
                    if(key.equals("shengyin")){
                        // If the value extra is absent, getBoolean falls back to true. For
                        // example, oper=shengyin with no shengyin extra stores true under
                        // push_ring_swith.
                        boolean ss = intent.getExtras().getBoolean("shengyin", true);
                        SharedPrefsHelper.putBoolean(context, "push_ring_swith",ss);
                    }else if(key.equals("zhendong")){
                        boolean ss = intent.getExtras().getBoolean("zhendong", true);
                        SharedPrefsHelper.putBoolean(context, "push_vibration_swith",ss);
                    }
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
