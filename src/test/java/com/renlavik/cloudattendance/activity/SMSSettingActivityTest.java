/*
 * Tests the personal SMS switch: as teacher01 it starts off, a click stores it under a key for
 * that account only, and a new screen shows it checked; for parent02 the settings row is hidden.
 */
package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Switch;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SMSSettingActivityTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	@Test
	public void teacherTurnsOnSmsForOwnAccountOnly() {
		StandIn.signIn("teacher01");
		SettingMoreActivity more = Robolectric.buildActivity(SettingMoreActivity.class).setup().get();
		SMSSettingActivity activity = SettingActivityTest.open(more, R.id.rl_sms_set, SMSSettingActivity.class);
		Switch sms = activity.findViewById(R.id.switch_individuation_sms);
		assertFalse(sms.isChecked());

		sms.performClick();
		// The key is a user id followed by "individuation_sms". The "1001" key changes while the
		// "1005" key keeps its default, so each account has its own setting.
		assertTrue(SharedPrefsHelper.getBoolean(activity, "1001individuation_sms", false));
		assertFalse(SharedPrefsHelper.getBoolean(activity, "1005individuation_sms", false));
		// The screen is built directly, so its checked state comes only from the stored
		// preference.
		assertTrue(((Switch) Robolectric.buildActivity(SMSSettingActivity.class).setup().get()
				.findViewById(R.id.switch_individuation_sms)).isChecked());
	}

	@Test
	public void parentHasNoSmsSetting() {
		StandIn.signIn("parent02");
		SettingMoreActivity more = Robolectric.buildActivity(SettingMoreActivity.class).setup().get();
		assertEquals(View.GONE, more.findViewById(R.id.rl_sms_set).getVisibility());
	}
}
