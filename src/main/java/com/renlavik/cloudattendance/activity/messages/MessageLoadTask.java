package com.renlavik.cloudattendance.activity.messages;

import android.os.AsyncTask;

import com.renlavik.cloudattendance.entity.Categorys;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the first page of every category (newest from t_xitongtuijian, the others from
 * t_recommand_type), rebuilds the pager with them and marks the messages read.
 */
class MessageLoadTask extends AsyncTask<Void, Void, Void> {
	final ExpertRecommend activity;
	// each load fills its own map: loads overlap (a new message and onNewIntent both reload)
	final Map<Categorys, Group<XiTongTuiJian>> loaded = new LinkedHashMap<Categorys, Group<XiTongTuiJian>>();

	MessageLoadTask(ExpertRecommend activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		for (Categorys category : ExpertRecommend.categories) {
			Group<XiTongTuiJian> items;
			if (Categorys.NEWEST.equals(category)) {
				// 最新：每日推荐消息(类型5)的前6条
				items = activity.publicMessageDao.queryPageByType(activity.getContext(), "5", 0, 6);
			} else {
				items = activity.messageCache.queryByItemType(activity.getContext(), category.getItem_type(), 0);
			}
			loaded.put(category, items);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.messagesByCategory = loaded;
		activity.pagerAdapter.clearPages();
		activity.pagerAdapter.updateCategories(activity.messagesByCategory);
		if (activity.tabStrip != null) {
			activity.tabStrip.setViewPager(activity.viewPager);
		}
		if (activity.pageNum < activity.pagerAdapter.getCount()) {
			activity.viewPager.setCurrentItem(activity.pageNum);
		}
		activity.markMessagesRead();
	}
}
