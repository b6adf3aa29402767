/*
 * A header tap opens MyTopicActivity with the class JSON, the head photo and the current class,
 * taken from the activity at the moment of the click.
 */
package com.renlavik.cloudattendance.activity.messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

// 点击头部的头像：进入“我的主题”，带上当前班级。
class BJQLoadingHeaderListener implements View.OnClickListener {
	final BJQActivity activity;

	BJQLoadingHeaderListener(BJQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("classInfo", this.activity.classInfoJson);
		bundle.putString("headPhoto", this.activity.headPhoto);
		// The class goes in as a Serializable, so its type must implement Serializable.
		bundle.putSerializable("curClassItem", this.activity.currentClass);
		Intent intent = new Intent(this.activity, MyTopicActivity.class);
		intent.putExtras(bundle);
		this.activity.startActivity(intent);
	}
}
