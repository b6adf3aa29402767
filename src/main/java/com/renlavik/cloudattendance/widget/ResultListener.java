package com.renlavik.cloudattendance.widget;

/**
 * 处理返回数据接口
 */
public interface ResultListener {
	/**
	 * 处理返回数据
	 */
	public void onResult(String result, int flag);
}
