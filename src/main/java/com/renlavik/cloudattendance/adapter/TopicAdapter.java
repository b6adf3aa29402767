/*
 * Expandable list adapter where each group is a Topic post and its children are that topic's
 * comments from getTotalComment. Group rows show the sender's avatar, the HTML content, an
 * attachment grid, the creation time and the liked users, plus a delete link shown only on the
 * current user's own posts. Clicks go through small listener classes that hold this adapter and
 * read its package-private listener, commentListener and context fields. The current user is read
 * once in the constructor, so the avatar prefix and the name check stay fixed for the adapter's
 * life.
 */
package com.renlavik.cloudattendance.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlavik.cloudattendance.util.ViewFinder;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.adapter.listener.OnTopicDeleteListener;
import com.renlavik.cloudattendance.adapter.listener.TopicActionListener;
import com.renlavik.cloudattendance.activity.BigImageActivity;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.Topic;
import com.renlavik.cloudattendance.entity.TopicAttach;
import com.renlavik.cloudattendance.entity.TopicComment;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.DateFormatter;
import com.renlavik.cloudattendance.util.ImageOptions;
import com.renlavik.cloudattendance.util.TopicPopup;
import com.renlavik.cloudattendance.util.UserProviderHelper;
import com.renlavik.cloudattendance.widget.FixedGridView;

import java.util.List;

