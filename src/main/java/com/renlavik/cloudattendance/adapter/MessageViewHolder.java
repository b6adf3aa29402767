/*
 * Caches the views of one message row so getView can rebind a recycled row without looking them up
 * again; slots 0 to 3 each pair a layout, a title and a picture.
 */
package com.renlavik.cloudattendance.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MessageViewHolder {
    LinearLayout richLayout;
    LinearLayout textLayout;
    LinearLayout itemLayout0;
    LinearLayout itemLayout1;
    LinearLayout itemLayout2;
    LinearLayout itemLayout3;
    TextView timeText;
    ImageView pic0;
    TextView title0;
    TextView title1;
    ImageView pic1;
    TextView title2;
    ImageView pic2;
    TextView title3;
    ImageView pic3;
    TextView line1;
    TextView line2;
    TextView textTitle;
}
