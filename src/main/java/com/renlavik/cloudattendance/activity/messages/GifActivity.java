/*
 * Shows images of a ResDescription taken from the application's cache map under "resourses" in a
 * ViewPager backed by GifPagerAdapter. initViews creates the adapter and attaches it before
 * loadResources runs, and showResources swaps in the resource list and jumps to the first page. A
 * missing entry, or one with no content, leaves the pager empty.
 */
package com.renlavik.cloudattendance.activity.messages;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.UxinApplication;
import com.renlavik.cloudattendance.adapter.GifPagerAdapter;
import com.renlavik.cloudattendance.activity.base.BaseFragmentActivity;
import com.renlavik.cloudattendance.entity.ResDescription;
import com.renlavik.cloudattendance.entity.VcomResourse;

import java.util.List;

public class GifActivity extends BaseFragmentActivity {

	private GifPagerAdapter gifAdapter;
	private ViewPager viewPager;

	private void showResources(List<VcomResourse> images) {
		// The adapter is cleared and the pager's child views removed first, so each call replaces
		// the shown resources instead of adding to them.
		gifAdapter.clear();
		viewPager.removeAllViews();

		gifAdapter.addResources(images);
		viewPager.setCurrentItem(0);
	}

	private void initTitleBar() {
		ImageButton backButton = (ImageButton) findViewById(R.id.image_btn_left);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new GifCloseListener(this));
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText("查看图片");
	}

	private void loadResources() {
		Object temp = ((UxinApplication)getApplicationContext()).getCacheMap().get("resourses");
		if (temp != null) {
			ResDescription messageDescription = (ResDescription) temp;
			if (messageDescription != null
					&& messageDescription.hasContent()) {
				showResources(messageDescription.res_list);
			}
		}
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		gifAdapter = new GifPagerAdapter(this);

		// ViewPager raises a limit below 1 to 1.
		viewPager.setOffscreenPageLimit(0);
		viewPager.setAdapter(gifAdapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_gif);
		initTitleBar();
		// This must run before loadResources, which uses gifAdapter.
		initViews();
		loadResources();
	}

}
