/*
 * Shows the recent-conversations tab: a list whose header holds shortcut buttons, backed by
 * chatItems through MessageListAdapter and filled by LoadChatListTask. onCreate reads the current
 * user, decides from the user type whether class data is needed, builds the header and list, and
 * registers a connectivity receiver and a chat-list update receiver. For that user type it also
 * fetches the class list of schoolId. reloadChats cancels a running load before starting a new
 * one, while refreshList skips reloading when a load is already running. showSchoolPicker and
 * switchSchool change schoolId and fetch its class list again.
 */
package com.renlavik.cloudattendance.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.adapter.MessageListAdapter;
import com.renlavik.cloudattendance.api.user.DomainApi;
import com.renlavik.cloudattendance.api2.ApiService;
import com.renlavik.cloudattendance.database.LatestMessageDao;
import com.renlavik.cloudattendance.database.MessageDao;
import com.renlavik.cloudattendance.database.SystemRecommendDao;
import com.renlavik.cloudattendance.entity.ClassItem;
import com.renlavik.cloudattendance.entity.MessageLatestZhuliuItem;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.RequestUrlBuilder;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动消息：主页第一个标签，最近会话列表
 */
public class ChatListActivity extends BaseActivity {

	MessageListAdapter chatAdapter;
	LatestMessageDao chatStore;
	MessageDao chatDao;
	SystemRecommendDao messageStore;
	List<MessageLatestZhuliuItem> chatItems = new ArrayList<MessageLatestZhuliuItem>();
	/** 教师所在学校，用于取班级信息 */
	String schoolId;
	List<ClassItem> teacherClasses;
	View offlineBanner;
	/** The list header is a view of its own, not a loaded row, so no loaded row is dropped. */
	boolean hasHeaderRow = false;
	/** Only teachers need their class list. */
	boolean needClassInfo;
	RoleSwitchDialog addMenu;

