/*
 * Turns a pushed JSON payload into system-message records. handlePushPayload parses each
 * notification entry into XiTongTuiJian items, saves them as one batch and writes the first item
 * as the latest message. It then sends an acknowledgement over the push connection and notifies
 * the user through notifyNewMessage. The acknowledgement and the notification happen only when
 * both saves succeed, and the chat list gets "httpRequestBegin" before parsing and
 * "httpRequestEnd" on every exit.
 */
package com.renlavik.cloudattendance.chat;

import android.content.Context;
import android.content.Intent;

import com.renlavik.cloudattendance.database.SystemRecommendDao;
import com.renlavik.cloudattendance.database.LatestMessageDao;
import com.renlavik.cloudattendance.entity.ApplicationEntity;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.MessageLatest;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.service.push.ConnectionManager;
import com.renlavik.cloudattendance.util.DateUtil;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.NotificationHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 处理推送的系统通知：入库、回执并提示新消息
 */
public class PushPayloadHandler {
    private Group<ApplicationEntity> applicationList;

    /**
     * Builds the notification from the first item of the batch, copying its type, sender id and
     * text. Every exception is ignored, so a failed notification also skips the tab tip and the
     * "haveMessage" broadcast.
     */
    private void notifyNewMessage(Context context, Group<XiTongTuiJian> value) {
        try {
            XiTongTuiJian next = value.get(0);
            Message message = new Message();
            message.setCOLUMN_MSG_TYPE(next.getMessage_type());
            message.setCOLUMN_SENDER_ID(next.getSender_id());
            message.setCOLUMN_MSG_TXT(next.getContent());
            new NotificationHelper().showNotification(context, message);
            Intent intent = new Intent("showtabtip");
            intent.putExtra("info", "main_tab_chat");
            context.sendBroadcast(intent);
            context.sendBroadcast(new Intent("com.meijiale.macyandlarry.activity.CHATLIST").putExtra("state", "haveMessage"));
        } catch (Exception e) {
        }
    }

    /**
     * Expects value to be a JSON array of objects whose "notification" field holds an object with
     * "type" and a "value" array of entries carrying "message_text" and "created_at". Returns true
     * unless an exception reaches the outer catch, as when the array does not parse, an element is
     * not an object, or saving or acknowledging throws.
     */
    public Boolean handlePushPayload(Context context, String str, String value) {
        Boolean isSuccessful = false;
        try {
            JSONObject jSONObject = new JSONObject();
            JSONArray jSONArray = new JSONArray();
            JSONObject jSONObject2 = new JSONObject();
            JSONObject jSONObject3 = new JSONObject();
            context.sendBroadcast(new Intent("com.meijiale.macyandlarry.activity.CHATLIST").putExtra("state", "httpRequestBegin"));
            Group<XiTongTuiJian> group = new Group<>();
            JSONArray jSONArray2 = new JSONArray(value);
            for (int i = 0; i < jSONArray2.length(); i++) {
                // getJSONObject throws for an element that is not an object; since the call sits
                // outside the per-entry try, that aborts the whole payload.
                JSONObject jSONObject4 = jSONArray2.getJSONObject(i);
                if (jSONObject4 != null) {
                    try {
                        // Entries without "notification", or whose notification has no "type", are
                        // skipped silently; a malformed entry is logged and the loop goes on.
                        if (jSONObject4.has("notification")) {
                            JSONObject jSONObject5 = new JSONObject(jSONObject4.getString("notification"));
                            if (jSONObject5.has("type")) {
                                // Push event codes are mapped the same way as request types, e.g.
                                // "127" becomes "7", and every item of the entry gets that type.
                                String valueOf = MessageTypes.mapMessageType(jSONObject5.getString("type"));
                                JSONArray jSONArray3 = new JSONArray(jSONObject5.getString("value"));
                                for (int i2 = 0; i2 < jSONArray3.length(); i2++) {
                                    JSONObject jSONObject6 = jSONArray3.getJSONObject(i2);
                                    XiTongTuiJian xiTongTuiJian = new XiTongTuiJian();
                                    xiTongTuiJian.setContent(jSONObject6.getString("message_text"));
                                    xiTongTuiJian.setCreated_at(jSONObject6.getString("created_at"));
                                    xiTongTuiJian.setMessage_type(valueOf);
                                    xiTongTuiJian.setIs_new(1);
                                    group.add(xiTongTuiJian);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.logDebug("处理数据，未知异常");
                    }
                } else {
                    Logger.logDebug("连接服务器失败2");
                }
            }
            // A failed batch save skips the latest-message row, the acknowledgement and the
            // notification, yet the method still returns true.
            if (group != null && group.size() > 0) {
                SystemRecommendDao systemRecommendDao = new SystemRecommendDao(context);
                if (systemRecommendDao.saveGroup(group)) {
                    LatestMessageDao latestMessageDao = new LatestMessageDao();
                    XiTongTuiJian xiTongTuiJian2 = group.get(0);
                    MessageLatest messageLatest = new MessageLatest();
                    // The latest-message id is the current time in milliseconds, with chat type
                    // "1" and empty sender and receiver ids.
                    messageLatest.setCOLUMN_MSG_ID(DateUtil.toStr(Long.valueOf(System.currentTimeMillis())));
                    messageLatest.setCOLUMN_CHAT_TYPE("1");
                    messageLatest.setCOLUMN_CREATE_TIME(xiTongTuiJian2.getCreated_at());
                    messageLatest.setCOLUMN_MSG_ISCOMING("1");
                    messageLatest.setCOLUMN_MSG_TEXT(xiTongTuiJian2.getContent());
                    messageLatest.setCOLUMN_MSG_TYPE(xiTongTuiJian2.getMessage_type());
                    messageLatest.setCOLUMN_RECEIVER_ID("");
                    messageLatest.setCOLUMN_SENDER_ID("");
                    if (latestMessageDao.saveLatest(context, messageLatest)) {
                        // 回执给推送服务器
                        jSONObject2.put("type", "112");
                        // The acknowledgement sent is
                        // {"type":"ack","value":[{"notification":{"type":"112"}}]}, the same
                        // whatever type the payload carried.
                        jSONObject3.put("notification", jSONObject2);
                        jSONArray.put(jSONObject3);
                        jSONObject.put("type", "ack");
                        jSONObject.put("value", jSONArray);
                        System.out.println(jSONObject.toString());
                        // If sending throws, the outer catch returns false and the notification is
                        // never shown, although the records are already saved.
                        ConnectionManager.getInstance().getClient().send(jSONObject.toString());
                        notifyNewMessage(context, group);
                    }
                }
            }
            isSuccessful = true;
        } catch (Exception e2) {
            e2.printStackTrace();
            isSuccessful = false;
        }
        // Sent outside the try so the request end is broadcast on success and failure alike.
        context.sendBroadcast(new Intent("com.meijiale.macyandlarry.activity.CHATLIST").putExtra("state", "httpRequestEnd"));
        return isSuccessful;
    }
}
