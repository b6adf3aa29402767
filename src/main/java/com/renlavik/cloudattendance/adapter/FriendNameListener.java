/*
 * Volley success callback for the friend-info request that bindView sends when FriendDao has no
 * sender. It writes the friend's real name into the username tip of the row holder captured when
 * the request was made.
 */
package com.renlavik.cloudattendance.adapter;

import com.android.volley.Response;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.util.AppConfig;

class FriendNameListener implements Response.Listener {

    FriendNameListener(ChatListAdapter adapter, ChatViewHolder viewHolder) {
        This = adapter;
        holder = viewHolder;
    }

    public void bindFriendName(Friend firend) {
        String userName = null;
        if(firend.getType().equals(AppConfig.getInstance().getTypeThree())) {
            userName = firend.getRealName();
        } else {
            userName = firend.getRealName();
        }

        holder.usernameTip.setText(userName);
    }

    @Override
    public void onResponse(Object firend) {
        // The response object must be a Friend; any other type makes the cast throw.
        bindFriendName((Friend) firend);
    }

    final ChatListAdapter This;
    private final ChatViewHolder holder;
}
