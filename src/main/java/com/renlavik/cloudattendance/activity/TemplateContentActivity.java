/*
 * Shows the contents of one template group, which arrives as the serializable "template_group"
 * extra. onCreate builds the views and an adapter over the contents list, then reads the extra
 * and, if a group is present, requests its contents from MessageReadService. The request shows a
 * loading indicator and hands the response to TemplateListResponseListener. When no group is
 * passed, nothing is requested and the list stays empty.
 */
package com.renlavik.cloudattendance.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.adapter.TemplateActionListener;
import com.renlavik.cloudattendance.adapter.TemplateAdapter;
import com.renlavik.cloudattendance.api.message.MessageReadService;
import com.renlavik.cloudattendance.entity.TemplateContent;
import com.renlavik.cloudattendance.entity.TemplateGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板内容 选择模板以后
 */
public class TemplateContentActivity extends BaseActivity {
	private TextView titleView;
	ListView listView;
	RelativeLayout emptyLayout;
	TemplateAdapter adapter;
	private TemplateGroup group;
	private List<TemplateContent> contents = new ArrayList<TemplateContent>();
	TemplateActionListener listener = new TemplateContentListener(this);
	/** The template detail dialog while it is open. */
	AlertDialog templateDialog;

	/** Closes and releases the template detail dialog. */
	void closeDialog() {
		// Nulling the field makes a second call do nothing.
		if (templateDialog != null) {
			templateDialog.dismiss();
			templateDialog = null;
		}
	}

	private void loadContents(TemplateGroup group) {
		showLoading(R.string.waiting);
		TemplateListResponseListener responseListener = new TemplateListResponseListener(
				this);
		// Only the group's id is sent. Errors go to the base activity's shared error listener.
		MessageReadService.getTemplateContents(getContext(), group.id, responseListener,
				getErrorListener());
	}

	// 读取Intent
	private void readIntent() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// A missing key or missing extras leave group null, which skips loading.
			group = (TemplateGroup) bundle.getSerializable("template_group");
		}
	}

	// 根据Intent加载
	private void loadIfGroupPresent() {
		if (group != null) {
			loadContents(group);
		}
	}

	private void initViews() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.image_btn_left);
		if (leftButton != null) {
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setOnClickListener(new TemplateContentCloseClickListener(this));
		}

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("模版详情");

		listView = (ListView) findViewById(R.id.lv_msg);
		emptyLayout = (RelativeLayout) findViewById(R.id.rl_no_content);

		initAdapter();
	}

	private void initAdapter() {
		// The adapter is built over the contents list, and row actions go to the shared
		// TemplateActionListener.
		this.adapter = new TemplateAdapter(getContext(), contents,listener);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TemplateContentItemClickListener(this));
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template_content);
		// Views and the adapter are created before loading, so they exist when the response
		// arrives.
		initViews();
		readIntent();
		loadIfGroupPresent();
	}
}
