/*
 * Holder for the child views that bindView looks up in a freshly inflated row, stored as that
 * row's tag. A field is null when the layout lacks its id; bindView null-checks progressBar and
 * sendFailImage before using them.
 */
package com.renlavik.cloudattendance.adapter;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ChatViewHolder {
    ImageView headImage;
    ImageView unreadImage;
    TextView usernameTip;
    RelativeLayout contentLayout;
    TextView contentTip;
    ImageView tuiJianImage;
    TextView contentText;
    TextView sendTimeText;
    ImageButton videoButton;
    LinearLayout voiceLayout;
    LinearLayout mediaLayout;
    TextView descText;
    Button voiceButton;
    TextView voiceTimeText;
    ImageView picImage;
    ImageView mediaImage;
    ProgressBar progressBar;
    ImageView sendFailImage;

    ChatViewHolder() {
    }
}
