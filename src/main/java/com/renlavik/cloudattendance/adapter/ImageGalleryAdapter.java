/*
 * A view pager adapter for a picture gallery: each page is a plain ImageView created when the
 * pager asks for it, filled asynchronously by the shared ImageLoader from the resource's path, and
 * removed from the container when the pager drops the page.
 */
package com.renlavik.cloudattendance.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlavik.cloudattendance.entity.VcomResourse;
import com.renlavik.cloudattendance.util.ImageOptions;

import java.util.List;

/**
 * Pages of the picture gallery: one image per resource, loaded from its path.
 */
public class ImageGalleryAdapter extends PagerAdapter {

	private Context context;
	private List<VcomResourse> resources;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	public ImageGalleryAdapter(Context context, List<VcomResourse> resources) {
		this.context = context;
		// The list is held, not copied, so later changes to it reach the pager only after
		// notifyDataSetChanged.
		this.resources = resources;
		this.imageLoader = ImageLoader.getInstance();
		this.displayOptions = ImageOptions.getNoMemoryCacheImageOptions();
	}

	@Override
	public int getCount() {
		return resources.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key returned by instantiateItem is the ImageView itself, so an identity
		// comparison is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		// FIT_CENTER keeps the whole picture visible at its own aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageLoader.displayImage(resources.get(position).path, imageView, displayOptions);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the ImageView that instantiateItem returned for this position.
		container.removeView((View) object);
	}
}
