/*
 * Lists school accounts in a pull-to-refresh list backed by SchoolListAdapter. A SchoolNoFetchTask
 * starts on every resume and every pull from the top, and updateList replaces the adapter's
 * schools and redraws. A ChatListReceiver listens for the CHATLIST broadcast between onStart and
 * onStop, and item taps, long presses and the action button go to listeners that hold this
 * activity.
 */
package com.renlavik.cloudattendance.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.adapter.SchoolListAdapter;
import com.renlavik.cloudattendance.entity.SnSchool;

import java.util.List;

public class SchoolNoAttentionListActivity extends BaseActivity implements
		OnRefreshListener<ListView> {

	PullToRefreshListView refreshList;

	ListView listView;

	private SchoolListAdapter adapter;

	private TextView emptyTip;

	void updateList(List<SnSchool> list) {
		adapter.setSchools(list);
		adapter.notifyDataSetChanged();
		// The empty tip is attached only once data arrives, so it does not show while the first
		// fetch is still running.
		refreshList.setEmptyView(emptyTip);
	}

	private void initViews() {

		refreshList = (PullToRefreshListView) findViewById(R.id.msg_list);
		refreshList.setMode(Mode.PULL_FROM_START);
		refreshList.setOnRefreshListener(this);

		listView = refreshList.getRefreshableView();
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Both pause flags are false, so image loading continues during scrolls and flings.
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader,
				false, false, null));

		listView.setOnItemClickListener(new SchoolNoItemClickListener(this));
		listView.setOnItemLongClickListener(new SchoolNoItemLongClickListener(this));

		adapter = new SchoolListAdapter(this);
		listView.setAdapter(adapter);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A failure while building the screen is logged and leaves it partly built; initViews is
		// skipped if an earlier step throws.
		try {
			setContentView(R.layout.act_schoolnolist);
			super.initBackButton();

			((TextView) findViewById(R.id.title)).setText(getResources().getString(R.string.xuexiaohao));
			ImageButton msgSetting = (ImageButton) findViewById(R.id.image_btn_right);
			msgSetting.setVisibility(View.VISIBLE);
			msgSetting.setImageResource(R.drawable.ico_action);
			msgSetting.setOnClickListener(new SchoolNoGroupChatClickListener(this));

			emptyTip = (TextView) findViewById(R.id.tip);
			emptyTip.setText(R.string.school_no_noattentiontip);
			initViews();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		new SchoolNoFetchTask(this).execute(new String[0]);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetching on each resume keeps the list current after returning from another screen.
		new SchoolNoFetchTask(this).execute(new String[0]);
	}

	private BroadcastReceiver refreshReceiver = new ChatListReceiver(this);

	@Override
	protected void onStart() {
		super.onStart();
		try {
			IntentFilter intentFliter = new IntentFilter(
					"com.meijiale.macyandlarry.activity.CHATLIST");
			registerReceiver(refreshReceiver, intentFliter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Unregistering pairs with the registration in onStart; the catch covers a receiver that
		// never got registered.
		try {
			unregisterReceiver(refreshReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
