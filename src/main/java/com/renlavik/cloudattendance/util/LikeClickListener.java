/*
 * Flips the popup's liked flag and reports the new value to the listener, so the first tap on an
 * unliked topic sends true. The popup is closed around the callback.
 */
package com.renlavik.cloudattendance.util;

import android.view.View;

class LikeClickListener  implements View.OnClickListener {
    final TopicPopup owner;

    LikeClickListener(TopicPopup pop) {
        owner = pop;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
        owner.liked = !owner.liked;
        if (owner.listener != null) {
            owner.listener.onLikeClick(v, owner.topic, owner.liked);
        }
        owner.dismiss();
    }
}
