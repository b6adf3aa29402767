/*
 * Routes a tap on a chat-list row to the screen for that row's message type. onItemClick parses
 * the type with DateUtil.parseMsgType and tests it against the attendance type, the app-constant
 * type and fixed numbers. It passes message_type and, where needed, sender_id to the target
 * screen. Type 16 opens nothing directly: requestSsoAuth starts a fetch whose result reaches
 * SsoAuthListener on success or RequestErrorListener on failure. Both read this listener's
 * activity field. Every other type opens ChatDetailActivity.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.chat.MessageTypes;
import com.renlavik.cloudattendance.chat.sync.SyncManager;
import com.renlavik.cloudattendance.entity.MessageLatest;
import com.renlavik.cloudattendance.util.DateUtil;
import com.renlavik.cloudattendance.util.DialogHelper;
import com.renlavik.cloudattendance.util.RequestUrlBuilder;

/**
 * 打开相应消息类型的会话列表
 */
class ChatListItemClickListener implements AdapterView.OnItemClickListener {
    final ChatListActivity activity;

    ChatListItemClickListener(ChatListActivity act) {
        activity = act;
    }

    /**
     * Shows a progress dialog, then asks SyncManager for SSO auth info; the dialog is dismissed by
     * whichever of SsoAuthListener or RequestErrorListener is called, so both must keep calling
     * dismissProgress.
     */
    private void requestSsoAuth() {
        DialogHelper.getInstance().showProgress(activity, activity.getResources().getString(R.string.loadingtip));
        Response.ErrorListener errorListener = new RequestErrorListener(ChatListItemClickListener.this);

        Response.Listener authInfoListener = new SsoAuthListener(ChatListItemClickListener.this);

        SyncManager syncManager = new SyncManager(activity);
        syncManager.fetchSsoAuthInfo(authInfoListener, errorListener);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The adapter's items must be MessageLatest; any other item type fails this cast.
        MessageLatest item = (MessageLatest) parent
                .getItemAtPosition(position);
        // Rows with ID "-1" are the ones LoadChatListTask turns into section rows, so tapping them
        // does nothing.
        if (item != null && !"-1".equals(item.getCOLUMN_ID())) {
            int type = DateUtil.parseMsgType(item.getCOLUMN_MSG_TYPE());

            // Checks run top to bottom, so if the attendance or app-constant type parses to one of
            // the numbers tested below, the earlier branch wins.
            if (type == DateUtil.parseMsgType(MessageTypes.getAttendanceType())) {
                activity.openAttendance();
            } else if (type == DateUtil.parseMsgType(MessageTypes.getAppConstant())) {
                Bundle mContent = new Bundle();
                // Builds the same kind-3 URL that HeaderClickListener opens for its results entry;
                // isOtherApp is set only on this path.
                String ziyuanToolsUrl = RequestUrlBuilder.buildUrl(activity, 3, null);
                mContent.putString("url", ziyuanToolsUrl);
                mContent.putBoolean("isOtherApp", true);
                activity.openPage(ZiYuanWebViewActivity.class, mContent);
            } else if (type == 6
                    || type == 12
                    || type == 13) {
                Intent intent = new Intent(activity, NoticesActivity.class);
                intent.putExtra("message_type", item.getCOLUMN_MSG_TYPE());
                activity.startActivity(intent);
            } else if (type == 7
                    || type == 18) {
                Intent intent = new Intent(activity, HomeWorkActivity.class);
                intent.putExtra("message_type", item.getCOLUMN_MSG_TYPE());
                intent.putExtra("sender_id", item.getCOLUMN_SENDER_ID());
                activity.startActivity(intent);
            } else if (type == 17) {
                Intent intent = new Intent(activity, SchoolNoAttentionListActivity.class);
                intent.putExtra("message_type", item.getCOLUMN_MSG_TYPE());
                intent.putExtra("sender_id", item.getCOLUMN_SENDER_ID());
                activity.startActivity(intent);
            } else if (type == 16) {
                // Nothing is opened yet; the screen for type 16 is started by SsoAuthListener once
                // the auth info arrives.
                requestSsoAuth();
            } else if (type == 10) {
                Intent intent = new Intent(activity, NoticeListActivity.class);
                intent.putExtra("message_type", item.getCOLUMN_MSG_TYPE());
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, ChatDetailActivity.class);
                String id1 = item.getCOLUMN_GROUP_ID();
                intent.putExtra("message_type", item.getCOLUMN_MSG_TYPE());
                // A non-empty group ID is sent alone as group_id; without one, a receiver_id is
                // chosen from the row's direction below.
                if (id1 != null && !"".equals(id1)) {
                    intent.putExtra("group_id", id1);
                } else {
                    // A parsed value of 1 marks the row as received, so the other party is its
                    // sender; any other value uses the row's receiver. Example: a row from user A
                    // with status 1 gives receiver_id = A.
                    int status = DateUtil.parseMsgType(item.getCOLUMN_MSG_ISCOMING());
                    // recieve message
                    if (status == 1) {
                        intent.putExtra("receiver_id", item.getCOLUMN_SENDER_ID());
                    } else {
                        intent.putExtra("receiver_id", item.getCOLUMN_RECEIVER_ID());
                    }
                }
                activity.startActivity(intent);
            }
        }
    }

}
