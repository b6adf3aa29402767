/*
 * Main-thread handler for sign results. On message code 0 it disables the view saved from the
 * detail tap, if there is one, and refreshes the adapter. Other codes only reach the base handler.
 */
package com.renlavik.cloudattendance.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 签字成功后禁用确认按钮并刷新列表
 *
 */
class HomeWorkHandler extends Handler {
    final HomeWorkActivity activity;

    HomeWorkHandler(HomeWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 0 ) {
            if(activity.emptyView != null ) {
                activity.emptyView.setEnabled(false);
            }
            activity.messageAdapter.notifyDataSetChanged();
        }

        super.handleMessage(msg);
    }
}
