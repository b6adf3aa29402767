/*
 * Base ListActivity with helpers for friend-list screens: hiding the keyboard, wiring a back
 * button and search clicks, toggling a side bar, and scrolling a PinnedSectionListView to a
 * section. Each instance registers itself with ActivityManager2 in onCreate.
 */
package com.renlavik.cloudattendance.activity;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.ActivityManager2;
import com.renlavik.cloudattendance.entity.Node;
import com.renlavik.cloudattendance.util.PinnedSectionListView;
import com.renlavik.cloudattendance.widget.SideBar;

public class FriendsAbstractActivity extends ListActivity {

	/**
	 * getCurrentFocus() returns null when nothing has focus; the resulting exception is printed
	 * and ignored.
	 */
	void hideKeyboard() {
		try {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void initBackButton(Context mContext) {
		ImageButton backBtn = (ImageButton) findViewById(R.id.image_btn_left);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new FinishClickListener(this));
	}

	protected void setItemClickListener(View root, String keyword) {
		try {
			root.setOnClickListener(new SearchClickListener(this, keyword));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * For a later section with header views present, it jumps to size minus headViewsCount, or to
	 * the section position when size is below headViewsCount. For example, size 5 with 2 headers
	 * selects row 3. For the same section it jumps back to the header only if the list has
	 * scrolled past it. An earlier section, no header views or a null node leaves the list where
	 * it is.
	 */
	protected void scrollToSection(PinnedSectionListView listView, Node selectedNode, Node node,
			int headViewsCount, int size) {
		if (node != null && selectedNode != null) {
			if (node.getSectionPosition() > selectedNode.getSectionPosition()) {
				if (headViewsCount > 0) {
					if (size < headViewsCount) {
						listView.setSelection(node.getSectionPosition());
					} else {
						listView.setSelection(size - headViewsCount);
					}
				}

			} else {
				if (node != null
						&& node.getSectionPosition() == selectedNode.getSectionPosition()
						&& headViewsCount > 0) {
					if (listView.getFirstVisiblePosition() > node.getSectionPosition()) {
						listView.setSelection(node.getSectionPosition());
					}
				}
			}
		}
	}

	protected void setSideBarVisible(SideBar sideBar, boolean isShow) {
		try {
			if (isShow) {
				sideBar.setVisibility(View.VISIBLE);
			} else {
				// GONE frees the side bar's space in the layout.
				sideBar.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager2.getInstance().addActivity(this);
	}

}
