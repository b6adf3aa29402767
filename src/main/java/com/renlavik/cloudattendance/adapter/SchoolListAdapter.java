/*
 * Shows a list of schools, each row with a logo, a name, an unread-count badge and the latest
 * message title. The counts and titles are read from SendMessageLogDao on every getView, so they
 * reflect the database at bind time. Rows reuse their views through a SchoolViewHolder kept in the
 * row's tag.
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
import com.valrivel.common.utils.StringUtil;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.api.ApiRequestHelper;
import com.renlavik.cloudattendance.database.GroupFriendDao;
import com.renlavik.cloudattendance.database.SendMessageLogDao;
import com.renlavik.cloudattendance.entity.SnSchool;
import com.renlavik.cloudattendance.util.ImageOptions;
import com.renlavik.cloudattendance.util.PictureUtil;

import java.util.ArrayList;
import java.util.List;

public class SchoolListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<SnSchool> schools;
	private GroupFriendDao schoolDatabase;
    SendMessageLogDao messageDatabase;
    private ImageLoader imageLoader;
    private DisplayImageOptions defaultLogoOptions;
	private SchoolListAdapter self = this;

	public SchoolListAdapter(Context context) {
		this.schools = new ArrayList<SnSchool>();
		this.context = context;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();

        defaultLogoOptions = ImageOptions
                .getPlaceholderImageOptions(R.drawable.morenxuexiaologo);

		schoolDatabase = new GroupFriendDao();
		messageDatabase = new SendMessageLogDao();
	}

	public List<SnSchool> getSchools() {
		return schools;
	}

	public void setSchools(List<SnSchool> schools) {
		// Keeps the caller's list itself and does not refresh, so callers must call
		// notifyDataSetChanged afterwards.
		this.schools = schools;
	}

	@Override
	public int getCount() {
		return schools.size();
	}

	@Override
	public Object getItem(int position) {
		return schools.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just its position, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SchoolViewHolder viewHolder = null;
		// A holder is built only with a freshly inflated row; recycled rows get theirs back from
		// the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_school_no, null);
			viewHolder = new SchoolViewHolder();
			viewHolder.schoolPic = (ImageView) convertView
					.findViewById(R.id.school_pic);
			viewHolder.schoolName = (TextView) convertView
					.findViewById(R.id.school_name);
			viewHolder.noticePop = (TextView) convertView
					.findViewById(R.id.notice_pop);
			viewHolder.msgTip = (TextView) convertView
					.findViewById(R.id.msg_tip);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SchoolViewHolder) convertView.getTag();
		}

        SnSchool school = (SnSchool) getItem(position);
        
        new ApiRequestHelper();
		// The stored logo path is turned into a URL. If PictureUtil does not see an image file,
		// the default logo is set directly, which also clears a recycled row's old logo.
		String schoolLogoPath = ApiRequestHelper.buildRelativeUrl(
				context, school.getSchoolLogo());
		
		if (PictureUtil.isImageFile(schoolLogoPath)) {
			imageLoader.displayImage(schoolLogoPath, viewHolder.schoolPic,
					defaultLogoOptions);
		} else {
			viewHolder.schoolPic.setImageResource(R.drawable.morenxuexiaologo);
		}
		
		viewHolder.schoolName.setText(school.getSchoolName());

		// Queried on every bind, so scrolling reruns this count for each visible school.
		int unReadNumber = messageDatabase.countUnreadBySchool(context,
				school.getSchoolId());
		// Zero hides the badge; a count of 3, for example, shows "3".
		if (unReadNumber > 0) {
			viewHolder.noticePop.setVisibility(View.VISIBLE);
			viewHolder.noticePop.setText(StringUtil
					.getNotNullStr(unReadNumber));
		} else {
			viewHolder.noticePop.setVisibility(View.GONE);
		}

		String latestMsgTitle = messageDatabase.getLatestTitleBySchool(
				context, school.getSchoolId());
		// getLatestTitleBySchool must not return null here. An empty title shows the placeholder
		// string instead.
		if (latestMsgTitle.equals("")) {
			viewHolder.msgTip.setText(R.string.school_no_messagetip);
		} else {
			viewHolder.msgTip.setText(latestMsgTitle);
			
		}

		return convertView;
	}

}
