/*
 * Performs the deletion confirmed in the dialog from ChatListItemLongClickListener. Displayable
 * message types are deleted on the calling thread through the activity's messageStore or
 * SendMessageLogDao, chosen by the row's type string, and the list is then reloaded. Other types
 * go to a DeleteMessageTask. Errors in the synchronous branches are printed and swallowed. Because
 * reloadChats follows the delete call, a failed delete leaves the list unreloaded.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.renlavik.cloudattendance.chat.MessageTypes;
import com.renlavik.cloudattendance.database.SendMessageLogDao;
import com.renlavik.cloudattendance.entity.MessageLatest;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.util.DateUtil;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ChatListItemLongClickListener owner;
    private final MessageLatest latest;

    DeleteConfirmListener(ChatListItemLongClickListener listener, MessageLatest temp) {
        owner = listener;
        latest = temp;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.out.println(latest.getCOLUMN_MSG_TYPE());
        // MessageTypes.isDisplayableType chooses between the per-type store deletions here and the
        // conversation deletion in the else branch.
        if (MessageTypes.isDisplayableType(latest.getCOLUMN_MSG_TYPE())) {
            // Types 5, 6, 10, 11, 12 and 13 are cleared by type. Type 11 is matched through
            // parseMsgType, while the others are compared as exact strings.
            if (latest.getCOLUMN_MSG_TYPE().equals("5")
                    || DateUtil.parseMsgType(latest.getCOLUMN_MSG_TYPE()) == 11
                    || latest.getCOLUMN_MSG_TYPE().equals("6")
                    || latest.getCOLUMN_MSG_TYPE().equals("12")
                    || latest.getCOLUMN_MSG_TYPE().equals("13")
                    || latest.getCOLUMN_MSG_TYPE().equals("10")) {
                try {
                    // No specific XiTongTuiJian is given, only the activity as Context and the
                    // row's type string.
                    owner.activity.messageStore.deleteRecommend((Context) owner.activity, (XiTongTuiJian) null,
                            latest.getCOLUMN_MSG_TYPE());
                    owner.activity.reloadChats();
                    // After reloading, a "showtabtip" broadcast with info "main_tab_chat" is sent;
                    // every branch except type 17 sends the same pair.
                    Intent intent = new Intent(
                            "showtabtip");
                    intent.putExtra("info", "main_tab_chat");
                    owner.activity.sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (latest.getCOLUMN_MSG_TYPE().equals("7")
                    || latest.getCOLUMN_MSG_TYPE().equals("18")) {
                try {
                    // Types 7 and 18 are removed by the row's sender ID rather than by type.
                    owner.activity.messageStore.deleteBySenderType(owner.activity,
                            latest.getCOLUMN_SENDER_ID());
                    owner.activity.reloadChats();
                    Intent intent = new Intent(
                            "showtabtip");
                    intent.putExtra("info", "main_tab_chat");
                    owner.activity.sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (latest.getCOLUMN_MSG_TYPE().equals(DateUtil.typeString(Integer.valueOf(17)))) {
                try {
                    // Type 17 rows are cleared through SendMessageLogDao.deleteAll, and no
                    // broadcast follows.
                    SendMessageLogDao dao = new SendMessageLogDao();
                    dao.deleteAll(owner.activity);
                    owner.activity.reloadChats();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (DateUtil.parseMsgType(latest.getCOLUMN_MSG_TYPE()) == 13) {
                try {
                    // Both the row's message ID and its sender ID are passed to
                    // deleteType13BySender.
                    owner.activity.messageStore.deleteType13BySender(owner.activity,
                            latest.getCOLUMN_MSG_ID(), latest.getCOLUMN_SENDER_ID());
                    owner.activity.reloadChats();

                    Intent intent = new Intent(
                            "showtabtip");
                    intent.putExtra("info", "main_tab_chat");
                    owner.activity.sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {

            // Chat type "1", as returned by DateUtil.chatTypeOf, passes the group ID as both the
            // from ID and the to ID. Any other chat type passes the sender and receiver IDs. The
            // task itself reloads the list and broadcasts on success.
            if (DateUtil.chatTypeOf(latest.getCOLUMN_CHAT_TYPE()).equals(
                    "1")) {
                new DeleteMessageTask(owner.activity, owner.activity,
                        latest.getCOLUMN_GROUP_ID(), latest
                        .getCOLUMN_GROUP_ID(), latest
                        .getCOLUMN_CHAT_TYPE(), latest.getCOLUMN_MSG_TYPE()).execute();
            } else {
                new DeleteMessageTask(owner.activity, owner.activity,
                        latest.getCOLUMN_SENDER_ID(), latest
                        .getCOLUMN_RECEIVER_ID(), latest
                        .getCOLUMN_CHAT_TYPE(), latest.getCOLUMN_MSG_TYPE()).execute();
            }
        }
    }
}
