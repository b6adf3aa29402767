/*
 * Shows a small floating menu with like and comment actions beside a list row and forwards taps to
 * a TopicActionListener. The constructor fixes the topic, like state, row position and anchor.
 * LikeClickListener and CommentClickListener read these fields and the listener directly, and
 * LikeClickListener flips liked. setListener should be called before the user taps; otherwise taps
 * only close the popup.
 */
package com.renlavik.cloudattendance.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.adapter.listener.TopicActionListener;
import com.renlavik.cloudattendance.entity.Topic;

public class TopicPopup {

    PopupWindow popupWindow;
    TopicActionListener listener;
    Topic topic;
    int position = 0;
    boolean liked;
    int itemPosition ;
    View anchor;
    /**
     * lvPosition is passed unchanged to onCommentClick as the item position.
     */
    public TopicPopup(View anchor, Topic tpic, boolean like, int lvPosition) {
        liked = like;
        topic = tpic;
        itemPosition = lvPosition;
        this.anchor = anchor;
    }

    @SuppressLint("ResourceAsColor")
    private View createContentView(Context ctx) {
        LayoutInflater factory = (LayoutInflater) ctx.getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
        View contentView = factory.inflate(R.layout.pop_bjq_float, null);
        TextView tvLike = (TextView) contentView.findViewById(R.id.tv_like);
        TextView tvComment = (TextView) contentView.findViewById(R.id.tv_comment);
        tvLike.setOnClickListener(new LikeClickListener(this));
        tvComment.setOnClickListener(new CommentClickListener(this));
        return contentView;
    }

    /**
     * Returns null for a null view. Otherwise, for a view at screen (200, 300) sized 100 by 50, it
     * gives left 200, top 300, right 300 and bottom 350.
     */
    public Rect getRectOnScreen(View v) {
        int[] location = new int[2];
        Rect rcTmp = null;
        try {
            //try: null == v
            v.getLocationOnScreen(location);
        } catch (NullPointerException ex) {
            return rcTmp;
        }
        rcTmp = new Rect();
        rcTmp.left = location[0];
        rcTmp.top = location[1];
        rcTmp.right = rcTmp.left + v.getWidth();
        rcTmp.bottom = rcTmp.top + v.getHeight();
        return rcTmp;
    }

    /**
     * Does nothing before show or after the popup has closed.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The anchor parameter, not the field, positions the popup; the comment callback receives the
     * field.
     */
    public void show(View anchor, Context ctx) {
        View contentView = createContentView(ctx);
        int popW = ctx.getResources()
                .getDimensionPixelOffset(R.dimen.popupWindow_width);
        popupWindow = new PopupWindow(contentView, popW,
                LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.AnimationPreview);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.alpha(128)));
        WindowManager manager = (WindowManager) ctx.getSystemService(ctx.WINDOW_SERVICE);
        int popupWindow_padding = (int) ctx.getResources()
                .getDimension(R.dimen.popupWindow_margin);
        // x is the anchor's left minus the popup width minus the margin: left 600, popW 300 and
        // margin 20 put the popup at x 280, level with the anchor's top.
        Rect listRect = getRectOnScreen(anchor);
        int listHeight =  anchor.getHeight() ;
        int listWidth =  anchor.getWidth();
        //显示浮层于anchor之左
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, listRect.left - popW - popupWindow_padding, listRect.top);
    }

    public void setListener(TopicActionListener listener2) {
        this.listener = listener2;
    }

}
