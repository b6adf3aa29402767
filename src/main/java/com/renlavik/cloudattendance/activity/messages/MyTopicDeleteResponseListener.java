/*
 * Handles the server's reply to a topic deletion. Progress is hidden for every reply. On success,
 * the deleted topic's position is stored on MyTopicActivity, loadMode becomes DEL and loadTopics
 * reloads the list.
 */
package com.renlavik.cloudattendance.activity.messages;

import com.android.volley.Response;
import com.renlavik.cloudattendance.entity.BJQCodeMsg;

/** 删除主题响应，删除该条主题在列表中的显示。 */
class MyTopicDeleteResponseListener implements Response.Listener<BJQCodeMsg> {

	final MyTopicDeleteConfirmListener owner;
	
	MyTopicDeleteResponseListener(MyTopicDeleteConfirmListener listener, int position) {
		this.owner = listener;
		this.position = position;
	}
	
	private final int position;
	
	public void onDeleteResult(BJQCodeMsg response) {
		// 隐藏提示。
		this.owner.owner.activity.hideProgress();
		
		// 如果成功了，就把主题显示削去。
		if (response.success == true) {
			// 设定为删除后刷新。
			this.owner.owner.activity.position = this.position;
			this.owner.owner.activity.loadMode = LoadMode.DEL;
			this.owner.owner.activity.loadTopics();
		}
	}

	
	@Override
	public void onResponse(BJQCodeMsg response) {
		this.onDeleteResult(response);
	}
	
}
