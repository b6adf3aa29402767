/*
 * Closes the topic popup, then, if a listener is set, reports the comment tap with the anchor,
 * clicked view, topic and row position.
 */
package com.renlavik.cloudattendance.util;

import android.view.View;

class CommentClickListener implements View.OnClickListener {
    final TopicPopup owner;

    CommentClickListener(TopicPopup pop) {
        owner = pop;
    }

    @Override
		public void onClick(View v) {
			owner.dismiss();
			if (owner.listener != null) {
				owner.listener.onCommentClick(owner.anchor, v, owner.topic, owner.itemPosition);			
			}
		}
	}
