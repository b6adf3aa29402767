/*
 * Backs a list of schools: each row is inflated once, its three views are cached in a holder
 * stored as the view's tag, and bindSchool fills them with the school's logo, name and
 * description. The logo path is turned into a URL and handed to the shared image loader, with a
 * bundled default logo as the fallback.
 */
package com.renlavik.cloudattendance.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.renlavik.cloudattendance.activity.FriendProfileActivity;
import com.renlavik.cloudattendance.api.ApiRequestHelper;
import com.renlavik.cloudattendance.entity.FriendsZhuLiuItem;
import com.renlavik.cloudattendance.entity.SnSchool;
import com.renlavik.cloudattendance.util.ImageOptions;
import com.renlavik.cloudattendance.util.PictureUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 公众号搜索结果列表
 *
 */
public class SchoolListAdapter2 extends BaseAdapter {

    private List<SnSchool> schools = new ArrayList<>();
    public ArrayMap<String, Integer> indexMap = new ArrayMap<>();
    private Context context;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public SchoolListAdapter2(Context context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        // Display options built around the same default logo drawable that bindSchool falls back
        // to.
        displayOptions = ImageOptions.getPlaceholderImageOptions(R.drawable.morenxuexiaologo);
    }

    private void bindSchool(SchoolViewHolder2 viewHolder, ViewGroup parent, SnSchool school, int position) {

        try {
            ApiRequestHelper apiRequestHelper = new ApiRequestHelper();
            String logoUrl = apiRequestHelper.buildRelativeUrl(context, school.getSchoolLogo());

            // Only a URL that PictureUtil accepts as an image goes to the loader; anything else
            // sets the default logo at once, which also replaces any picture left over from a
            // recycled row.
            if (PictureUtil.isImageFile(logoUrl)) {
                imageLoader.displayImage(logoUrl, viewHolder.logo, displayOptions);
            } else {
                viewHolder.logo.setImageResource(R.drawable.morenxuexiaologo);
            }

            viewHolder.nameText.setText(school.getSchoolName());
            viewHolder.descriptionText.setText(school.getSchoolDes());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a friend's profile screen, passing the value of the item's node as the person_id
     * extra; errors are only logged.
     */
    private void openProfile(FriendsZhuLiuItem user, View view) {
        try {
            Intent intent = new Intent(view.getContext(), FriendProfileActivity.class);
            intent.putExtra("person_id", user.getNode().getValue());
            view.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live backing list, so changes made through it change the adapter's rows.
     */
    public List<SnSchool> getSchools() {
        return schools;
    }

    /**
     * Stores the caller's list itself, not a copy; it must not be null, because getCount reads its
     * size.
     */
    public void setSchools(List<SnSchool> schools) {
        this.schools = schools;
    }

    @Override
    public int getCount() {
        return schools.size();
    }

    @Override
    public Object getItem(int i) {
        return schools.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        SchoolViewHolder2 viewHolder;

        // A null convertView means no row is available for reuse, so the layout is inflated
        // against the parent without being attached, and the holder is built only this once.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_school_no_search, parent, false);
            viewHolder = new SchoolViewHolder2();
            viewHolder.logo = (ImageView) convertView.findViewById(R.id.school_pic);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.school_name);
            viewHolder.descriptionText = (TextView) convertView.findViewById(R.id.msg_tip);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SchoolViewHolder2) convertView.getTag();
        }

        bindSchool(viewHolder, parent, schools.get(i), i);
        return convertView;
    }

}
