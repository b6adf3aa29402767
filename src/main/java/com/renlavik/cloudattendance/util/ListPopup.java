/*
 * Shows a PopupWindow listing the toString() of each item, in one of two forms chosen by
 * fullScreen: a full-screen window with an inflated ListView, a PopupListAdapter and an optional
 * title, or a narrow dropdown of stacked buttons placed under an anchor view. Listeners, title and
 * mode are read while show() builds the views, so the setters must be called first. Each show()
 * stores a new window in popupWindow, which dismiss() and ListPopupTouchListener act on.
 * ListPopupTouchListener closes the full-screen window when a touch falls outside the list.
 */
package com.renlavik.cloudattendance.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;

import java.util.List;

@SuppressWarnings("deprecation")
public class ListPopup<T> {

	AdapterView.OnItemClickListener itemClickListener; // listview的点击事件.

	private View.OnClickListener buttonClickListener; // 按钮的点击事件

	View.OnClickListener clickListener;

	public PopupWindow popupWindow; // 弹出式窗体.

	/**
	 * Not read inside this class; it is only stored and returned by setTag and getTag.
	 */
	Object tag;// 用于关联那个view点击了。

	boolean fullScreen = false;

	ListView listView = null;

	int mode = 0;

	String title = "";// 列表标题

	private BaseAdapter adapter;

	// 创建选择的列表.
	@SuppressLint("ResourceAsColor")
	private View createContentLayout(Context context, List<T> list) {
		// One button per item with a divider between neighbours but none after the last: three
		// items give button, divider, button, divider, button, and an empty list yields an empty
		// black container.
		LinearLayout list_pHolder = new LinearLayout(context);
		list_pHolder.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		list_pHolder.setOrientation(LinearLayout.VERTICAL);
		list_pHolder.setBackgroundColor(context.getResources().getColor(R.color.black));
		for (int i = 0; i < list.size(); i++) {
			String str = list.get(i).toString();
			if (i != list.size() - 1) {
				Button button1 = createItemButton(context, str, i);

				ImageView dis = createDivider(context);
				list_pHolder.addView(button1);
				list_pHolder.addView(dis);
			} else {
				Button button = createItemButton(context, str, i);
				list_pHolder.addView(button);
			}
		}

		return list_pHolder;
	}

	private Button createItemButton(Context context, String str, int i) {
		Button button1 = new Button(context);
		button1.setText(str);
		button1.setTextColor(context.getResources().getColor(R.color.white));
		// Stored as an Integer, so a shared buttonClickListener can read getTag() back to know
		// which index was pressed.
		button1.setTag(i); // setTag..要转换为Integer..
		Rect rect = new Rect();
		// Padding is DensityUtil.dip2px of 8 on the left and right and of 12 on the top and
		// bottom.
		rect.left = DensityUtil.dip2px(context, 8.0F);
		rect.top = DensityUtil.dip2px(context, 12.0F);
		rect.right = DensityUtil.dip2px(context, 8.0F);
		rect.bottom = DensityUtil.dip2px(context, 12.0F);

		button1.setPadding(rect.left, rect.top, rect.right, rect.bottom);
		button1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// Colour 0 is fully transparent, so the container's black shows through.
		button1.setBackgroundColor(0);
		button1.setOnClickListener(buttonClickListener);
		return button1;
	}

	// 添加分隔线
	private static ImageView createDivider(Context context) {
		ImageView dis = new ImageView(context);
		dis.setBackgroundResource(R.drawable.dis_popup_side);
		dis.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return dis;
	}

	// 判断是否点击到view..
	boolean isTouchInside(View view, MotionEvent e) {
		int[] location = new int[2];

		view.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		// Inside means the event's x and y lie within the view's on-screen bounds, with the edges
		// counted as inside.
		if ((e.getX() < x) || (e.getX() > x + view.getWidth()) || (e.getY() < y) || (e.getY() > y + view.getHeight())) {
			return false;
		} else {
			return true;
		}
	}

	public void dismiss() {
		// Does nothing before the first show() or once the window is already closed.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public void setButtonClickListener(View.OnClickListener buttonClickListener) {
		this.buttonClickListener = buttonClickListener;
	}

	@SuppressLint("ResourceAsColor")
	private View createFullScreenView(Context context, List<T> list) {
		@SuppressWarnings("static-access")
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.act_popwindow_fullscreen, null);

		// Depends on the inflated layout holding pop_content_list and a title_section that
		// contains a title TextView.
		listView = (ListView) view.findViewById(R.id.pop_content_list);

		// A new adapter is made on each full-screen show, so getAdapter() returns null until one
		// has run; the dropdown path leaves it untouched.
		adapter = new PopupListAdapter(this, context, list);

		if (title != null && title.length() > 0) {
			View title_section = (View) view.findViewById(R.id.title_section);
			title_section.setVisibility(View.VISIBLE);
			TextView tv_title = (TextView) title_section.findViewById(R.id.title);
			tv_title.setText(title);
		}

		listView.setAdapter(adapter);

		// The listener is read at this point, so setOnItemClickListener must come before show() to
		// take effect.
		listView.setOnItemClickListener(itemClickListener); // 设置事件..
		listView.requestFocus();

		return view;
	}

	public void show(View view, Context context, List<T> list) {
		if (fullScreen) { // 全屏模式
			View inner_view = createFullScreenView(context, list);

			popupWindow = new PopupWindow(inner_view, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

			popupWindow.setAnimationStyle(R.style.AnimationPreview);

			popupWindow.setFocusable(true); // 获取焦点
			popupWindow.setOutsideTouchable(true); // 是否可点击外部消失

			ColorDrawable cd = new ColorDrawable(Color.alpha(128));
			popupWindow.setBackgroundDrawable(cd);

			inner_view.setOnTouchListener(new ListPopupTouchListener(this, inner_view));
			popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		} else { // 弹出模式
			int[] location = new int[2];
			// 弹出框宽度
			int popupWindowWidth = context.getResources().getDimensionPixelOffset(R.dimen.popupWindow_width);

			view.getLocationOnScreen(location);

			View inner_view = createContentLayout(context, list);

			popupWindow = new PopupWindow(inner_view, popupWindowWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

			popupWindow.setAnimationStyle(R.style.AnimationPreview);
			popupWindow.setFocusable(true); // 获取焦点
			popupWindow.setOutsideTouchable(true); // 是否可点击外部消失

			// A background drawable is set so that outside-touch dismissal takes effect; the empty
			// BitmapDrawable draws nothing itself.
			BitmapDrawable bd = new BitmapDrawable();
			popupWindow.setBackgroundDrawable(bd);

			Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// The left edge sits popupWindow_margin pixels short of the right screen edge: with a
			// 1080-pixel display and a 300-pixel margin it starts at x 780. y is the anchor's
			// screen top plus its height, which puts the window just below the anchor.
			int xoffInPixels = (int) (display.getWidth() - context.getResources().getDimension(R.dimen.popupWindow_margin));
			popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, xoffInPixels, location[1] + view.getHeight());
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener2) {
		this.itemClickListener = itemClickListener2;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public Object getTag() {
		return tag;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

}
