/*
 * Switches MyTopicActivity to another class when a class tab is clicked. The tab's index comes
 * from the view tag and picks an entry from classList. Only when its classId differs from
 * currentClass is it applied; the header is then updated and the topics refreshed.
 */
package com.renlavik.cloudattendance.activity.messages;

import android.view.View;

import com.renlavik.cloudattendance.entity.SSOClassInfo;

class MyTopicClassTabClickListener implements View.OnClickListener {

	final MyTopicActivity activity;

	MyTopicClassTabClickListener(MyTopicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// 得到正在点击的索引
		int index = (Integer) v.getTag();
		// 得到点击范围
		SSOClassInfo clickRange = (SSOClassInfo) this.activity.classList.get(index);
		
		// 如果点击了一个不同的范围，则修改它，刷新Menu显示，刷新主贴列表
		if (clickRange.classId.equals(this.activity.currentClass.classId) == false) {
			this.activity.currentClass = clickRange;
			this.activity.updateHeader();
			this.activity.onRefresh();
		}
	}
	
}
