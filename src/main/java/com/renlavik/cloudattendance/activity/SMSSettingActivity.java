/*
 * Shows one switch for individual SMS reminders, read from a per-user preference and handed, with
 * the current user, to SmsSettingCheckListener for later changes.
 */
package com.renlavik.cloudattendance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;
import com.renlavik.cloudattendance.util.UserProviderHelper;

/**
 * @Description:短信提醒设置
 */
public class SMSSettingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_sms_setting);
		initViews();
	}

	private void initViews() {
		ImageButton b1 = (ImageButton) findViewById(R.id.image_btn_left);
		if (b1 != null) {
			b1.setVisibility(View.VISIBLE);
			b1.setOnClickListener(new SmsSettingCloseListener(this));
		}

		((TextView) findViewById(R.id.title)).setText(R.string.sms_setting);

		// A current user is required, because its id is read to build the preference key.
		User user = UserProviderHelper.getCurrentUser(this);

		Switch individuationSwitch = (Switch) findViewById(R.id.switch_individuation_sms);
		// The key is the user id followed by individuation_sms, e.g. id 42 gives
		// 42individuation_sms, and an unset key leaves the switch off.
		individuationSwitch
				.setChecked(SharedPrefsHelper.getBoolean(
						this.getContext(),
						user.getUserId() + "individuation_sms",
						false));

		individuationSwitch.setOnCheckedChangeListener(new SmsSettingCheckListener(this, user));
	}

}
