/*
 * Looks up a friend by id off the main thread, then acts on the result on the main thread. With a
 * pending forward message it forwards or sends that message to the friend; with a share message it
 * opens a chat carrying it; otherwise it opens a plain chat. forwardMessage is checked before
 * shareMessage. When no friend is found, the only visible effect is that the progress indicator is
 * hidden.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;

import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.database.FriendDao;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.util.DateUtil;

/**
 * 打开与好友的聊天界面，或把消息转发给好友
 *
 */
public class FriendChatTask extends FixedAsyncTask<Void, Integer, Friend> {
    private String friendId;
    private Exception error = null;
    final GroupTreeActivity activity;

    public FriendChatTask(GroupTreeActivity activity, String friendId) {
        this.activity = activity;
        this.friendId = friendId;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Friend doInBackground(Void... params) {
        return queryFriend(params);
    }

    protected Friend queryFriend(Void[] params) {

        Friend t = null;

        try {
            // Any database exception is caught and stored in error. The result then stays null, so
            // the post step only hides the progress.
            t = new FriendDao().getFriendById(activity, friendId);
        } catch (Exception e) {
            this.error = e;
            e.printStackTrace();
        }

        return t;
    }

    @Override
    protected void onPostExecute(Friend result) {
        openChatWithFriend(result);
    }

    protected void openChatWithFriend(Friend result) {
        try {
            activity.hideProgress();
            if (result != null) {
                if (activity.forwardMessage != null) {
                    // The type text is converted with DateUtil.toInt. Type 5 has its audio field
                    // set to "5" and then goes through forwardToGroup with the friend id and no
                    // group id. Type 12 goes through the same call unchanged. Every other type is
                    // sent with sendToUser.
                    int type = DateUtil.toInt(activity.forwardMessage.getCOLUMN_MSG_TYPE());
                    if (type == 5) {
                        activity.forwardMessage.setCOLUMN_MSG_AUDIO("5");
                        activity.forwardToGroup(result.getUserId(), null);
                    } else if (type == 12) {
                        activity.forwardToGroup(result.getUserId(), null);
                    } else {
                        activity.sendToUser(result.getUserId());
                    }

                } else if (activity.shareMessage != null) {
                    Intent intent = new Intent(activity,
                            ChatDetailActivity.class);
                    intent.putExtra("receiver_id", result
                            .getUserId());
                    intent.putExtra(
                            "photo_share_msg",
                            activity.shareMessage);
                    activity.startActivity(intent);

                } else {
                    activity.startActivity(
                            new Intent(activity, ChatDetailActivity.class).putExtra("receiver_id", result.getUserId()));
                }
                // The screen closes only when a friend was found. Any exception from the branches
                // above is printed and not rethrown.
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
