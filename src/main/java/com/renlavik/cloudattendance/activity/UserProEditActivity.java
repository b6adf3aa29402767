/*
 * Edits one profile field per screen, chosen by which extra is present, in the order nickname,
 * real name, sign, verify state, gender. initViews sets the title and the prefilled text from that
 * field. The save button's listener calls saveProfile, which maps the same order to a server field
 * name and sends the value through DomainApi.updateProfile. The response listener and
 * UserLocalProcessor2 receive the result.
 */
package com.renlavik.cloudattendance.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.api.user.DomainApi;

/**
 * 编辑简单资料，单个内容编辑
 * 每次单独编辑之后，保存一次
 */
public class UserProEditActivity extends BaseActivity {
	private String nickName;
	private String realName;
	private String sign;
	private String gender;
	private String verifyState;

	EditText nameEdit;
	
	private void initViews() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.image_btn_left);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new UserProEditBackListener(
				this));

		nameEdit = (EditText) findViewById(R.id.name);
		// Input is capped at 24 characters, whatever the field.
		nameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(24) });

		if (nickName != null) {
			// The nickname and real name show only as hints, leaving the box empty. The sign is
			// put in as text so it can be edited.
			nameEdit.setHint(nickName);
			((TextView) findViewById(R.id.title)).setText("更改昵称");
		} else if (realName != null) {
			nameEdit.setHint(realName);
			((TextView) findViewById(R.id.title)).setText("更改真实名字");
		} else if (sign != null) {

			nameEdit.setText(sign);
			((TextView) findViewById(R.id.title)).setText("更改签名");	
		} else if (verifyState != null) {

			((TextView) findViewById(R.id.title)).setText("更改加好友验证状态");
		} else if (gender != null) {

			((TextView) findViewById(R.id.title)).setText("更改性别");
		}

		// The save button is shown for every field, including verify state and gender, which set
		// no text.
		findViewById(R.id.btn_right).setVisibility(View.VISIBLE);
		((Button) findViewById(R.id.btn_right)).setText("保 存");
		((Button) findViewById(R.id.btn_right)).setTextSize(14.0f);
		findViewById(R.id.btn_right).setOnClickListener(
				new UserProEditSaveListener(this));

	}
	
	// 保存profile
	protected void saveProfile(String subSign ) {
		showLoading(R.string.waiting);
		UserProEditResponseListener responseListener = new UserProEditResponseListener(
				this);
		UserLocalProcessor2 localProcessor = new UserLocalProcessor2(this);
			
		// The order must match initViews so that the field saved is the one named in the title.
		// With only a sign extra the field is "sign", and with no extras it also falls back to
		// "sign".
		String field = nickName != null ? "nick_name" : realName != null ? "real_name" : sign != null ? "sign"
				: verifyState != null ? "verify_when_follow" : gender != null ? "sex" : "sign";
		DomainApi.updateProfile(getContext(), field, subSign, responseListener, getErrorListener(), localProcessor);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_edit_profile);
		
		// Opens the soft keyboard when the screen appears.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		// Without extras all five fields stay null, so the title is not changed and saving goes to
		// "sign".
		if (getIntent().getExtras() != null) {
			realName = getIntent().getExtras().getString("realname");
			nickName = getIntent().getExtras().getString("nick_name");
			gender = getIntent().getExtras().getString("gender");
			verifyState = getIntent().getExtras().getString("verify_state");
			sign = getIntent().getExtras().getString("sign");
			
		}

		initViews();
	}
}