public class TopicAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;

	private ImageLoader imageLoader;

	private DisplayImageOptions imageOptions;

	private List<Topic> topics;

	private String photoUrlPrefix;

	TopicActionListener listener;

	OnTopicDeleteListener commentListener;

	Context context;

	private String userName;

	/**
	 * A current user is needed here: its domain gives the avatar URL prefix and its register name
	 * decides which topics get a delete link.
	 */
	public TopicAdapter(Context context, List<Topic> topics, TopicActionListener listener, OnTopicDeleteListener commentListener) {
		this.context = context;
		this.topics = topics;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		imageOptions = ImageOptions.getPlaceholderImageOptions(R.drawable.bjq_default_header);
		User user = UserProviderHelper.getCurrentUser(context);
		// Avatar URLs are this prefix plus topic.photourl; for example, a photourl of a.jpg gives
		// hdxx_url + "/comments.photo?img=a.jpg".
		photoUrlPrefix = user.getDomain().getHdxx_url() + "/comments.photo?img=";

		this.listener = listener;
		this.userName = user.getRegisterName();
		this.commentListener = commentListener;
	}

	/**
	 * Called from TopicImageClickListener. It opens BigImageActivity with a Message that carries
	 * only the image to show, under the "msg" extra. When the attachment's thumb ends in ".thumb"
	 * the source is shown; otherwise the thumb value itself is used.
	 */
	final void openBigImage(TopicAttachAdapter adapter, int position) {
		Message cmd = new Message();
		TopicAttach attach = (TopicAttach) adapter.getItem(position);
		if (attach.thumb.endsWith(".thumb"))
			cmd.setCOLUMN_MSG_SOURCE_IMAGE(attach.getSource());
		else
			cmd.setCOLUMN_MSG_SOURCE_IMAGE(attach.thumb);
		Intent intent = new Intent(context, BigImageActivity.class);
		intent.putExtra("msg", cmd);
		context.startActivity(intent);
	}
	
	public List<Topic> getTopics() {
		return topics;
	}

	/**
	 * TopicDeleteClickListener reads this field at click time, so listeners already attached to
	 * rows use the new handler.
	 */
	public void setCommentListener(OnTopicDeleteListener commentListener) {
		this.commentListener = commentListener;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Child indexes map directly onto positions in the topic's total comment list.
		return ((Topic) getGroup(groupPosition)).getTotalComment().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
							 ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.item_comment, null);

		View view_line = ViewFinder.findViewCached(convertView, R.id.view_line);
		// The separator shows only above the first comment of each topic.
		if (childPosition == 0)
			view_line.setVisibility(View.VISIBLE);
		else
			view_line.setVisibility(View.GONE);

		TopicComment comment = (TopicComment) getChild(groupPosition, childPosition);
		TextView tv_comment = ViewFinder.findViewCached(convertView, R.id.tv_comment);
		// The comment fills tv_comment itself through buildComment.
		comment.buildComment(context, tv_comment);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((Topic) getGroup(groupPosition)).getTotalComment().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return topics.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return topics == null ? 0 : topics.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.item_bjq, null);
		Topic topic = (Topic) getGroup(groupPosition);

		TextView tv_content = ViewFinder.findViewCached(convertView, R.id.tv_content);
		ImageButton btnFloat = ViewFinder.findViewCached(convertView, R.id.btn_float);
		ImageView iv_header = ViewFinder.findViewCached(convertView, R.id.iv_header);
		TextView tv_sender = ViewFinder.findViewCached(convertView, R.id.tv_sender);
		FixedGridView gv_catlist = ViewFinder.findViewCached(convertView, R.id.gv_catlist);
		TextView tv_createtime = ViewFinder.findViewCached(convertView, R.id.tv_createtime);
		TextView tv_like = ViewFinder.findViewCached(convertView, R.id.tv_like);
		TextView tv_del = ViewFinder.findViewCached(convertView, R.id.tv_del);
		View view_line = ViewFinder.findViewCached(convertView, R.id.view_line);

		// An empty photourl passes null instead of the bare prefix, so no request is made for a
		// URL without an image name.
		String photoUrl = (!TextUtils.isEmpty(topic.photourl)) ? photoUrlPrefix + topic.photourl : null;
		imageLoader.displayImage(photoUrl, iv_header, imageOptions);

		tv_sender.setText(topic.truename);

		if (!TextUtils.isEmpty(topic.content)) {
			// Tabs are removed before the content is rendered as HTML.
			String content = topic.content.replaceAll("\t", "");
			tv_content.setVisibility(View.VISIBLE);
			tv_content.setText(Html.fromHtml(content));
			tv_content.setClickable(false);
		} else {
			tv_content.setVisibility(View.GONE);
		}

		if (topic.cattList != null && topic.cattList.size() > 0) {
			gv_catlist.setVisibility(View.VISIBLE);
			// A transparent selector keeps touched grid cells from showing a highlight.
			gv_catlist.setSelector(new ColorDrawable(Color.TRANSPARENT));
			// A new attachment adapter and click listener are created on each bind, so a recycled
			// row's grid always shows and opens this topic's attachments.
			TopicAttachAdapter adapter = new TopicAttachAdapter(context, topic.cattList);
			gv_catlist.setAdapter(adapter);
			gv_catlist.setOnItemClickListener(new TopicImageClickListener(this, adapter));
		} else {
			gv_catlist.setVisibility(View.GONE);
		}

		// createtime is read as yyyyMMddHHmmss and shown as yyyy-MM-dd HH:mm, which drops the
		// seconds.
		tv_createtime.setText(DateFormatter.convert(topic.createtime, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
		// Only topics whose username equals the current user's register name get the delete link;
		// its listener captures this group position for the delete callback.
		if (userName.equals(topic.username)) {
			tv_del.setVisibility(View.VISIBLE);
			tv_del.setOnClickListener(new TopicDeleteClickListener(this, topic, groupPosition));
		} else {
			tv_del.setVisibility(View.GONE);
		}

		// A new popup helper is made on each bind, tying the float button to this topic and group
		// position.
		TopicPopup helper = new TopicPopup(convertView, topic, true, groupPosition);
		btnFloat.setOnClickListener(new TopicFloatClickListener(this, helper));

		if (topic.plList != null && topic.plList.size() > 0) {
			tv_like.setVisibility(View.VISIBLE);
			topic.setLikeUsers(context, tv_like);
		} else {
			tv_like.setVisibility(View.GONE);
		}

		// The first topic hides its separator, so no divider sits above the top row.
		if (groupPosition == 0)
			view_line.setVisibility(View.GONE);
		else
			view_line.setVisibility(View.VISIBLE);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
