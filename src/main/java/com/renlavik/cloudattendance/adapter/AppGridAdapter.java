package com.renlavik.cloudattendance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.database.SendMessageLogDao;
import com.renlavik.cloudattendance.database.SystemRecommendDao;
import com.renlavik.cloudattendance.entity.AppItem;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import java.util.List;

/**
 * Grid of app entries, each with an icon, a title and an unread badge.
 */
public class AppGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<AppItem> items = null;
	private Context context;
	private int selectedPosition = -1;
	private SystemRecommendDao typeNameResolver;
	private SendMessageLogDao unreadCounter;
	private User user;

	public AppGridAdapter(Context context) {
		this.context = context;
		this.typeNameResolver = new SystemRecommendDao(context);
		this.unreadCounter = new SendMessageLogDao();
		this.user = UserProviderHelper.getCurrentUser(context);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	// 列表项目
	public void setItems(List<AppItem> items) {
		this.items = items;

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list means an empty grid.
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return (items == null) ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.act_teacher_app_item, null);

			holder = new AppViewHolder();

			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);

			holder.titleView = (TextView) convertView.findViewById(R.id.title);

			holder.badgeView = (TextView) convertView
					.findViewById(R.id.tv_noread_num);

			convertView.setTag(holder);
		} else {
			holder = (AppViewHolder) convertView.getTag();
		}

		AppItem item = items.get(position);

		if (item != null) {
			holder.titleView.setText(item.getTitle());

			holder.iconView.setImageResource(item.getIcon());

			// Type 0 never shows a badge.
			if (item.getType() != 0) {
				String notReadNum = "";// 获取当前栏目的未读消息数
				int type = item.getType();
				// The type range picks the unread source. Below 4352 the system recommend table is
				// counted by type. From 4352 to 4607 send logs for the school are counted, and
				// getData() must be an Integer there. 4611 adds types 8 and 9. Any other type
				// leaves the count empty.
				if (item.getType() < 4352) {
					notReadNum = typeNameResolver.countNewByType(context, type
							+ "");
				} else if (item.getType() < 4608) {
					notReadNum = unreadCounter.countUnreadByType(context,
							user.getSchool_id(), (Integer) item.getData())
							+ "";
				} else if (item.getType() == 4611) {
					notReadNum = (unreadCounter.countUnreadByType(context,
							user.getSchool_id(), 8) +
							 unreadCounter.countUnreadByType(context, user.getSchool_id(), 9))
							+ "";
				}
				// The number is shown only when it is non-empty and not "0".
				if (!TextUtils.isEmpty(notReadNum) && !"0".equals(notReadNum)) {
					holder.badgeView.setVisibility(View.VISIBLE);
					holder.badgeView.setText(notReadNum);
				} else {
					holder.badgeView.setVisibility(View.GONE);
				}
				
				// isNew forces the badge visible even when there is no count.
				if(item.getIsNew()){
					holder.badgeView.setVisibility(View.VISIBLE);
				}
			} else {
				holder.badgeView.setVisibility(View.GONE);
			}

		}

		return convertView;
	}

}
