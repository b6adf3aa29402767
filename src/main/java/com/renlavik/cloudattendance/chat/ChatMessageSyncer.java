/*
 * Pulls new items from the server one category at a time and stores them locally. System messages,
 * school send logs, group messages and one-to-one messages each have their own sync method. Each
 * one reads the current user's credentials and last sync marker, calls ApiService and hands the
 * reply to DAOs. Group and one-to-one batches go through saveMessages, which fetches unknown
 * friends and groups, passes each message to processMessage inside one database transaction, and
 * advances the stored sync markers only after a commit. Broadcasts tell the chat list that a
 * request began, ended or brought new messages. Every sync method returns true on success, on an
 * empty reply and on ServerException, while an exception thrown before the outcome is set leaves
 * it false.
 */
package com.renlavik.cloudattendance.chat;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renlavik.cloudattendance.api2.ApiService;
import com.renlavik.cloudattendance.data.CategoryTitles;
import com.renlavik.cloudattendance.database.AppDbo;
import com.renlavik.cloudattendance.database.FriendDao;
import com.renlavik.cloudattendance.database.GroupDao;
import com.renlavik.cloudattendance.database.LatestMessageDao;
import com.renlavik.cloudattendance.database.MessageDao;
import com.renlavik.cloudattendance.database.SendMessageLogDao;
import com.renlavik.cloudattendance.database.SystemRecommendDao;
import com.renlavik.cloudattendance.e.ServerException;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.FriendGroup;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.SnSendmessagelog;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.AudioUtil;
import com.renlavik.cloudattendance.util.DateUtil;
import com.renlavik.cloudattendance.util.DeviceUtil;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.NotificationHelper;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import java.util.Date;
import java.util.Iterator;

/**
 * 实时主动获取消息
 *
 */
public class ChatMessageSyncer {
    /**
     * Recreated at the start of syncSystemMessages, syncGroupMessages and syncP2pMessages; only
     * syncSystemMessages uses it, to save the whole fetched batch in one call.
     */
    private SystemRecommendDao recommendDao;

    /**
     * Sends the chat-list broadcast with state "httpRequestEnd", closing the "httpRequestBegin"
     * sent at the start of a sync. The sync methods call it on their empty, error and
     * ServerException paths, and notifyNewMessage sends it before announcing new items.
     */
    private void sendRequestEndBroadcast(Context context) {
        context.sendBroadcast(new Intent("com.meijiale.macyandlarry.activity.CHATLIST").putExtra("state", "httpRequestEnd"));
    }

