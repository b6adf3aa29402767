/*
 * Feeds a list view with online resource entries, showing each one's title and a local icon picked
 * from its resource form rather than a downloaded image. It reuses the favourites row layout.
 * setFavorites swaps in a whole list and refreshes the view, and a null list counts as zero rows.
 * Row views are recycled through a holder kept in the view tag.
 */
package com.renlavik.cloudattendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.entity.FavoriteOnline;

import java.util.List;

/**
 * 在线资源适配器
 */
public class FavoriteOnlineAdapter extends BaseAdapter {
    /**
     * Package-private, so classes in this package can read or replace the list directly; replacing
     * it that way skips the refresh that setFavorites performs.
     */
    List<FavoriteOnline> favorites;
    private Context context;
    private LayoutInflater inflater;

    public FavoriteOnlineAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setFavorites(List<FavoriteOnline> favorites) {
        this.favorites = favorites;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return favorites == null ? 0 : favorites.size();
    }

    @Override
    public Object getItem(int position) {
        return favorites == null ? null : favorites.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FavoriteOnlineViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.act_favorite_item, null);
            holder = new FavoriteOnlineViewHolder();

            holder.icon = (ImageView) convertView.findViewById(R.id.picture);
            holder.title = (TextView) convertView.findViewById(R.id.subject);

            convertView.setTag(holder);
        } else {
            holder = (FavoriteOnlineViewHolder) convertView.getTag();
        }
        FavoriteOnline item = (FavoriteOnline) getItem(position);
        holder.title.setText(item.getResTitle());
        // The form value is mapped to a drawable resource id, so these icons involve no network
        // load.
        int resId = KeyboardUtil.getResFormIcon(item.getResForm());
        holder.icon.setImageResource(resId);
        return convertView;
    }
}
