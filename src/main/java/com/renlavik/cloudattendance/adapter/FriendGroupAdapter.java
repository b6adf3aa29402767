/*
 * Fills a grid of group members. Each cell shows either a member's avatar and real name or, for
 * the special user ids "add" and "del", an add or a remove button in place of the avatar. It
 * builds on EntityListAdapter for item storage, so setItems and getItem come from there. When the
 * extra icon flag is on, every member cell except the first shows a badge. Avatars are fetched by
 * putting the configured secondary endpoint in front of each member's image path.
 */
package com.renlavik.cloudattendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.ImageOptions;

/**
 * 用户分组适配器
 */
public class FriendGroupAdapter extends EntityListAdapter<Friend> {
    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    private Context context;
    /**
     * Controls whether member cells show the badge. The setter does not refresh the grid, so a new
     * value shows only on the next bind.
     */
    private boolean showExtraIcon;

    public FriendGroupAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.imageLoader = ImageLoader.getInstance();
        this.displayOptions = ImageOptions.getPlaceholderImageOptions(R.drawable.f_default_header);

    }

    @Override
    public void setItems(Group<Friend> items) {
        super.setItems(items);
    }

    public void setShowExtraIcon(boolean showExtraIcon) {
        this.showExtraIcon = showExtraIcon;
    }

    public boolean isShowExtraIcon() {
        return showExtraIcon;
    }

    /**
     * Two view types are declared, one for position 0 and one for every other position, so the
     * first cell's recycled view is kept apart from the rest.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 0;
        else
            return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int count = getCount();
        FriendGroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_friendgroup_gridview, null);
            holder = new FriendGroupViewHolder();

            holder.header = (ImageView) convertView.findViewById(R.id.header);
            holder.operator = (ImageView) convertView.findViewById(R.id.oper);
            holder.badge = (ImageView) convertView.findViewById(R.id.jianhao);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (FriendGroupViewHolder) convertView.getTag();
        }

        Friend friend = (Friend) getItem(position);
        // Control cells hide the avatar, name and badge and show only the operator button. Its
        // background is set on every bind because a recycled view may hold either button.
        if ("add".equals(friend.getUserId())) {//添加好友
            holder.header.setVisibility(View.GONE);
            holder.operator.setVisibility(View.VISIBLE);
            holder.operator.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.roominfo_add_btn));
            holder.name.setVisibility(View.GONE);
            holder.badge.setVisibility(View.GONE);
        } else if ("del".equals(friend.getUserId())) {
            holder.header.setVisibility(View.GONE);
            holder.operator.setVisibility(View.VISIBLE);
            holder.operator.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.roominfo_minus_btn));
            holder.name.setVisibility(View.GONE);
            holder.badge.setVisibility(View.GONE);
        } else {
            // Member cells reset the visibility of every view, since a recycled cell may come from
            // an add or a remove button.
            holder.operator.setVisibility(View.GONE);
            holder.name.setVisibility(View.VISIBLE);
            holder.header.setVisibility(View.VISIBLE);
            if (isShowExtraIcon()) {
                // Position 0 never gets the badge, even when the flag is on.
                if (position == 0) {
                    holder.badge.setVisibility(View.GONE);
                } else {
                    holder.badge.setVisibility(View.VISIBLE);
                }
            } else {
                holder.badge.setVisibility(View.GONE);
            }
            if (friend.getType().equals(AppConfig.getInstance().getTypeThree())) {
                holder.name.setText(friend.getRealName());
            } else {
                holder.name.setText(friend.getRealName());
            }

            // The endpoint and the image path are joined as plain strings, so the path must be
            // relative to that endpoint.
            imageLoader.displayImage(AppConfig.getInstance().getSecondaryEndpoint() + friend.getHeader_image_url(), holder.header, displayOptions);
        }
        return convertView;
    }

}
