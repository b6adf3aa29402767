/*
 * Touch handler for the full-screen ListPopup content. A touch outside the pop_content_list view,
 * as judged by the owner's isTouchInside, dismisses the owner's window. Every touch is consumed by
 * returning true.
 */
package com.renlavik.cloudattendance.util;

import android.view.MotionEvent;
import android.view.View;

import com.renlavik.cloudattendance.R;

class ListPopupTouchListener implements View.OnTouchListener {

	/** 封装的PopupWindow */
	final ListPopup owner;

	/** 弹出窗口的内容View */
	private final View anchorView;

	ListPopupTouchListener(ListPopup popupWindow, View anchorView) {
		super();
		this.owner = popupWindow;
		this.anchorView = anchorView;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		View _object = anchorView.findViewById(R.id.pop_content_list);

		// 点击列表外部时关闭窗口
		if (!owner.isTouchInside(_object, event)) {
			this.owner.popupWindow.dismiss();
		}

		return true;
	}

}
