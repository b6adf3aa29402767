/*
 * Click handler that bindView attaches to the video button.
 */
package com.renlavik.cloudattendance.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.Message;

class VideoClickListener implements View.OnClickListener {
    final ChatListAdapter This;

    VideoClickListener(ChatListAdapter adapter) {
        This = adapter;
    }

    /**
     * Looks up the button and the unread mark among the clicked view's parent's children. The
     * unread view is null when the parent lacks it. The Message is null unless the row is type
     * "3".
     */
    public void onClick(View v) {
        if (This.actionListener != null) {
            Message message = (Message) v.getTag();


            View parent = (View)v.getParent();
            ImageButton btn = (ImageButton)parent.findViewById(R.id.btn_vedio);
            View unreadView = parent.findViewById(R.id.unread);
            ImageView unread = null;
            if(unreadView != null) {
                unread = (ImageView) unreadView;
            }
            This.actionListener.onVideoClick(message, btn, unread);

        }
    }

}
