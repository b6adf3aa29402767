/*
 * Fills a TextView with a friend's real name. doInBackground runs ChatMessageSyncer.fetchFriend
 * for the user and then reads the friend through the owning adapter's friendDao; onPostExecute
 * passes that result to showFriendName, which writes the real name, or the nouserinfo_tip string
 * when no friend was found.
 */
package com.renlavik.cloudattendance.adapter;

import android.content.Context;
import android.widget.TextView;

import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.chat.ChatMessageSyncer;
import com.renlavik.cloudattendance.entity.Friend;

class FriendNameLoadTask extends FixedAsyncTask<Void, Void, Friend> {
    final MessageListAdapter owner;
    Context context;
    String userId;
    TextView nameView;

    public FriendNameLoadTask(MessageListAdapter owner,Context context, String userId, TextView nameView) {
        super();
        this.owner=owner;
        this.context = context;
        this.userId = userId;
        this.nameView = nameView;
    }

    protected Friend loadFriend(Void... params) {
        Friend r = null;
        // Any exception from the sync or the DAO read is dropped and leaves r null, which
        // showFriendName turns into the nouserinfo_tip text.
        try {
            new ChatMessageSyncer().fetchFriend(this.context, this.userId);
            r = owner.friendDao.getFriendById(this.owner.context, this.userId);
        } catch (Exception e) {
        }
        return r;
    }

    protected void showFriendName(Friend result) {
        try {
            if (null != result) {
                this.nameView.setText(result.getRealName());
            } else {
                this.nameView.setText(context.getResources().getString(R.string.nouserinfo_tip));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected Friend doInBackground(Void... params) {
       return loadFriend(params);
    }

    @Override
    protected void onPostExecute(Friend friend) {
        showFriendName(friend);
    }
}
