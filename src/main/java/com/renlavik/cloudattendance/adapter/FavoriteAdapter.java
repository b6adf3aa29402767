/*
 * Feeds a list view with favourite entries, and each row shows a title and an icon loaded from a
 * link through the shared image loader. Callers hand in the whole list with setFavorites, which
 * triggers a redraw; until then the adapter reports zero rows. Rows reuse inflated views through a
 * holder stored in the view tag, so the id lookups happen once per inflated row.
 */
package com.renlavik.cloudattendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.Favorites;
import com.renlavik.cloudattendance.util.ImageOptions;

import java.util.List;

/**
 * 收藏适配器
 */
public class FavoriteAdapter extends BaseAdapter {

    private List<Favorites> favorites;
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    /**
     * The inflater, the image loader singleton and the default display options are fetched once
     * here and reused for every row.
     */
    public FavoriteAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageLoader = ImageLoader.getInstance();
        this.displayOptions = ImageOptions.getDefaultImageOptions();
    }

    /**
     * Keeps the given list reference as it is, then notifies the view so it asks again for the
     * count and the rows.
     */
    public void setFavorites(List<Favorites> favorites) {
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
        FavoriteViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.act_favorite_item, null);
            holder = new FavoriteViewHolder();

            holder.title = (TextView) convertView.findViewById(R.id.subject);
            holder.icon = (ImageView) convertView.findViewById(R.id.picture);
            convertView.setTag(holder);
        } else {
            holder = (FavoriteViewHolder) convertView.getTag();
        }
        Favorites item = this.favorites.get(position);

        String imgLink = item.getIcon();
        // Tags the icon with its link before loading, so the view carries the source of the image
        // it is showing.
        holder.icon.setTag(imgLink);
        imageLoader.displayImage(imgLink, holder.icon, this.displayOptions);
        holder.title.setText(item.getTitle());
        return convertView;
    }

}
