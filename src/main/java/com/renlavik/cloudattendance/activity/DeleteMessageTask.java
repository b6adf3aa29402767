/*
 * Removes one conversation in two storage steps and reports the outcome on ChatListActivity.
 * doInBackground delegates to deleteMessage, which calls chatStore.deleteByChat and then
 * chatDao.deleteConversation with the same chat type and IDs. onPostExecute passes the resulting
 * flag to handleDeleteResult. On success, that method toasts, reloads the list and broadcasts.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.valrivel.common.async.FixedAsyncTask;

/**
 * 删除会话项的任务
 */
class DeleteMessageTask extends FixedAsyncTask<Void, Void, Boolean> {

    private String fromId;
    private Context context;
    private String toId;
    private String chatType;
    private String msgType;
    private Exception error;
    final ChatListActivity activity;

    public DeleteMessageTask(ChatListActivity activity1, Context context,
                             String fromId, String toId, String chatType, String msgType) {
        super();
        activity = activity1;
        this.fromId = fromId;
        this.toId = toId;
        this.chatType = chatType;
        this.msgType = msgType;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {

    }

    protected Boolean deleteMessage(Void... params) {
        boolean deleteSucceed = false;
        try {
            // The result is true only when both steps report success; an exception at either step
            // is stored in error and turns the result to false.
            deleteSucceed = activity.chatStore.deleteByChat(activity, fromId, toId,
                    chatType, msgType);
            if (deleteSucceed) {
                // This runs only after deleteByChat succeeds, so a failed first step skips the
                // conversation delete.
                deleteSucceed = activity.chatDao.deleteConversation(activity, chatType, fromId, toId);
                if (deleteSucceed && !"1".equals(chatType)) {
                    "0".equals(chatType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            error = e;
            deleteSucceed = false;
        }
        return deleteSucceed;
    }

    /**
     * Any exception while toasting, reloading or broadcasting is caught, and its message is shown
     * as a toast instead.
     */
    protected void handleDeleteResult(Boolean deleteSucceed) {
        try {
            if (deleteSucceed) {
                Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
                activity.reloadChats();
                Intent intent = new Intent(
                        "showtabtip");
                intent.putExtra("info", "main_tab_chat");
                activity.sendBroadcast(intent);
            } else {
                Toast.makeText(activity, "删除失败，请重试",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return deleteMessage(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleDeleteResult(result);
    }

}
