/*
 * Comment on a topic, with optional nested replies in childList, that renders itself into a
 * TextView as colored names followed by the text.
 */
package com.renlavik.cloudattendance.entity;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;

import java.util.List;

public class TopicComment {
	public String classid;
	public String classname;
	public String gradeid;
	public String gradename;
	public String content;
	public String createtime;
	/**
	 * A non-empty pid marks this comment as a reply; Topic.removeChild matches it against the
	 * parent's id.
	 */
	public String pid;
	public String source;
	public String photourl;
	public String schoolid;
	public String schoolname;
	public List<TopicComment> childList;
	public String id;
	public String truename;
	public long comseq;
	public String username;
	public String retruename;
	public String reusername;
	public String resourceid;// 话题id

	public void buildComment(Context context, TextView tv) {

		SpannableString START = new SpannableString("");
		SpannableStringBuilder stb = new SpannableStringBuilder(START);
		int from = stb.length();
		int clickableColor = context.getResources().getColor(
				R.color.bjq_comment_user);
		if (!TextUtils.isEmpty(truename)) {
			stb.append(truename);
			stb.setSpan(new ForegroundColorSpan(clickableColor), from, from
					+ truename.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// Adds the reply part only when both pid and retruename are set; e.g. truename Li,
		// retruename Wang and content ok give "Li回复Wang:ok", with spans over 0 to 2 and 4 to 8.
		if (!TextUtils.isEmpty(this.pid) && !TextUtils.isEmpty(retruename)) {
			stb.append("回复");
			from = stb.length();
			stb.append(retruename);
			stb.setSpan(new ForegroundColorSpan(clickableColor), from, from
					+ retruename.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		stb.append(":" + content);
		tv.setText(stb);
	}
}
