package com.renlavik.cloudattendance.activity.messages;

import android.os.AsyncTask;

import com.renlavik.cloudattendance.entity.Categorys;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

/**
 * Reads the first page of every category (newest from t_xitongtuijian, the others from
 * t_recommand_type), rebuilds the pager with them and marks the messages read.
 */
class MessageLoadTask extends AsyncTask<Void, Void, Void> {
	final ExpertRecommend activity;

	MessageLoadTask(ExpertRecommend activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		activity.messagesByCategory.clear();
		for (Categorys category : ExpertRecommend.categories) {
			Group<XiTongTuiJian> items;
			if (Categorys.NEWEST.equals(category)) {
				// 最新：每日推荐消息(类型5)的前6条
				items = activity.publicMessageDao.queryPageByType(activity.getContext(), "5", 0, 6);
			} else {
				items = activity.messageCache.queryByItemType(activity.getContext(), category.getItem_type(), 0);
			}
			activity.messagesByCategory.put(category, items);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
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
