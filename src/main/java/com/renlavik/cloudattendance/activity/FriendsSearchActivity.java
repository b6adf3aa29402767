/*
 * Sets up the contact search screen. A text watcher and a clear button are bound to the search
 * box, the list gets a fresh FriendsListAdapter, and an optional "type" extra is kept in
 * searchType.
 */
package com.renlavik.cloudattendance.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.adapter.FriendsListAdapter;
import com.renlavik.cloudattendance.util.PinnedSectionListView;

/**
 * 通讯录搜索
 */
public class FriendsSearchActivity extends FriendsAbstractActivity implements View.OnClickListener {
	protected PinnedSectionListView listView;
	protected FriendsListAdapter adapter;
	protected FriendsListAdapter sectionAdapter;
	String searchType;
	TextView tipView;

	private void initSearchBox() {
		// 搜索输入框
		EditText txtSearch = (EditText) findViewById(R.id.editTextSearch);
		txtSearch.setFocusable(true);

		// The hint is read once, before the watcher is attached, and handed to it together with
		// the box; a layout with no hint would make toString throw.
		String defaultTip = txtSearch.getHint().toString();
		txtSearch.addTextChangedListener(new SearchTextWatcher(this, txtSearch, defaultTip));

		// 清空搜索
		Button btnClrSearch = (Button) findViewById(R.id.btnClrSearch);
		btnClrSearch.setOnClickListener(new ClearSearchClickListener(this, txtSearch));
	}

	@SuppressLint("NewApi")
	protected void initAdapter() {
		adapter = new FriendsListAdapter(this);
		setListAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_friends_search);
		super.initBackButton(FriendsSearchActivity.this);
		initSearchBox();
		listView = (PinnedSectionListView) getListView();
		tipView = (TextView) findViewById(R.id.tip);
		((TextView) findViewById(R.id.title)).setText(getResources().getString(R.string.friendsearchtip));
		// searchType stays null unless the launching intent carries a non-null "type" string.
		if (this.getIntent().getExtras() != null && this.getIntent().getExtras().getString("type") != null) {
			this.searchType = this.getIntent().getExtras().getString("type");
		}
		initAdapter();
	}
}
