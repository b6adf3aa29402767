/*
 * Draws a vertical strip of letters, each given an equal slice of the view's height, and maps a
 * touch's y position back to the slice under the finger. The touched index is kept between touch
 * events, so the blue highlight and the listener both follow it. setSections and resetSections
 * replace the whole list and redraw.
 */
package com.renlavik.cloudattendance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 字母索引条：竖排显示各分区字母，按下或滑动时把所在字母及其序号交给监听器
 */
public class SideBar extends View {

	private static final List<String> DEFAULT_SECTIONS = Arrays.asList("↑", "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");

	private List<String> sections = new ArrayList<String>(DEFAULT_SECTIONS);
	private ResultListener listener;
	/**
	 * -1 means no letter is pressed; any other value is an index into sections.
	 */
	private int touchedIndex = -1;
	private Paint paint = new Paint();

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnTouchingLetterChangedListener(ResultListener listener) {
		this.listener = listener;
	}

	/** Shows the given letters; the list is copied. **/
	public void setSections(List<String> letters) {
		sections = new ArrayList<String>(letters);
		invalidate();
	}

	/** Back to ↑, A-Z and #. **/
	public void resetSections() {
		sections = new ArrayList<String>(DEFAULT_SECTIONS);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (sections.isEmpty()) {
			return;
		}
		int width = getWidth();
		float itemHeight = (float) getHeight() / sections.size();
		paint.setAntiAlias(true);
		// Text is 80% of the smaller of slice height and width, so letters fit both ways; a 560 px
		// bar with 28 sections has 20 px slices, and at 40 px wide the text is min(16, 32) = 16
		// px.
		paint.setTextSize(Math.min(itemHeight * 0.8f, width * 0.8f));
		for (int i = 0; i < sections.size(); i++) {
			paint.setColor(i == touchedIndex ? Color.BLUE : Color.DKGRAY);
			String letter = sections.get(i);
			float x = (width - paint.measureText(letter)) / 2;
			float y = itemHeight * i + itemHeight * 0.8f;
			canvas.drawText(letter, x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (sections.isEmpty()) {
			return false;
		}
		// Uses the same slicing as drawing: y 310 on a 560 px bar with 28 sections gives
		// 310/560*28 = 15.5, cut to 15. A y at or past the bottom edge gives an index too large,
		// which is rejected below.
		int index = (int) (event.getY() / getHeight() * sections.size());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Only a change of letter is reported while the finger slides.
			if (index != touchedIndex && index >= 0 && index < sections.size()) {
				touchedIndex = index;
				if (listener != null) {
					listener.onResult(sections.get(index), index);
				}
				invalidate();
			}
			return true;
		default:
			// Up, cancel and other actions clear the highlight, so the next press reports its
			// letter even if it is the same one.
			touchedIndex = -1;
			invalidate();
			return true;
		}
	}
}
