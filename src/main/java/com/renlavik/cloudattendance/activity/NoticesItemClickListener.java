/*
 * Routes actions from notice list items to NoticesActivity. Audio and image taps read the
 * AttachDescription stored as the view's tag under the view's own id, and wrap its URL in a new
 * Message. A long press opens the share dialog for the tagged notice.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.adapter.listener.NoticeActionListener;
import com.renlavik.cloudattendance.entity.AttachDescription;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

class NoticesItemClickListener implements NoticeActionListener {
    final NoticesActivity activity;

    NoticesItemClickListener(NoticesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioClick(View view) {
        // The tag must be set under the view's own id before a tap, since its fields are read
        // right away.
        AttachDescription ad = (AttachDescription) view.getTag(view.getId());
        Message message = new Message();
        message.setCOLUMN_MSG_AUDIO(ad.source_url);
        // Only the audio URL is filled in; the button is passed along so the activity can change
        // its icon while playing.
        activity.playMessageAudio(message, (ImageButton) view);
    }

    @Override
    public void onImageClick(View view) {
        AttachDescription ad = (AttachDescription) view.getTag(view.getId());
        Message message = new Message();
        // Only the source image URL is set; BigImageActivity receives the message as the extra
        // "msg".
        message.setCOLUMN_MSG_SOURCE_IMAGE(ad.getSourseImgUrl());
        activity.startActivity(new Intent(activity.getContext(),
                BigImageActivity.class).putExtra("msg", message));
    }

    @Override
    public void onItemLongClick(View view) {
        // The notice is tagged under R.id.gv_media; a view without that tag opens no dialog.
        XiTongTuiJian notice = (XiTongTuiJian) view.getTag(R.id.gv_media);
        if (notice != null)
            activity.showShareDialog(view, notice);
    }

    public void onPlaybackPause(View view) {

    }

    public void onPlaybackStop(View view) {

    }
}
