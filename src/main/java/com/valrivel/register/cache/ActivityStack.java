package com.valrivel.register.cache;

import android.app.Activity;
import android.content.Context;

/**
 * Activity栈
 */
public interface ActivityStack {

	/**
	 * 退出程序
	 */
	void finishAll();
	/**
	 * 入栈
	 */
	void addActivity(Activity activity);


	
	/**
	 * 清楚缓存的登陆的账户
	 */
	void clearCaches(Context context);

}
