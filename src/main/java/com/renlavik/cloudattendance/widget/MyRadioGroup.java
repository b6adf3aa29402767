package com.renlavik.cloudattendance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit inside child layouts (a tab button with its badge): at most
 * one button is checked, and the listener hears each new checked id.
 */
public class MyRadioGroup extends LinearLayout {

	/** -1 while no button is checked. **/
	int checkedId = -1;
	/** Set while the previous button is being unchecked. **/
	boolean checking = false;
	CompoundButton.OnCheckedChangeListener checkedListener;
	private RadioHierarchyChangeListener hierarchyListener;
	private OnCheckedIdChangedListener onCheckedChangeListener;

	public MyRadioGroup(Context context) {
		super(context);
		init();
	}

	public MyRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		checkedListener = new RadioCheckedListener(this);
		hierarchyListener = new RadioHierarchyChangeListener(this);
		super.setOnHierarchyChangeListener(hierarchyListener);
	}

	@Override
	public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
		hierarchyListener.delegate = listener;
	}

	public void setOnCheckedChangeListener(OnCheckedIdChangedListener listener) {
		onCheckedChangeListener = listener;
	}

	/** Records the checked id and tells the listener. **/
	void setCheckedId(int id) {
		checkedId = id;
		if (onCheckedChangeListener != null) {
			onCheckedChangeListener.onCheckedIdChanged(this, checkedId);
		}
	}

	void setButtonChecked(int viewId, boolean checked) {
		View checkedView = findViewById(viewId);
		if (checkedView instanceof RadioButton) {
			((RadioButton) checkedView).setChecked(checked);
		}
	}

	/** The first radio button in the child layout, searched depth first; null if none. **/
	RadioButton findCheckedButton(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof RadioButton) {
				return (RadioButton) child;
			} else if (child instanceof ViewGroup) {
				RadioButton button = findCheckedButton((ViewGroup) child);
				if (button != null) {
					return button;
				}
			}
		}
		return null;
	}
}
