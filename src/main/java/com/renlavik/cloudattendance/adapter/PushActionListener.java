/*
 * Callback contract for actions on a pushed entity: plain and long clicks on the item, plus
 * detail, feedback, share and delete actions.
 */
package com.renlavik.cloudattendance.adapter;

import com.renlavik.cloudattendance.entity.XiTongTuiJian;

public interface PushActionListener {
	void onItemClick(XiTongTuiJian entity);
	void onItemLongClick(XiTongTuiJian entity);
	
	void onDetailClick(XiTongTuiJian entity);
	void onFeedbackClick(XiTongTuiJian entity);
	
	void onShareClick(XiTongTuiJian entity);
	void onDeleteClick(XiTongTuiJian entity);
}
