/*
 * One page of topics with paging values and query strings; isEnd reports the last page when
 * countSql is empty.
 */
package com.renlavik.cloudattendance.entity;

import android.text.TextUtils;

import java.util.List;

public class TopicInfo {
	public boolean hasContent() {
		return items != null && !items.isEmpty();
	}
	public List<Topic> items;
	public int limit;
	public String countSql;
	public String querySql;
	public int start;
	public int total;
	private boolean isEnd;

	public boolean isEnd() {
		return TextUtils.isEmpty(countSql);
	}
}
