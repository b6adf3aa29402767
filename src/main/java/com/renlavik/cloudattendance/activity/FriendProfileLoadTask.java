/*
 * Loads one friend's record by the activity's personId and fills the profile header with it. A
 * progress dialog opens before the load, and the friendDao lookup runs in doInBackground.
 * showFriend closes the dialog, then either sets the name and header image or shows a toast. Any
 * exception from the lookup is kept in the error field for that toast.
 */
package com.renlavik.cloudattendance.activity;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.ImageOptions;

class FriendProfileLoadTask extends FixedAsyncTask<Void, Void, Friend> {

    final FriendProfileChatInfoActivity activity;
    /**
     * Set only when the lookup throws; showFriend reads it when no friend came back.
     */
    private Exception error;

    FriendProfileLoadTask(FriendProfileChatInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Friend doInBackground(Void... params) {
        return loadFriend(params);
    }

    @Override
    protected void onPreExecute() {
        activity.showProgressDialog();
    }

    @Override
    protected void onPostExecute(Friend friend) {
        showFriend(friend);
    }

    protected Friend loadFriend(Void... params) {
        Friend f = null;
        try {
            f = activity.friendDao.getFriendById(activity, activity.personId);
        } catch (Exception e) {
            error = e;
        }
        return f;
    }

    protected void showFriend(Friend friend) {
        activity.dismissProgressDialog();
        if (friend != null) {
            TextView room_name_tv = (TextView) activity.findViewById(R.id.person_name);
            room_name_tv.setText(friend.getRegisterName());
            //好友头像
            String imageUrl = new StringBuilder(String.valueOf(AppConfig.getInstance()
                    .getSecondaryEndpoint())).append((friend
                    .getHeader_image_url())).toString();
            // The image URL is the secondary endpoint with the friend's header image path
            // appended; the default header drawable serves as placeholder.
            ImageLoader.getInstance().displayImage(imageUrl,
                    ((ImageView) activity.findViewById(R.id.header)),
                    ImageOptions.getPlaceholderImageOptions(R.drawable.f_default_header));

        } else {
            Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
