/*
 * Adapter callback that, when an item's feedback action is clicked, opens NoticeDetailXiActivity
 * with that notice under "notice", the same bundle the list item click builds.
 */
package com.renlavik.cloudattendance.activity;

import android.os.Bundle;

import com.renlavik.cloudattendance.adapter.callback.ItemCallback;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

class NoticeSelectCallback extends ItemCallback<XiTongTuiJian> {
    final SendManagerMsgLogActivity activity;

    NoticeSelectCallback(SendManagerMsgLogActivity sendManagerMsgLogActivity) {
        activity = sendManagerMsgLogActivity;
    }

    @Override
    public void onFeedbackClick(XiTongTuiJian notice) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("notice", notice);
        activity.openActivity(NoticeDetailXiActivity.class, bundle);
    }
}
