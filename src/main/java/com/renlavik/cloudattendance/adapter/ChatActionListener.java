/*
 * Callback contract that the chat adapter's listener classes call. Each method receives the
 * Message stored in the touched view's tag. Some also receive the view itself, or, for video, the
 * button and an unread indicator that may be null.
 */
package com.renlavik.cloudattendance.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.renlavik.cloudattendance.entity.Message;

public interface ChatActionListener {

    void onMessageClick(Message message);

    void onHeadClick(Message message);

    void onVideoClick(Message message, ImageButton button, ImageView unread);

    void onImageClick(Message message);

    void onVoiceClick(Message message);

    void onMessageLongClick(Message message, View view);

    void onContentLongClick(Message message, View view);

    void onPicLongClick(Message message, View view);

    void onMediaLongClick(Message message);
}
