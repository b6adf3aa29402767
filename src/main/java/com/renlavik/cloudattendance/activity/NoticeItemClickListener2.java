/*
 * Opens the notice detail screen for a tapped list row, passing the row's notice as a Serializable
 * under the key "notice".
 */
package com.renlavik.cloudattendance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renlavik.cloudattendance.entity.XiTongTuiJian;

/**
 * 消息列表项单击事件监听器
 */
class NoticeItemClickListener2 implements AdapterView.OnItemClickListener {
    final SendManagerMsgLogActivity activity;

    NoticeItemClickListener2(SendManagerMsgLogActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items must be XiTongTuiJian, or this cast throws ClassCastException.
        XiTongTuiJian notice = (XiTongTuiJian)parent.getItemAtPosition(position);

        //重定向到通知详情
        Bundle bundle = new Bundle();
        bundle.putSerializable("notice", notice);
        activity.openActivity(NoticeDetailXiActivity.class, bundle);
    }
}
