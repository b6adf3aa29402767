/*
 * Tests SettingMoreActivity without signing in through the server. Before each test, a teacher01
 * user with an empty Domain is saved through UserProviderHelper and the screen is built.
 * answerLogout clicks the logout row, presses a button on the latest AlertDialog and idles the
 * main looper. Confirming the logout clears the stored user and starts SignInActivity with
 * FLAG_ACTIVITY_CLEAR_TASK. Cancelling starts nothing and keeps user 1001. With no related
 * accounts, the role switch row is hidden.
 */
package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.entity.Domain;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingMoreActivityTest {

	/**
	 * Rebuilt before each test after the user is saved, so it always starts with teacher01 signed
	 * in.
	 */
	private SettingMoreActivity activity;

	/** teacher01 of the seed, stored the way sign-in stores it; no related accounts. */
	@Before
	public void signedInTeacher() {
		User user = new User();
		user.setUserId("1001");
		user.setRegisterName("teacher01");
		user.setPassword("123456");
		user.setMobile("13800000001");
		user.setType("3");
		user.setDomain(new Domain());
		UserProviderHelper.saveUser(RuntimeEnvironment.getApplication(), user);
		activity = Robolectric.buildActivity(SettingMoreActivity.class).setup().get();
	}

	private void answerLogout(int button) {
		activity.findViewById(R.id.logout_layout).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		// Idling the main looper runs work posted by the dialog button before the test checks the
		// result.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void confirmedLogoutForgetsTheUserAndOpensSignIn() {
		answerLogout(DialogInterface.BUTTON_POSITIVE);
		// peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
		// still take it.
		StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
		// A nonzero result of the mask means FLAG_ACTIVITY_CLEAR_TASK is set, so sign-in replaces
		// the screens that were open.
		assertNotEquals(0, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// After logout, no current user is stored.
		assertNull(UserProviderHelper.getCurrentUser(activity));
	}

	@Test
	public void cancelledLogoutKeepsTheUser() {
		answerLogout(DialogInterface.BUTTON_NEGATIVE);

		// Cancelling starts nothing and leaves user 1001 stored.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("1001", UserProviderHelper.getCurrentUser(activity).getUserId());
	}

	@Test
	public void withoutRelatedAccountsTheSwitchRowIsHidden() {
		// The saved user has no related accounts, so the role switch row is hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.role_switch_layout).getVisibility());
	}
}
