/*
 * Lists the user's groups. Each row shows a fixed group image, the group's name and, in brackets,
 * a member count read from the local group database. Each group is an ArrayMap keyed by strings,
 * with "g_name" for the display name and "g_id" for the count lookup. The list starts empty, so
 * the adapter can be shown before setGroups is called.
 */
package com.renlavik.cloudattendance.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.database.GroupFriendDao;
import com.renlavik.cloudattendance.util.ImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组列表适配器
 */
public class MyGroupAdapter extends BaseAdapter {

    /**
     * Starts as an empty list so getCount works before any data arrives. setGroups must not pass
     * null, because getCount and getItem use the list without a check.
     */
    private List<ArrayMap<String, String>> groups = new ArrayList<ArrayMap<String, String>>();
    private Context context;
    private LayoutInflater inflater;
    private MyGroupAdapter self = this;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private GroupFriendDao groupDao;

    public MyGroupAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageLoader = ImageLoader.getInstance();
        this.displayOptions = ImageOptions.getPlaceholderImageOptions(R.drawable.g_jigou_header);
        this.groupDao=new GroupFriendDao();
    }

    public List<ArrayMap<String, String>> getGroups() {
        return groups;
    }

    /**
     * Only swaps the reference; the caller has to call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setGroups(List<ArrayMap<String, String>> groups) {
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyGroupViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_wodequzu, null);
            holder = new MyGroupViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.touxiang);
            holder.name = (TextView) convertView.findViewById(R.id.mingcheng);
            holder.hint = (TextView) convertView.findViewById(R.id.tishi);

            convertView.setTag(holder);
        } else {
            holder = (MyGroupViewHolder) convertView.getTag();
        }
        ArrayMap<String, String> item = (ArrayMap<String, String>) getItem(position);
        holder.avatar.setBackgroundResource(R.drawable.g_jigou_header);
        holder.name.setText(item.get("g_name"));
        // The count query runs on every bind, on the thread that calls getView, so each shown row
        // costs one database lookup. The returned number is shown in brackets, so 5 becomes "(5)".
        holder.hint.setText("(" + groupDao.countGroupFriends(convertView.getContext(), item.get("g_id")) + ")");
        return convertView;
    }

}
