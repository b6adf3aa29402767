/*
 * Handles taps and long presses on homework or notice list items. A detail tap asks the user to
 * confirm the child finished the homework. Image and audio taps build a throwaway Message from the
 * attachment to show or play it. A long press opens the item's popup menu.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.adapter.listener.NoticeActionListener;
import com.renlavik.cloudattendance.entity.AttachDescription;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

/**
 * Listener for board item events, including click and long-click events
 *
 *
 */
class HomeWorkActionListener implements NoticeActionListener {

    final HomeWorkActivity activity;

    HomeWorkActionListener(HomeWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDetailClick(View v) {
        final TextView textView = (TextView) v;
        // The tapped view is kept on the activity so that HomeWorkHandler can disable it after
        // signing succeeds.
        activity.emptyView = textView;
        activity.showConfirmDialog("确认信息",
                "\n您的孩子已完成本次作业？\n", "是", "否", new HomeWorkRecallConfirmListener(this, textView), new HomeWorkCancelListener(this), new HomeWorkDismissListener(this));
    }

    public void onEmptyAction(View v) {

    }

    @Override
    public void onImageClick(View v) {
        // The attachment is read from the tag stored under the view's own id, so the adapter must
        // set it under that key.
        AttachDescription ad = (AttachDescription) v.getTag(v.getId());
        Message msg = new Message();
        msg.setCOLUMN_MSG_SOURCE_IMAGE(ad
                .getSourseImgUrl());
        activity.startActivity(new Intent(activity.getContext(), BigImageActivity.class).putExtra("msg", msg));
    }

    @Override
    public void onAudioClick(View v) {
        // Only the attachment's source url is copied into the Message passed to playAudio.
        AttachDescription ad = (AttachDescription) v.getTag(v.getId());
        Message message = new Message();
        message.setCOLUMN_MSG_AUDIO(ad.source_url);
        activity.playAudio(message, (ImageButton) v);
    }

    @Override
    public void onItemLongClick(View view) {
        // The notice is read from the tag under R.id.gv_media. Items without that tag are ignored
        // on long press.
        XiTongTuiJian notice = (XiTongTuiJian) view.getTag(R.id.gv_media);

        if (notice != null) {
            activity.showMessagePopupMenu(view, notice);
        }

    }
}
