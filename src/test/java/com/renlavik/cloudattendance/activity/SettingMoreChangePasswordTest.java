/*
 * Robolectric tests for the change-password row of SettingMoreActivity. One test checks that
 * tapping the row leaves SyncManager holding auth info whose cookie starts with "ut=". The other
 * posts EventMessage objects on the default EventBus: a success carrying a url bundle must start
 * ZiYuanWebViewActivity with that url, while a failure only shows its text as a toast. openMore
 * signs in teacher01 and reaches the screen through SettingActivity.
 */
package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.chat.event.EventMessage;
import com.renlavik.cloudattendance.chat.sync.SyncManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

/** Change password (SettingMore); role switch and logout are in SettingMoreActivityTest. */
@RunWith(RobolectricTestRunner.class)
public class SettingMoreChangePasswordTest {

	@Before
	public void server() {
		// Runs before every test (JUnit @Before), so each test starts from whatever
		// StandIn.restart sets up.
		StandIn.restart();
	}

	/**
	 * Builds SettingActivity as teacher01 and opens SettingMoreActivity from its settings_layout
	 * row through SettingActivityTest.open.
	 */
	private static SettingMoreActivity openMore() {
		StandIn.signIn("teacher01");
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		return SettingActivityTest.open(setting, R.id.settings_layout, SettingMoreActivity.class);
	}

	@Test
	public void modifyPasswordSignsInToSingleSignOn() {
		SettingMoreActivity activity = openMore();
		// Auth info starts out null, so the non-null value checked later can only come from the
		// tap.
		assertNull(new SyncManager(activity).getAuthInfo());

		activity.findViewById(R.id.rl_modify_pwd).performClick();
		// The auth info arrives after the click returns, so it is awaited rather than read at
		// once.
		StandIn.await(() -> new SyncManager(activity).getAuthInfo() != null);
		assertEquals(true, new SyncManager(activity).getAuthInfo().getCookie().startsWith("ut="));
	}

	@Test
	public void pageEventOpensTheWebPageAndAFailureShowsItsMessage() {
		SettingMoreActivity activity = openMore();
		Bundle page = new Bundle();
		page.putString("url", "http://tms.eduportal.example/");
		// The success shape is EventMessage(true, bundle, null); the activity takes the page
		// address from the bundle's "url" key.
		EventBus.getDefault().post(new EventMessage(true, page, null));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ZiYuanWebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://tms.eduportal.example/", next.getStringExtra("url"));

		// The failure shape carries no bundle and puts the message text third.
		EventBus.getDefault().post(new EventMessage(false, null, "单点登录失败"));
		assertEquals("单点登录失败", ShadowToast.getTextOfLatestToast());
		// getNextStartedActivity already consumed the earlier intent, so null here means the
		// failure started nothing new.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
