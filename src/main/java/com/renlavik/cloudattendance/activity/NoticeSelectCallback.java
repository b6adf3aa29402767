package com.renlavik.cloudattendance.activity;

import android.os.Bundle;

import com.renlavik.cloudattendance.adapter.notice.ItemCallback;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

/**
 * Opens the detail screen for a selected notice.
 */
class NoticeSelectCallback extends ItemCallback {
    final SendManagerMsgLogActivity activity;

    NoticeSelectCallback(SendManagerMsgLogActivity sendManagerMsgLogActivity) {
        activity = sendManagerMsgLogActivity;
    }

    @Override
    public void onNoticeSelected(XiTongTuiJian notice) {
        Bundle bundle = new Bundle();
        // Same "notice" key as the list click, so the detail screen reads both the same way.
        bundle.putSerializable("notice", notice);
        activity.openActivity(NoticeDetailXiActivity.class, bundle);
    }
}
