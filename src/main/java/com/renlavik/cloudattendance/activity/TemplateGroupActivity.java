/*
 * Lists template groups in an expandable list and returns the template the user picks. A child
 * click opens TemplateContentActivity for a result. When that activity returns RESULT_OK with
 * data, the intent is retargeted at SendNoticeActivity, set as this activity's own result, and
 * this activity finishes, so the choice travels back through both screens. Groups are requested
 * once, in onCreate, behind a loading indicator.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.adapter.TemplateGroupAdapter;
import com.renlavik.cloudattendance.api.message.MessageReadService;
import com.renlavik.cloudattendance.entity.TemplateGroup;

import java.util.ArrayList;
import java.util.List;

public class TemplateGroupActivity extends BaseActivity implements
		ExpandableListView.OnChildClickListener {
	/**
	 * The request code that onActivityResult matches for the content screen.
	 */
	private static final int REQUEST_TEMPLATE = 0;
	private TextView titleView;
	ExpandableListView listView;
	RelativeLayout emptyLayout;
	TemplateGroupAdapter adapter;
	List<TemplateGroup> groups = new ArrayList<TemplateGroup>();

	private void loadData() {
		requestGroups();
	}

	// 请求数据
	private void requestGroups() {
		showLoading(R.string.waiting);
		TemplateGroupListener listener = new TemplateGroupListener(this);
		MessageReadService.getTemplateGroups(getContext(), listener, getErrorListener());
	}

	private void initViews() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.image_btn_left);
		if (leftButton != null) {
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setOnClickListener(new TemplateGroupBackListener(this));
		}

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("模版");

		listView = (ExpandableListView) findViewById(R.id.msg_list);
		emptyLayout = (RelativeLayout) findViewById(R.id.rl_no_content);

		initList();
	}

	void initList() {
		// A null indicator hides the default expand arrows.
		listView.setGroupIndicator(null);

		adapter = new TemplateGroupAdapter(getContext(), groups);
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code, a cancel, or a null intent leaves this screen open.
		if (requestCode == REQUEST_TEMPLATE && resultCode == RESULT_OK && data != null) {
			// Only the intent's target class changes. Its extras go back to the caller unchanged.
			data.setClass(getContext(), SendNoticeActivity.class);
			setResult(RESULT_OK, data);
			finish();
		}
	}
	
	@Override
    public boolean onChildClick(ExpandableListView v, View view, int groupIndex,
            int childIndex, long id) {
		Bundle bundle = new Bundle();
		// The child is stored under "template_group", the key that TemplateContentActivity reads.
		bundle.putSerializable("template_group",(TemplateGroup) adapter.getChild(groupIndex, childIndex));
		Intent intent = new Intent(getContext(),TemplateContentActivity.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, REQUEST_TEMPLATE);
		// Returning false reports the click as not consumed.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template_group);
		initViews();
		loadData();
	}
}
