/*
 * Fetches one friend's profile off the UI thread, using the current user's register name, password
 * and device id. It stores the result in the local friend table, then writes the real name into
 * the given TextView. NoticeAdapter2.showSenderName starts it when its local lookup misses.
 */
package com.renlavik.cloudattendance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.database.FriendDao;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.api2.ApiService;
import com.renlavik.cloudattendance.util.DeviceUtil;
import com.renlavik.cloudattendance.util.UserProviderHelper;

class FriendInfoLoadTask extends FixedAsyncTask<Void, Void, Friend> {
    final NoticeAdapter2 adapter;
    private String userId;
    private TextView nameView;
    private Context context;

    FriendInfoLoadTask(NoticeAdapter2 paramNoticeAdapter2, Context ctx, TextView textView, String id) {
      super();
      adapter = paramNoticeAdapter2;
      nameView = textView;
      userId = id;
      context=ctx;
     }

    @Override
    protected Friend doInBackground(Void... ignored) {
        Friend friend = null;

        // Any exception, including a missing current user, is printed and swallowed, so the result
        // stays null and onPostExecute leaves the view untouched.
        try {
            friend = ApiService.getInstance(context).getFriendInfo(
                    UserProviderHelper.getCurrentUser(context)
                            .getRegisterName(),
                    UserProviderHelper.getCurrentUser(context).getPassword(),
                    DeviceUtil.getDeviceId(context), userId);
            // Only a non-null result is cached, so the next bind of the same sender finds it
            // locally and skips the network.
            if (friend != null) {
                FriendDao friendDatabase = new FriendDao();
                friendDatabase.insertFriend(context, friend);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return friend;
    }

    @Override
    protected void onPostExecute(Friend friend) {
        if (friend != null) {
            // An empty real name leaves the label as it was, which is the blank text
            // showSenderName set before starting the task.
            if (!TextUtils
                    .isEmpty(friend.getRealName())) {
                nameView.setText(friend.getRealName());
            }
        }
    }
}
