/*
 * Topic with its attachments, comments and likes, plus helpers that flatten comments and fill a
 * TextView with liker names. getTotalComment builds a cached flat list on first use and
 * removeChild edits that cache, so the cache must exist before anything is removed. setLikeUsers
 * is the entry for the like text: it either hides the view or calls addClickablePart, which
 * reorders plList in place.
 */
package com.renlavik.cloudattendance.entity;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// 话题接口
public class Topic {
	public String classid;
	public String classname;
	public List<String> classidList;
	public String photourl;
	public String content;
	public String schoolid;
	public String schoolname;
	public String createtime;
	public String id;
	public int likenum;
	public int readnum;
	public int replynum;
	public List<TopicAttach> cattList;
	public List<TopicComment> commList;
	public List<TopicLike> plList;
	public String username;
	public String truename;
	/**
	 * Flat cache of comments and their direct replies; built lazily and not refreshed when
	 * commList changes.
	 */
	private List<TopicComment> totalComments;

	// 当前用户的点赞排在最前，点赞人姓名着色
	private SpannableStringBuilder addClickablePart(Context context) {
		StringBuilder strBuf = new StringBuilder();
		int likenum = this.likenum;
		// Needs a current user, since its real name is compared against each liker's truename.
		User mine = UserProviderHelper.getCurrentUser(context);
		TopicLike me = null;
		int size = plList.size();
		for (int i = 0; i < size; i++) {
			if (plList.get(i) != null
					&& !TextUtils.isEmpty(plList.get(i).truename)) {
				if (plList.get(i).truename.equals(mine.getRealName())) {
					me = plList.get(i);
					plList.remove(i);
					break;
				}
			}
		}
		// Moves the first like whose truename equals the user's real name to the front, changing
		// plList itself.
		if (me != null)
			plList.add(0, me);
		// Reads likenum entries, so plList must hold at least likenum items.
		for (int i = 0; i < likenum; i++) {
			strBuf.append(plList.get(i).truename + "、");
		}
		// Cuts the last separator, e.g. Li、Wang、 becomes Li、Wang.
		String str = strBuf.substring(0, strBuf.lastIndexOf("、")).toString();
		SpannableStringBuilder spanableInfo = new SpannableStringBuilder("");
		spanableInfo.append(str);
		String[] names = str.split("、");
		int clickableColor = context.getResources().getColor(
				R.color.bjq_comment_user);
		if (names.length > 0) {
			for (int i = 0; i < names.length; i++) {
				String name = names[i];
				int from = str.indexOf(name);
				spanableInfo.setSpan(new ForegroundColorSpan(clickableColor), from, from + name.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		return spanableInfo;
	}

	public void buildTotalComment() {
		totalComments = new ArrayList<TopicComment>();
		// Only one level is flattened: each comment is followed by its direct children, and
		// commList must not be null.
		for (TopicComment com : commList) {
			totalComments.add(com);
			List<TopicComment> childs = com.childList;
			if (childs != null) {
				for (TopicComment c : childs) {
					totalComments.add(c);
				}
			}
		}
	}

	public List<TopicComment> getTotalComment() {
		if (totalComments == null) {
			buildTotalComment();
		}
		return totalComments;
	}

	public void removeChild(TopicComment comment) {
		// Also drops the direct replies whose pid equals the removed comment's id.
		totalComments.remove(comment);
		Iterator<TopicComment> ite = totalComments.iterator();
		while (ite.hasNext()) {
			TopicComment comm = ite.next();
			if (!TextUtils.isEmpty(comm.pid) && comm.pid.equals(comment.id)) {
				ite.remove();
			}
		}
	}

	public void setLikeUsers(Context context, TextView tv) {
		if (likenum > 0 && plList != null && !plList.isEmpty()) {
			tv.setVisibility(TextView.VISIBLE);
			tv.setFocusable(false);
			tv.setLongClickable(false);
			tv.setText(addClickablePart(context),
					TextView.BufferType.SPANNABLE);
		} else {
			tv.setVisibility(TextView.GONE);
			tv.setText("");
		}
	}
}
