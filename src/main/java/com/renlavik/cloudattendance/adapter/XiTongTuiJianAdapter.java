/*
 * Row adapter for XiTongTuiJian entries that shows only a title and a remote image in each row.
 * The image is loaded through the shared ImageLoader with default options. Unlike
 * RecommendItemAdapter, it builds no Message and does not branch on message type.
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
import com.renlavik.cloudattendance.database.FriendDao;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.util.ImageOptions;

public class XiTongTuiJianAdapter extends EntityListAdapter<XiTongTuiJian> {

	private Context context;

	private LayoutInflater inflater;

	private ImageLoader imageLoader;

	private DisplayImageOptions imageOptions;

	private FriendDao friendDao;

	@Override
	public void setItems(Group<XiTongTuiJian> items) {
		this.items = items;
	}

	public XiTongTuiJianAdapter(Context context) {
		super(context);
		// The context is kept because getView fetches the inflater service from it.
		this.context = context;
		friendDao = new FriendDao();
		imageLoader = ImageLoader.getInstance();
		imageOptions = ImageOptions.getDefaultImageOptions();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Only new rows are inflated and tagged with a holder; recycled rows are assumed to carry
		// an XiTongTuiJianViewHolder in their tag.
		if (convertView == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.act_xitongtuijian_item_list, null);

			XiTongTuiJianViewHolder holder = new XiTongTuiJianViewHolder();
			holder.subject = (TextView) convertView.findViewById(R.id.subject);
			holder.picture = (ImageView) convertView.findViewById(R.id.picture);

			convertView.setTag(holder);
		}

		XiTongTuiJianViewHolder holder = (XiTongTuiJianViewHolder)convertView.getTag();

		XiTongTuiJian tuijian = items.get(position);
		String image_url = tuijian.getImage_url();

		// The image is requested on every bind, including recycled rows, so the loader replaces
		// whatever the reused view showed before.
		holder.picture.setTag(image_url);
		imageLoader.displayImage(image_url, holder.picture,
				imageOptions);

		holder.subject.setText(tuijian.getTitle());

		return convertView;
	}

}