	private LoadChatListTask loadTask;
	private ConnectivityReceiver connectivityReceiver;
	private ChatListUpdateReceiver updateReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_pinned_list_view);
		chatStore = new LatestMessageDao();
		chatDao = new MessageDao();
		messageStore = new SystemRecommendDao(this);

		User user = UserProviderHelper.getCurrentUser(this);
		// A user whose type equals AppConfig's getTypeThree value gets the teacher header layout,
		// the clickable title and the class fetch; any other type, including null, gets none of
		// these.
		needClassInfo = AppConfig.getInstance().getTypeThree().equals(user.getType());
		schoolId = user.getSchool_id();

		TextView title = (TextView) findViewById(R.id.title);
		title.setText(MainActivity.tabTitles[0]);
		if (needClassInfo) {
			title.setOnClickListener(new ChatListClickListener(this));
		}
		addMenu = new RoleSwitchDialog(this);
		ImageButton addButton = (ImageButton) findViewById(R.id.image_btn_right);
		addButton.setVisibility(View.VISIBLE);
		addButton.setOnClickListener(new AddMenuShowListener(this));

		offlineBanner = findViewById(R.id.chatlist_offline);
		ListView listView = (ListView) findViewById(R.id.chatlist_view);
		// Inflated with listView as the parent but not attached, so the list's layout params
		// apply; addHeaderView attaches it afterwards.
		View header = getLayoutInflater().inflate(needClassInfo ? R.layout.teacher_business_view
				: R.layout.parents_business_view, listView, false);
		bindHeader(header, new HeaderClickListener(this));
		// The header is added before setAdapter, which older ListView versions require for header
		// views.
		listView.addHeaderView(header);
		chatAdapter = new MessageListAdapter(this, ApiService.getInstance(this), user.getSessionId());
		chatAdapter.setPinnedItems(chatItems);
		listView.setAdapter(chatAdapter);
		listView.setOnItemClickListener(new ChatListItemClickListener(this));
		listView.setOnItemLongClickListener(new ChatListItemLongClickListener(this));

		connectivityReceiver = new ConnectivityReceiver(this);
		// Both receivers are registered here and unregistered in onDestroy, so they stay active
		// only while the activity exists.
		registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		updateReceiver = new ChatListUpdateReceiver(this);
		registerReceiver(updateReceiver, new IntentFilter("com.meijiale.macyandlarry.activity.CHATLIST"));

		if (needClassInfo) {
			DomainApi.fetch(this, schoolId, new ClassListListener(this));
		}
	}

	/**
	 * Each header layout holds only some of the shortcuts; the missing ones are skipped.
	 */
	private void bindHeader(View header, View.OnClickListener listener) {
		// Every shortcut that is found gets the same listener instance, so any behaviour specific
		// to one button has to come from the clicked view.
		int[] ids = {R.id.header_business_curriculum, R.id.header_business_results,
				R.id.header_business_message_sending, R.id.header_business_homework_sending,
				R.id.header_business_attendance, R.id.header_business_notice,
				R.id.header_business_homework_sended, R.id.header_business_message_sended};
		for (int id : ids) {
			View view = header.findViewById(id);
			if (view != null) {
				view.setOnClickListener(listener);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads each time the screen comes back; reloadChats first cancels a load still running
		// from before.
		reloadChats();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(connectivityReceiver);
		unregisterReceiver(updateReceiver);
		// Dismissed here so the menu's window is not left open after the activity is gone.
		addMenu.dismiss();
		super.onDestroy();
	}

	/**
	 * The camera of the "+" menu's photo share returns here (request 1).
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera gives a result code other than RESULT_OK, so the menu is only told
		// about a photo that was actually taken.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			addMenu.onPhotoTaken();
		}
	}

	/**
	 * Back leaves the app running in the background, like the other tabs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back opens the home screen and returns without reaching super.onKeyDown.
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	boolean isLoading() {
		// False before the first load; afterwards, a task that is PENDING or RUNNING counts as
		// loading.
		return loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED;
	}

	/**
	 * Reloads unless a load is already running.
	 */
	void refreshList() {
		if (!isLoading()) {
			reloadChats();
		}
	}

	/**
	 * Starts a new load, cancelling one still running.
	 */
	void reloadChats() {
		if (isLoading()) {
			// cancel(true) may interrupt the running task's thread; the field is then replaced, so
			// only the newest task is tracked.
			loadTask.cancel(true);
		}
		loadTask = new LoadChatListTask(this, this);
		loadTask.execute();
	}

	void openPage(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		// A null bundle opens the page with no extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/**
	 * 出勤记录页面
	 */
	void openAttendance() {
		Bundle bundle = new Bundle();
		// RequestUrlBuilder builds the URL from the arguments 1 and null; ZiYuanWebViewActivity
		// receives it under "url" and the title under "title".
		bundle.putString("url", RequestUrlBuilder.buildUrl(this, 1, null));
		bundle.putString("title", "出勤记录");
		openPage(ZiYuanWebViewActivity.class, bundle);
	}

	/**
	 * 选择学校：教师本人的学校和所教班级所在的学校；选中后重新获取该校的班级
	 */
	void showSchoolPicker(Context context) {
		// The list holds no duplicates and keeps this order: the current schoolId, then the user's
		// own school, then each class's school in class order. With schoolId A, own school B and
		// classes in A and C, the choices are A, B, C.
		List<String> schools = new ArrayList<String>();
		if (schoolId != null) {
			schools.add(schoolId);
		}
		String own = UserProviderHelper.getCurrentUser(this).getSchool_id();
		if (own != null && !schools.contains(own)) {
			schools.add(own);
		}
		if (teacherClasses != null) {
			for (ClassItem item : teacherClasses) {
				if (item.getSchoolId() != null && !schools.contains(item.getSchoolId())) {
					schools.add(item.getSchoolId());
				}
			}
		}
		// Index 0 is preselected, and that entry is the current schoolId whenever schoolId is set.
		new AlertDialog.Builder(context)
				.setTitle("选择学校")
				.setSingleChoiceItems(schools.toArray(new String[schools.size()]), 0,
						new SchoolPickListener(this, schools))
				.show();
	}

	/**
	 * The class list of the picked school replaces the old one.
	 */
	void switchSchool(String picked) {
		// Picking the school already shown does nothing. Otherwise the old class list is cleared
		// before the fetch, so a picker opened while the new list loads offers only the current
		// and own schools.
		if (!picked.equals(schoolId)) {
			schoolId = picked;
			teacherClasses = null;
			DomainApi.fetch(this, schoolId, new ClassListListener(this));
		}
	}
}
