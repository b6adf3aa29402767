/*
 * Tests the reminder settings reached from more settings as parent02. Toggling ring stores
 * "push_ring_swith" as false and broadcasts "kaiguanstate" with oper "shengyin". Turning the main
 * sound switch off clears all three push preferences, unchecks and locks the ring and vibration
 * switches, and sends two broadcasts. A reopened screen keeps those switches locked.
 */
package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Switch;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemindSettingActivityTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	private static RemindSettingActivity openRemind() {
		StandIn.signIn("parent02");
		SettingMoreActivity more = Robolectric.buildActivity(SettingMoreActivity.class).setup().get();
		return SettingActivityTest.open(more, R.id.remind_set_layout, RemindSettingActivity.class);
	}

	/**
	 * Keeps only intents whose action is "kaiguanstate", in the order they were recorded, so
	 * get(0) is the first such broadcast.
	 */
	private static List<Intent> switchBroadcasts(RemindSettingActivity activity) {
		List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
		sent.removeIf(i -> !"kaiguanstate".equals(i.getAction()));
		return sent;
	}

	@Test
	public void ringSwitchIsStoredAndBroadcast() {
		RemindSettingActivity activity = openRemind();
		Switch ring = activity.findViewById(R.id.btn_ring_switch);
		assertTrue(ring.isChecked());

		ring.performClick();
		// The default is true, so this fails if the key is missing as well as when it holds true.
		assertFalse(SharedPrefsHelper.getBoolean(activity, "push_ring_swith", true));
		Intent sent = switchBroadcasts(activity).get(0);
		assertEquals("shengyin", sent.getStringExtra("oper"));
		assertFalse(sent.getBooleanExtra("shengyin", true));
	}

	@Test
	public void soundOffTurnsRingAndVibrationOffAndLocksThem() {
		RemindSettingActivity activity = openRemind();
		Switch ring = activity.findViewById(R.id.btn_ring_switch);
		Switch vibration = activity.findViewById(R.id.btn_vibration_switch);

		((Switch) activity.findViewById(R.id.btn_switch)).performClick();
		assertFalse(SharedPrefsHelper.getBoolean(activity, "push_audio_swith", true));
		assertFalse(SharedPrefsHelper.getBoolean(activity, "push_ring_swith", true));
		assertFalse(SharedPrefsHelper.getBoolean(activity, "push_vibration_swith", true));
		assertFalse(ring.isChecked() || vibration.isChecked());
		assertFalse(ring.isClickable() || vibration.isClickable());
		// One click on the main switch accounts for both broadcasts.
		assertEquals(2, switchBroadcasts(activity).size());

		// Reopened with the sound off, the ring and vibration switches stay locked.
		RemindSettingActivity again = Robolectric.buildActivity(RemindSettingActivity.class).setup().get();
		// The reopened screen is built directly, so its switch states come only from the stored
		// preferences.
		assertFalse(((Switch) again.findViewById(R.id.btn_switch)).isChecked());
		assertFalse(again.findViewById(R.id.btn_ring_switch).isClickable());
	}
}
