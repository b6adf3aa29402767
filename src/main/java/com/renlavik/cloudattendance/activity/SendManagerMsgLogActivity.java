/*
 * Shows a paged list of sent records for one message type, which is read from the launching
 * intent, and loads more when the user pulls up from the list end. onCreate reads the extras,
 * fills the title bar, then binds the messages group to the adapter. onResume empties that group
 * and starts a load at offset zero. Each later pull starts another load whose offset is the
 * group's current size. Only the most recent load task is kept; the one before it is asked to
 * cancel first.
 */
package com.renlavik.cloudattendance.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.adapter.SendLogAdapter;
import com.renlavik.cloudattendance.adapter.callback.ItemCallback;
import com.renlavik.cloudattendance.database.FriendDao;
import com.renlavik.cloudattendance.database.SystemRecommendDao2;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

public class SendManagerMsgLogActivity  extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {
	protected static final String TAG = "Get_Message_Static";
	PullToRefreshListView refreshList;
	ListView listView;
	//MessageDao
	SystemRecommendDao2 messageDao;
	private FriendDao dao = null;

	String messageType = "";

	/**
	 * The adapter is given this same group, so its size is also the offset of the next page to
	 * request.
	 */
	Group<XiTongTuiJian> messages = new Group<XiTongTuiJian>();
	SendLogAdapter adapter;

	private XiTongTuiJian selectedMessage;
	private String titleText;
	private SendManagerLogLoadTask loadTask;

	private void loadMessages() {
		try {
			// message type, offset, page size
			if (loadTask != null) {
				// Asking the previous task to cancel before replacing it leaves one current task;
				// with 20 records already shown, the next call asks for offset 20 and a page of
				// 10.
				loadTask.cancel(true);
			}
			loadTask = new SendManagerLogLoadTask(this);
			loadTask.execute(messageType,messages.size(),10);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_send_log);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Extras must be read before initTitleBar, which shows titleText; without extras,
		// messageType keeps its empty default.
		readIntentExtras();
		initTitleBar();
		initList();
	}

	private ItemCallback itemListener = new NoticeSelectCallback(this);

	private void readIntentExtras() {
		if (getIntent().getExtras() != null) {
			messageType = getIntent().getExtras().getString("message_type");

			titleText = getIntent().getExtras().getString("title");
		}
	}

	private void initList() {
		refreshList = (PullToRefreshListView) findViewById(R.id.msg_list);
		// With PULL_FROM_END only a pull at the bottom calls onRefresh, so refreshing here means
		// loading the next page.
		refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		refreshList.setOnRefreshListener(this);
		listView = refreshList.getRefreshableView();

		adapter = new SendLogAdapter(this, itemListener);
		listView.setAdapter(adapter);

		adapter.setItems(messages);

		listView.setOnItemClickListener(new NoticeItemClickListener2(this));

		listView.setOnItemLongClickListener(new NoticeItemLongClickListener2(this));

	}

	protected void initTitleBar() {
		messageDao = new SystemRecommendDao2(this);
		dao = new FriendDao();
		ImageButton backBtn = (ImageButton) findViewById(R.id.image_btn_left);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new SendManagerBackListener(this));

		TextView titleTextView = (TextView) findViewById(R.id.title);
		titleTextView.setText(titleText);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Emptying the group on every resume resets the offset to 0, so the first page is fetched
		// again rather than appended to old rows; the notify call shows the cleared list at once.
		messages.clear();
		adapter.notifyDataSetChanged();
		loadMessages();
	}

	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		loadMessages();
	}
}
