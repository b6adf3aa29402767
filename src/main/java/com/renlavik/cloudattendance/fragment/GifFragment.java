/*
 * Displays one resource image as a page. The resource comes from the arguments bundle, and its
 * path suffix chooses between the animated GifView and a plain ImageView. For the ImageView, the
 * image loader fills it while GifLoadingListener toggles the progress bar. The loader and its
 * no-memory-cache options are set in the no-arg constructor, which the resource constructor also
 * runs.
 */
package com.renlavik.cloudattendance.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.entity.VcomResourse;
import com.renlavik.cloudattendance.util.DateUtil;
import com.renlavik.cloudattendance.util.ImageOptions;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.widget.GifView;

/**
 * 展示模块 Fragment
 * 
 */
@SuppressLint({ "ValidFragment", "InflateParams" })
public class GifFragment extends Fragment {

	private VcomResourse resource;
	private View contentView;
	private GifView gifView;
	private ImageView imageView;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	public GifFragment() {
		imageLoader = ImageLoader.getInstance();
		displayOptions = ImageOptions.getNoMemoryCacheImageOptions();
	}

	// The resource also goes into the arguments, so a fragment the system recreates through the
	// constructor above reads it back in onCreateView.
	public GifFragment(VcomResourse resource) {
		// Runs the no-arg constructor first, so the loader and options exist on both construction
		// paths.
		this();
		this.resource = resource;
		Bundle args = new Bundle();
		args.putSerializable("resource", resource);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		contentView = inflater.inflate(R.layout.item_gif, null);
		// Requires arguments holding a "resource" entry, as the resource constructor sets them.
		resource = (VcomResourse) getArguments().getSerializable("resource");
		String path = resource.path;
		// The suffix from the shared utility decides which of the two views shows the image.
		String suffix = DateUtil.getSuffix(path);
		// 加载不同类型格式的图片
		if (KeyboardUtil.isGif(suffix)) {
			gifView = (GifView) contentView.findViewById(R.id.gif_view);
			// Only the view for the chosen format is made visible.
			gifView.setVisibility(View.VISIBLE);
			// The resource is tagged on the view so that code holding the view can read it back.
			gifView.setTag(resource);
			gifView.setResource(path);
		} else {
			imageView = (ImageView) contentView.findViewById(R.id.pic_view);
			imageView.setVisibility(View.VISIBLE);
			ProgressBar progressBar = (ProgressBar) contentView
					.findViewById(R.id.loading);
			// The listener shows the progress bar when loading starts and hides it on success or
			// failure.
			imageLoader.displayImage(path, imageView, displayOptions,
					new GifLoadingListener(this, progressBar));
		}
		Logger.logInfo("GifFragment 初始化");
		return contentView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

}
