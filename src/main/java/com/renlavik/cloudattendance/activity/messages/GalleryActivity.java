/*
 * Shows, in a ViewPager opened at its first page, the images of a ResDescription that another
 * screen stored in the application's cache map under the key "resourses". When that entry is
 * missing or reports no content, the pager gets no adapter and stays empty.
 */
package com.renlavik.cloudattendance.activity.messages;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.UxinApplication;
import com.renlavik.cloudattendance.adapter.ImageGalleryAdapter;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.entity.ResDescription;

public class GalleryActivity extends BaseActivity {

	private ImageGalleryAdapter imageAdapter;
	private ViewPager picPager;

	protected void initTitleBar() {
		ImageButton backButton = (ImageButton) findViewById(R.id.image_btn_left);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new GalleryCloseListener(this));
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText("查看图片");
	}

	private void initViews() {
		picPager = (ViewPager) findViewById(R.id.pic_pager);
	}

	/**
	 * The key must match the one used when storing; anything other than a ResDescription under it
	 * makes the cast throw.
	 */
	private void loadResources() {
		Object temp = ((UxinApplication) getApplicationContext()).getCacheMap().get("resourses");
		if (temp != null) {
			ResDescription messageDescription = (ResDescription) temp;
			if (messageDescription != null
					&& messageDescription.hasContent()) {
				imageAdapter = new ImageGalleryAdapter(getContext(),
						messageDescription.res_list);
				picPager.setAdapter(imageAdapter);
				picPager.setCurrentItem(0);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The pager must be looked up in initViews before loadResources gives it an adapter.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_gallery);
		initTitleBar();
		initViews();
		loadResources();
	}

}
