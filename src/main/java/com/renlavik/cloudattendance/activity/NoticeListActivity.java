/*
 * Lists the notices of one message type, which comes from the "message_type" extra. They are
 * loaded in pages of ten by NoticeListLoadTask and shown by a SendLogAdapter that shares the
 * noticeList group. onCreate builds the views before reading the extras, because the title view
 * must exist, and then starts a load from offset zero. Pulling from the end loads the next page,
 * starting at the number of rows already held.
 */
package com.renlavik.cloudattendance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.adapter.SendLogAdapter;
import com.renlavik.cloudattendance.chat.MessageTypes;
import com.renlavik.cloudattendance.database.LatestMessageDao;
import com.renlavik.cloudattendance.database.SystemRecommendDao;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.util.DateUtil;
import com.renlavik.cloudattendance.util.UserProviderHelper;

public class NoticeListActivity extends BaseActivity implements OnRefreshListener<ListView>{

	private TextView titleText;
	PullToRefreshListView listView;
	String messageType;
	Group<XiTongTuiJian> noticeList = new Group<XiTongTuiJian>();
	SendLogAdapter noticeAdapter;
	ListView listViewInner;
	TextView emptyText;
	
	SystemRecommendDao dbHelper;
	LatestMessageDao localDatabase;
	
	/**
	 * 添加消息列表
	 * @param list 消息列表
	 */
	void appendNotices(Group<XiTongTuiJian> list) {
		// The old size is the index of the first new row; with 20 rows held and 10 added, the list
		// scrolls to row 20.
		int size = noticeList.size();
		noticeList.addAll(list);
		noticeAdapter.notifyDataSetChanged();
		listViewInner.setSelection(size);
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		loadNotices(false);
	}
	
	/**
	 * A refresh first empties the list, so the offset passed to the task becomes 0; paging passes
	 * the current size as the offset and 10 as the page size.
	 */
	private void loadNotices(boolean isRefresh) {
		if (isRefresh) {
		    noticeList.clear();
		    noticeAdapter.notifyDataSetChanged();
		}
		new NoticeListLoadTask(this).execute(messageType, noticeList.size(), 10);
	}

	private void initViews() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.image_btn_left);
		// The back button is optional in the layout, so it is only wired when present.
		if (leftButton != null) {
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setOnClickListener(new NoticeListBackListener(this));
		}
		
		dbHelper = new SystemRecommendDao(this);
		localDatabase = new LatestMessageDao();
		
		titleText = (TextView) findViewById(R.id.title);
		emptyText = (TextView) findViewById(R.id.text_view_empty);
		listView = (PullToRefreshListView) findViewById(R.id.msg_list);
		setupList();
	}

	private void readIntentExtras() {
		if (getIntent().getExtras() != null) {
			messageType = getIntent().getExtras().getString("message_type");
			titleText.setText(MessageTypes.getMessageTypeName(messageType));
			UserProviderHelper.updateSessionId(this, messageType);
			KeyboardUtil.applyMessageType(this,
                    DateUtil.toInt(messageType));
			// getInt returns 0 when "checkedId" is absent, so 0 is what KeyboardUtil receives in
			// that case.
			int checkedId = getIntent().getExtras().getInt("checkedId");
			KeyboardUtil.applyCheckedId(getContext(),
					checkedId);
		}
	}
	
	private void setupList() {
		// Only pulling from the end is enabled, so the refresh gesture always means loading an
		// older page and never reloading the top.
		listView.setMode(Mode.PULL_FROM_END);
		listView.setOnRefreshListener(this);
		listViewInner = listView.getRefreshableView();

		noticeAdapter = new SendLogAdapter(this, null);
		// The adapter holds the same group that appendNotices fills, so a notifyDataSetChanged
		// call is enough to show new rows.
		noticeAdapter.setItems(noticeList);
		listViewInner.setOnItemClickListener(new NoticeItemClickListener(this));
		listViewInner.setOnItemLongClickListener(new NoticeItemLongClickListener(this));
		listViewInner.setAdapter(noticeAdapter);
	}

	@Override
	protected void reloadData() {
		loadNotices(true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_noticelist);
		
		initViews();
		readIntentExtras();
		loadNotices(true);
	}
}
