package com.renlavik.cloudattendance.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row views of FriendsListAdapter (item_friends_tree): a section header part and a contact part.
 */
class FriendsTreeViewHolder {
    LinearLayout infoLayout;
    ImageView avatar;
    LinearLayout sectionLayout;
    TextView sectionLine;
    ImageView arrowIcon;
    TextView sectionTitle;
    TextView nameText;
    TextView countText;
    TextView phoneText;
    ImageView callIcon;
    ImageView messageIcon;
    TextView dividerText;
}
