/*
 * Shows a grid of apps chosen by the user's type, above a slideshow built from three local
 * pictures. onCreate loads the current user, builds both adapters in initViews, fills the slides
 * and the grid, and registers a broadcast receiver that onDestroy unregisters. Between onStart and
 * onStop the activity listens on EventBus: a successful event opens ZiYuanWebViewActivity with the
 * event data, and a failed one shows its message. The back key sends the user to the home screen
 * instead of closing the activity.
 */
package com.renlavik.cloudattendance.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Response;
import com.valrivel.common.utils.LogUtil;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.adapter.AdvertisingPagerAdapter;
import com.renlavik.cloudattendance.adapter.AppGridAdapter;
import com.renlavik.cloudattendance.adapter.listener.AdClickListener;
import com.renlavik.cloudattendance.api.ads.AdvertisingApi;
import com.renlavik.cloudattendance.chat.event.EventMessage;
import com.renlavik.cloudattendance.data.CategoryTitles;
import com.renlavik.cloudattendance.database.AdvertisingDao;
import com.renlavik.cloudattendance.entity.AdertisingItem;
import com.renlavik.cloudattendance.entity.AdvertisingInfo;
import com.renlavik.cloudattendance.entity.AppItem;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;
import com.renlavik.cloudattendance.util.UserProviderHelper;
import com.renlavik.cloudattendance.widget.SlideShowView;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class TeachingApplistActivity extends BaseActivity {
	Context context;
	User user;
	AdvertisingDao advertisingDb;
	AdvertisingInfo advertisingInfo;
	AdvertisingPagerAdapter slideAdapter;
	SlideShowView slideShowView;
	
	/**
	 * Each drawable here becomes one slide in loadSlideData.
	 */
	private int[] picIds = new int[] { R.drawable.pic_app_1,
			R.drawable.pic_app_2, R.drawable.pic_app_3 };
	
	private GridView appGrid;
	AppGridAdapter appAdapter;
	
	private List<AppItem> appItems;
	
    private BroadcastReceiver receiver = new ChatListReceiver2(this);
    
	protected AdapterView.OnItemClickListener itemClickListener = new TeachingAppItemClickListener(this);
	
	private Response.Listener<AdvertisingInfo> adsListener = new AdvertisingResponseListener(
			this);

	private AdClickListener slideListener = new AdertisingItemClickListener(
			this);

	/**
	 * Needs slideAdapter and slideShowView from initViews. The slides get 1-based ids "1", "2" and
	 * "3", an empty image URL, and the drawable resource id as their id.
	 */
	private void loadSlideData() {
		List<AdertisingItem> slideItems = new ArrayList<AdertisingItem>();
		for (int i = 0; i < picIds.length; i++) {
			AdertisingItem item = new AdertisingItem();
			item.setItemId("" + (i + 1));
			item.setTitle("星河培训中心");
			item.setId(picIds[i]);
			item.setContentUrl("http://www.school.example");
			item.setImageUrl("");
			slideItems.add(item);
		}
		slideAdapter.setItems(slideItems);
		slideShowView.setData(context, slideAdapter);
	}

	
	private void requestAds() {
		// "0" is sent when no version was stored. Otherwise the version saved under
		// "adertising_version" is sent.
		String adsVer = "0";
		if (advertisingInfo != null && advertisingInfo.getAdsNo() != null) {
			adsVer = advertisingInfo.getAdsNo();
		}
		AdvertisingApi.fetchAdvertising(context, adsVer, adsListener, null);
	}
	
	private void loadAppList() {
		// 加载数据列表
		if (appItems == null) {
			appItems = new ArrayList<AppItem>();
			if (user != null && user.getType().equals(AppConfig.getInstance().getTypeThree())) {
				appItems = CategoryTitles.teacherApps;
			} else {
				appItems = CategoryTitles.parentApps;
			}
		}
		// An empty list leaves the adapter unchanged.
		if (appItems != null && appItems.size() > 0) {
			appAdapter.setItems(appItems);
		}
	}

	@Override
	protected void reloadData() {
		super.reloadData();
		// Because appItems is cached, this reapplies the same list and does not rebuild it.
		loadAppList();
		LogUtil.i("TeachingApplist onNew()");
	}

	private void initViews() {
		// Uses the same type test as loadAppList, so the title and the grid always belong to the
		// same audience.
		if(user!=null && user.getType().equals(AppConfig.getInstance().getTypeThree())){
			((TextView) this.findViewById(R.id.title)).setText(R.string.bottom_tab_2);
		}else{
			((TextView) this.findViewById(R.id.title)).setText(R.string.bottom_tab_2_parents);
		}
		
		// Holds the stored ad version that requestAds sends.
		advertisingInfo = new AdvertisingInfo();
		advertisingInfo.setAdsNo(SharedPrefsHelper.getString(this,
				"adertising_version"));
		advertisingDb = new AdvertisingDao(this);
		
		// 普通列表
		appGrid = (GridView) findViewById(R.id.applist_layout);
		appGrid.setOnItemClickListener(itemClickListener);
		appAdapter = new AppGridAdapter(context);
		appGrid.setAdapter(appAdapter);
		
		//广告列表
		slideShowView = (SlideShowView) findViewById(R.id.adLogoView);
		slideAdapter = new AdvertisingPagerAdapter(context, slideListener);
		// The slideshow starts with an empty adapter, and loadSlideData then fills it.
		slideAdapter.setItems(new ArrayList<AdertisingItem>());
		slideShowView.setData(context, slideAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_teacher_applist);
		// Must be set before initViews, because the adapters are built with it.
		context = this;
		user = UserProviderHelper.getCurrentUser(context);
		if (user == null) {
			LogUtil.e("User is null.");
		}

		initViews();
		// 加载数据
		loadSlideData();
		loadAppList();
		// Paired with the unregisterReceiver call in onDestroy. Unregistering a receiver that was
		// never registered throws IllegalArgumentException.
		this.registerReceiver(receiver,
		        new IntentFilter("com.meijiale.macyandlarry.activity.CHATLIST"));

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(receiver);
	}

	
	public void onEvent(EventMessage msg) {

		// The loading indicator is hidden whatever the outcome. A failure with an empty message
		// shows nothing.
		hideLoading();
		if (msg.success && msg.data != null) {
			openActivity(ZiYuanWebViewActivity.class, msg.data);

		} else {
			if (!TextUtils.isEmpty(msg.message)) {
				showToast(msg.message);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 隐藏到后台去
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			// Returning false after starting the home intent leaves this activity alive in the
			// background.
			startActivity(intent);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume as well as in onCreate. It only reapplies the cached list.
		loadAppList();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registering in onStart and unregistering in onStop delivers events only while the
		// activity is visible, and keeps EventBus from seeing a second registration.
		EventBus.getDefault().register(this);

	}

	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

}
