/*
 * Feeds a ViewPager with one ImageView per advertising item, building each view on first use and
 * keeping it in a position-indexed list for reuse. setItems swaps in the data and empties that
 * list, so later instantiateItem calls build fresh views from the new items. Each image comes
 * either from a resource id or from a URL loaded through the shared ImageLoader.
 */
package com.renlavik.cloudattendance.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.adapter.listener.AdClickListener;
import com.renlavik.cloudattendance.entity.AdertisingItem;
import com.renlavik.cloudattendance.util.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public class AdvertisingPagerAdapter extends PagerAdapter {

    private Context context;
    AdClickListener listener;
    private List<AdertisingItem> items;
    /**
     * Cache of built views indexed by pager position; unbuilt slots hold null, and the list stays
     * null until the first instantiateItem.
     */
    private List<ImageView> imageViews;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public AdvertisingPagerAdapter(Context context,AdClickListener listener) {
        this.context = context;
        this.listener=listener;
        LayoutInflater.from(context);
        this.imageLoader = ImageLoader.getInstance();
        displayOptions = ImageOptions.getPlaceholderImageOptions(R.drawable.test_jiaoxuegg);
    }

    public void setItems(List<AdertisingItem> items) {
        this.items = items;
        // Clearing forces views to be rebuilt; otherwise a position would keep the old item's
        // image and tag. A null list makes getCount return 0.
        if(imageViews!=null&&imageViews.size()!=0){
            imageViews.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        if(imageViews==null){
            imageViews=new ArrayList<ImageView>();
        }
        ImageView imageView = null;
        try {
            // The cache is indexed by position. A view is built only when no view is cached at that
            // index. Otherwise the cached view at that index is reused as it is.
            while(imageViews.size()<position+1){
                // Pads with nulls so set(position, …) below has a slot; on an empty cache,
                // position 2 adds three entries.
                imageViews.add(null);
            }
            if(imageViews.get(position)==null){
                imageView=new ImageView(context);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                imageView.setTag(items.get(position));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageViews.set(position,imageView);
                imageView.setOnClickListener(new MovementMethodHelper(this));
                // An empty URL means the item's id is used as a drawable resource id; otherwise
                // the URL is loaded with displayOptions.
                if(items.get(position).getImageUrl().isEmpty()){
                    imageView.setImageResource(items.get(position).getId());
                }else{
                    imageLoader.displayImage(items.get(position).getImageUrl(),imageView,displayOptions);
                }
            }else{
                imageView=imageViews.get(position);
            }
            ((ViewPager)container).addView(imageView);
        }catch (Exception e){
            e.printStackTrace();
        }

        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
