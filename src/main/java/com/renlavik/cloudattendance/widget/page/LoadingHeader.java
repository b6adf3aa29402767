/*
 * Stacks five views vertically in a fixed order: state text, photo, name, class and page label.
 * FriendRefreshView calls setRefreshing from refresh and onRefreshComplete to switch the state
 * text. The other setters fill the rows, and several come in pairs where one name just calls the
 * other.
 */
package com.renlavik.cloudattendance.widget.page;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Top row of FriendRefreshView: the refresh state, the user's photo and name, the class and the
 * page reached.
 */
public class LoadingHeader extends LinearLayout {

	private TextView stateText;
	private ImageView photoView;
	private TextView nameText;
	private TextView classText;
	private TextView pageText;
	/**
	 * Kept alongside the shown name and class so code in this package can tell which user and
	 * class the header shows.
	 */
	String userId;
	String classId;

	public LoadingHeader(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		stateText = new TextView(context);
		photoView = new ImageView(context);
		nameText = new TextView(context);
		classText = new TextView(context);
		pageText = new TextView(context);
		// 64 dp converted to pixels for the square photo, e.g. 128 px at density 2.
		int size = (int) (64 * context.getResources().getDisplayMetrics().density);
		addView(stateText);
		addView(photoView, new LayoutParams(size, size));
		addView(nameText);
		addView(classText);
		addView(pageText);
		// Starts with the idle text until a refresh begins.
		setRefreshing(false);
	}

	void setRefreshing(boolean refreshing) {
		stateText.setText(refreshing ? "正在刷新..." : "下拉刷新");
	}

	public void setUser(String userId, String name) {
		this.userId = userId;
		nameText.setText(name);
	}

	public void setUserInfo(String userId, String name) {
		setUser(userId, name);
	}

	public void setClassInfo(String classId, String className) {
		this.classId = classId;
		classText.setText(className);
	}

	public void setHeadPhoto(String url) {
		// Loads through the shared ImageLoader instance, which has to be initialised first;
		// BaseApp does that in onCreate.
		ImageLoader.getInstance().displayImage(url, photoView);
	}

	public void setPhotoUrl(String url) {
		setHeadPhoto(url);
	}

	public void setPageNum(int page) {
		pageText.setText("第" + page + "页");
	}

	public void setPage(int page) {
		setPageNum(page);
	}

	/** A tap on the photo, name or class goes to the listener. **/
	public void setHeaderListener(OnClickListener listener) {
		photoView.setOnClickListener(listener);
		nameText.setOnClickListener(listener);
		classText.setOnClickListener(listener);
	}
}
