/*
 * Displays topic attachment thumbnails, plus an add tile, through the shared image loader. The add
 * tile shows only the add-button placeholder. Paths under the device storage roots load as file
 * URIs. Any other path loads relative to the current user's domain base URL, which is read once at
 * construction.
 */
package com.renlavik.cloudattendance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrivel.common.adapter.BaseListAdapter;
import com.renlavik.cloudattendance.util.ViewFinder;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.TopicAttach;
import com.renlavik.cloudattendance.util.ImageOptions;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import java.util.List;

public class TopicAttachAdapter extends BaseListAdapter<TopicAttach> {
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions addOptions = ImageOptions.getPlaceholderImageOptions(R.drawable.btn_add_topic);
	private DisplayImageOptions thumbOptions = ImageOptions.getDefaultImageOptions();
	private String baseUrl;

	public TopicAttachAdapter(Context context, List<TopicAttach> list) {
		super(context, list);
		// The trailing slash lets relative paths be appended directly, so "a/b.jpg" becomes the
		// base URL followed by "a/b.jpg".
		this.baseUrl = UserProviderHelper.getCurrentUser(context).getDomain().getHdxx_url()+"/";
	}

	@Override
	protected View bindView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = this.mInflater.inflate(R.layout.item_tattach, null);
		}
		
		ImageView ivAttach = (ImageView) ViewFinder.findViewCached(view, R.id.iv_attach);
		
		TopicAttach attach = (TopicAttach) getItem(position);
		
		if(attach.isAdd){
			// With no URI given, the image comes from the placeholder set in addOptions.
			imageLoader.displayImage(null, ivAttach, addOptions);
		}else{
			// Paths starting with these storage roots are loaded as device files; thumb must be
			// non-null for every non-add item.
			if(attach.thumb.startsWith("/storage") || attach.thumb.startsWith("/mnt/sdcard")){//file
				imageLoader.displayImage("file://" + attach.thumb, ivAttach, thumbOptions);
			}else{
				// Server thumbnails ending in ".thumb" are replaced by the attachment's source
				// path.
				if(attach.thumb.endsWith(".thumb")){
					imageLoader.displayImage(baseUrl + attach.getSource(), ivAttach, thumbOptions);
				}else{
					imageLoader.displayImage(baseUrl + attach.thumb, ivAttach, thumbOptions);
				}
			}
		}
		
		return view;
	}
}