    /**
     * Announces a batch of send logs by its last entry. A synthetic Message carries the log's type
     * as chat type, its subType as group id, and a text made of 收到, the category title and 消息.
     * Null or empty batches are ignored, and an exception anywhere skips the broadcasts that
     * follow it.
     */
    private void notifySchoolMessage(Context context, Group<SnSendmessagelog> group) {
        if (group != null && group.size() > 0) {
            NotificationHelper notificationHelper = new NotificationHelper();
            try {
                SnSendmessagelog snSendmessagelog = group.get(group.size() - 1);
                String str = "收到" + CategoryTitles.getTitle(snSendmessagelog.getType()) + "消息";
                Message message = new Message();
                message.setCOLUMN_MSG_TYPE(DateUtil.toStr(17));
                message.setCOLUMN_CHAT_TYPE(snSendmessagelog.getType() + "");
                message.setCOLUMN_GROUP_ID(snSendmessagelog.getSubType() + "");
                message.setCOLUMN_MSG_TXT(str);
                notificationHelper.showNotification(context, message);
                Intent intent = new Intent("showtabtip");
                intent.putExtra("info", "main_tab_chat");
                context.sendBroadcast(intent);
                // Uses state "haveSchoolNoMessage" rather than the "haveMessage" sent for chat
                // batches.
                context.sendBroadcast(new Intent("com.meijiale.macyandlarry.activity.CHATLIST").putExtra("state", "haveSchoolNoMessage"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ends the request first, then notifies for the newest item. A system-message batch wins over
     * a chat batch when both are given, and its last entry is skipped when
     * NotificationFilter.isFiltered returns true. The tab tip and "haveMessage" broadcasts still
     * go out when the filter suppressed the notification or both batches are null; an exception
     * before them skips both.
     */
    private void notifyNewMessage(Context context, Group<XiTongTuiJian> group, Group<Message> group2) {
        sendRequestEndBroadcast(context);
        NotificationHelper notificationHelper = new NotificationHelper();
        try {
            if (group != null) {
                XiTongTuiJian xiTongTuiJian = group.get(group.size() - 1);
                if (xiTongTuiJian != null && !NotificationFilter.isFiltered(context, xiTongTuiJian)) {
                    notificationHelper.showNotification(context, xiTongTuiJian.getMessage());
                }
            } else if (group2 != null) {
                notificationHelper.showNotification(context, group2.get(group2.size() - 1));
            }
            Intent intent = new Intent("showtabtip");
            intent.putExtra("info", "main_tab_chat");
            context.sendBroadcast(intent);
            context.sendBroadcast(new Intent("com.meijiale.macyandlarry.activity.CHATLIST").putExtra("state", "haveMessage"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在一个事务中逐条入库，某条失败则不提交
     */
    private boolean saveMessages(Context context, Group<Message> messageList) {
        SQLiteDatabase sQLiteDatabase = null;
        // The outcome starts false and holds the result of the last processed message, so a batch
        // in which no message has a sender or receiver id is never committed and returns false.
        // Example: with three messages where the second fails in processMessage, the loop stops,
        // setTransactionSuccessful is never called, endTransaction rolls back, and the sync
        // markers stay unchanged.
        boolean z = false;
        try {
            sQLiteDatabase = AppDbo.getInstance(context).getWritableDatabase();
            sQLiteDatabase.beginTransaction();
            for (Message message : messageList) {
                // Entries with neither a sender id nor a receiver id are skipped and do not change
                // the outcome.
                if (message.getCOLUMN_SENDER_ID() != null || message.getCOLUMN_RECEIVER_ID() != null) {
                    // Makes sure the sender and its group exist locally before the message is
                    // stored; this can call the server while the transaction is still open.
                    fetchMissingSenders(context, message.getCOLUMN_GROUP_ID(), message.getCOLUMN_SENDER_ID());
                    message.setCOLUMN_MSG_ISCOMING("1");
                    if (!TextUtils.isEmpty(message.getCOLUMN_MSG_AUDIO())) {
                        try {
                            // The duration is computed from the audio path joined to the secondary
                            // endpoint. If that throws, neither the length nor the read state is
                            // set, but the message is still stored.
                            message.setCOLUMN_MSG_AUDIO_LENGHT(AudioUtil.formatAudioDuration(context, AppConfig.getInstance().getSecondaryEndpoint() + message.getCOLUMN_MSG_AUDIO()));
                            message.setCOLUMN_MSG_READ_STATE("0");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The first message that processMessage rejects breaks the loop with the
                    // outcome false, so the whole transaction is abandoned.
                    z = processMessage(context, message, messageList);
                    if (!z) {
                        break;
                    }
                }
            }
            if (z) {
                sQLiteDatabase.setTransactionSuccessful();
            }
            if (sQLiteDatabase != null) {
                sQLiteDatabase.endTransaction();
            }
        } catch (Exception e2) {
            if (sQLiteDatabase != null) {
                sQLiteDatabase.endTransaction();
            }
        } catch (Throwable th) {
            if (sQLiteDatabase != null) {
                sQLiteDatabase.endTransaction();
            }
            throw th;
        }
        // Sync markers move forward only after a committed save; on failure they keep their
        // previous values.
        if (z) {
            updateSyncTimes(context, messageList);
        }
        return z;
    }

    /**
     * Copies into the user store whichever of the three sync markers came back with the batch. A
     * null marker leaves the stored value as it was, and a failure partway keeps the markers
     * already written.
     */
    private void updateSyncTimes(Context context, Group<Message> messageList) {
        try {
            if (messageList.getPublic_message_sync_at() != null) {
                UserProviderHelper.setPublicMessageSyncAt(context, messageList.getPublic_message_sync_at());
            }
            if (messageList.getF_sync() != null) {
                UserProviderHelper.setP2pMessageSyncAt(context, messageList.getF_sync());
            }
            if (messageList.getG_sync() != null) {
                UserProviderHelper.setGroupMessageSyncAt(context, messageList.getG_sync());
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Calls the server only when the group id is not stored yet, using the current user's register
     * name, password, device id and school id. A null reply stores nothing, and errors are printed
     * and swallowed, so a missing group never stops the caller.
     */
    protected void fetchFriendGroup(Context context, String groupId) {
        try {
            if (!new GroupDao().existsGroup(context, groupId)) {
                FriendGroup friendGroup = ApiService.getInstance(context).fetchFriendGroup(UserProviderHelper.getCurrentUser(context).getRegisterName(), UserProviderHelper.getCurrentUser(context).getPassword(), DeviceUtil.getDeviceId(context), groupId, UserProviderHelper.getCurrentUser(context).getSchool_id());
                if (friendGroup != null) {
                    new GroupDao().insertGroup(context, friendGroup);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 先检查是否要去获取好友信息或者班级信息
     *
     * @param context
     * @param groupId
     * @param senderId
     */
    public void fetchMissingSenders(Context context, String groupId, String senderId) {
        // Ids are parsed with DateUtil.toInt and only positive ones trigger a lookup, so
        // syncSystemMessages passes "-1" as the group id to fetch the sender alone.
        try {
            if (DateUtil.toInt(groupId) > 0) {
                fetchFriendGroup(context, groupId);
            }
            if (DateUtil.toInt(senderId) > 0) {
                fetchFriend(context, senderId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores one message. The latest-message row is written first; if that fails, nothing else is
     * stored and false is returned. Types that isDisplayableType accepts (parsed value 5 or more)
     * go to the system recommend table, the others to MessageDao, where only a positive insert
     * result counts. Example: type "9" goes to the recommend table, type "3" to MessageDao.
     */
    public boolean processMessage(Context context, Message message, Group<Message> group) {
        boolean z = false;
        try {
            MessageDao messageDao = new MessageDao();
            LatestMessageDao latestMessageDao = new LatestMessageDao();
            SystemRecommendDao systemRecommendDao = new SystemRecommendDao(context);
            if (latestMessageDao.saveFromMessage(context, message)) {
                if (MessageTypes.isDisplayableType(message.getCOLUMN_MSG_TYPE())) {
                    z = systemRecommendDao.insertMessage(context, message);
                } else if (messageDao.insertMessage(context, message) > 0) {
                    z = true;
                    System.out.println("msg process success");
                } else {
                    System.out.println("msg process failure");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return z;
    }

    /**
     * Follows the same pattern as fetchFriendGroup for one friend: the server is asked only when
     * FriendDao has no row for the id, and errors are swallowed.
     */
    public void fetchFriend(Context context, String friendId) {
        try {
            if (new FriendDao().getFriendById(context, friendId) == null) {
                Friend friend = ApiService.getInstance(context).fetchFriend(UserProviderHelper.getCurrentUser(context).getRegisterName(), UserProviderHelper.getCurrentUser(context).getPassword(), DeviceUtil.getDeviceId(context), friendId);
                if (friend != null) {
                    new FriendDao().insertFriend(context, friend);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches system messages newer than the user's public sync marker, for the request type that
     * mapMessageType gives. Each item's sender is looked up and its message is written to the
     * latest-message table before the batch is saved in one call. A null or empty reply counts as
     * success.
     */
    public Boolean syncSystemMessages(Context context, String str) {
        this.recommendDao = new SystemRecommendDao(context);
        boolean z = false;
        try {
            context.sendBroadcast(new Intent("com.meijiale.macyandlarry.activity.CHATLIST").putExtra("state", "httpRequestBegin"));
            User currentUser = UserProviderHelper.getCurrentUser(context);
            Group<XiTongTuiJian> group = ApiService.getInstance(context).fetchSystemMessages(currentUser.getPublic_message_sync_at(), UserProviderHelper.getCurrentUser(context).getUserId(), UserProviderHelper.getCurrentUser(context).getPassword(), DeviceUtil.getDeviceId(context), MessageTypes.mapMessageType(str));
            if (group != null && group.size() > 0) {
                Iterator<XiTongTuiJian> it = group.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    XiTongTuiJian next = it.next();
                    fetchMissingSenders(context, "-1", next.getSender_id());
                    new LatestMessageDao().saveFromMessage(context, next.getMessage());
                }
                z = this.recommendDao.saveGroup(group);
            } else {
                z = true;
            }
            // A non-empty reply is announced even when saving it failed; otherwise only the
            // request end is broadcast.
            if (0 != 0 && ((Group) null).size() > 0 || (group != null && group.size() > 0)) {
                notifyNewMessage(context, group, (Group<Message>) null);
            } else {
                sendRequestEndBroadcast(context);
            }
        } catch (ServerException e) {
            z = true;
            sendRequestEndBroadcast(context);
        } catch (Exception e2) {
            e2.printStackTrace();
            sendRequestEndBroadcast(context);
        }
        return z;
    }

    /**
     * Fetches school send logs since the marker kept by UserProviderHelper rather than the one on
     * the User object. It stores them with insertAll, succeeding when more than zero rows are
     * reported, then moves that marker to the reply's public sync value. This method sends no
     * begin or end broadcast and announces the batch through notifySchoolMessage.
     */
    public Boolean syncSendLog(Context context, String type) {
        SendMessageLogDao sendMessageLogDao = new SendMessageLogDao();
        boolean z = false;
        try {
            User currentUser = UserProviderHelper.getCurrentUser(context);
            Group<SnSendmessagelog> fetchSendLogs = ApiService.getInstance(context).fetchSendLogs(UserProviderHelper.getSchoolNoMsgSyncAt(context), currentUser.getUserId(), currentUser.getSchool_id(), currentUser.getPassword(), DeviceUtil.getDeviceId(context), MessageTypes.mapMessageType(type));
            if (fetchSendLogs != null && fetchSendLogs.size() > 0) {
                z = sendMessageLogDao.insertAll(context, fetchSendLogs) > 0;
            } else {
                z = true;
            }
            if (z) {
                UserProviderHelper.setSchoolNoMsgSyncAt(context, fetchSendLogs.getPublic_message_sync_at());
            }
            notifySchoolMessage(context, fetchSendLogs);
        } catch (ServerException e3) {
            z = true;
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        return z;
    }

    /**
     * Fetches group messages since the user's group sync marker and saves them through
     * saveMessages. A null reply returns false, and an empty one returns true without saving. The
     * Logger calls time the fetch and the save.
     */
    public Boolean syncGroupMessages(Context context, String messageType) {
        this.recommendDao = new SystemRecommendDao(context);
        boolean z = false;
        try {
            context.sendBroadcast(new Intent("com.meijiale.macyandlarry.activity.CHATLIST").putExtra("state", "httpRequestBegin"));
            User currentUser = UserProviderHelper.getCurrentUser(context);
            Logger.logInfo("开始取消息" + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
            Group<Message> messageList = ApiService.getInstance(context).fetchMessages(currentUser.getGroup_message_sync_at(), UserProviderHelper.getCurrentUser(context).getRegisterName(), UserProviderHelper.getCurrentUser(context).getPassword(), DeviceUtil.getDeviceId(context), MessageTypes.mapMessageType(messageType));
            Logger.logInfo("开始入库" + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
            if (messageList != null && messageList.size() > 0) {
                z = saveMessages(context, messageList);
            } else if (messageList == null || messageList.size() != 0) {
                z = false;
            } else {
                z = true;
            }
            Logger.logInfo("入库完成" + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
            // Non-empty batches are announced through notifyNewMessage whatever saveMessages
            // returned; otherwise only the request end is broadcast.
            if ((messageList != null && messageList.size() > 0) || (0 != 0 && ((Group) null).size() > 0)) {
                notifyNewMessage(context, (Group<XiTongTuiJian>) null, messageList);
            } else {
                sendRequestEndBroadcast(context);
            }
        } catch (ServerException e) {
            z = true;
            sendRequestEndBroadcast(context);
        } catch (Exception e2) {
            e2.printStackTrace();
            sendRequestEndBroadcast(context);
        }
        return z;
    }

    /**
     * Follows the same flow as syncGroupMessages, but reads the one-to-one sync marker and calls
     * fetchMessagesAlt. saveMessages still advances any of the three markers the reply carries.
     */
    public Boolean syncP2pMessages(Context context, String messageType) {
        this.recommendDao = new SystemRecommendDao(context);
        boolean z = false;
        try {
            context.sendBroadcast(new Intent("com.meijiale.macyandlarry.activity.CHATLIST").putExtra("state", "httpRequestBegin"));
            User currentUser = UserProviderHelper.getCurrentUser(context);
            Logger.logInfo("开始取消息" + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
            Group<Message> messageList = ApiService.getInstance(context).fetchMessagesAlt(currentUser.getP2p_message_sync_at(), UserProviderHelper.getCurrentUser(context).getRegisterName(), UserProviderHelper.getCurrentUser(context).getPassword(), DeviceUtil.getDeviceId(context), MessageTypes.mapMessageType(messageType));
            Logger.logInfo("得到消息" + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
            Logger.logInfo("开始入库" + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
            if (messageList != null && messageList.size() > 0) {
                z = saveMessages(context, messageList);
            } else if (messageList == null || messageList.size() != 0) {
                z = false;
            } else {
                z = true;
            }
            Logger.logInfo("入库完成" + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
            if ((messageList != null && messageList.size() > 0) || (0 != 0 && ((Group) null).size() > 0)) {
                notifyNewMessage(context, (Group<XiTongTuiJian>) null, messageList);
            } else {
                sendRequestEndBroadcast(context);
            }
        } catch (ServerException e) {
            z = true;
            sendRequestEndBroadcast(context);
        } catch (Exception e2) {
            e2.printStackTrace();
            sendRequestEndBroadcast(context);
        }
        return z;
    }
}
