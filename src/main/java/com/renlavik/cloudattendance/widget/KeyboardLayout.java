package com.renlavik.cloudattendance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Layout that reports the soft keyboard state from its own height: -1 on the first layout, -3
 * when it shrinks (keyboard shown), -2 when it grows back (keyboard hidden).
 */
public class KeyboardLayout extends LinearLayout {

	public static final int KEYBOARD_STATE_INIT = -1;
	public static final int KEYBOARD_STATE_HIDE = -2;
	public static final int KEYBOARD_STATE_SHOW = -3;

	private boolean initialized = false;
	private boolean keyboardShown = false;
	private int fullHeight;
	private OnIndexSelectedListener stateListener;

	public KeyboardLayout(Context context) {
		super(context);
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnkbdStateListener(OnIndexSelectedListener listener) {
		stateListener = listener;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (!initialized) {
			initialized = true;
			fullHeight = b;
			notifyState(KEYBOARD_STATE_INIT);
		} else {
			fullHeight = Math.max(fullHeight, b);
		}
		if (initialized && keyboardShown && fullHeight == b) {
			keyboardShown = false;
			notifyState(KEYBOARD_STATE_HIDE);
		}
		if (initialized && !keyboardShown && fullHeight > b) {
			keyboardShown = true;
			notifyState(KEYBOARD_STATE_SHOW);
		}
	}

	private void notifyState(int state) {
		if (stateListener != null) {
			stateListener.onIndexSelected(state);
		}
	}
}
