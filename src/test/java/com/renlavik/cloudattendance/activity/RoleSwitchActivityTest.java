/*
 * Tests switching between two accounts that share a mobile number. Signing in as parent01 shows a
 * wheel picker in a popup; picker() waits until the latest popup is showing, and pick() sets the
 * wheel and confirms. The tests check a switch from more settings to user "1003", a refused switch
 * that returns to sign-in with its error, and the push channel following the switch on StubServer.
 * Push state is reset before the push test and after every test.
 */
package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.service.MsgPushService;
import com.renlavik.cloudattendance.service.MsgPushService$JianLiLianJieRTCReceiver;
import com.renlavik.cloudattendance.service.MsgPushServiceTest;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import kankan.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RoleSwitchActivityTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	/** The account picker once it shows. */
	private static View picker() {
		StandIn.await(() -> {
			// Before any popup exists this is null; the null check keeps the wait polling instead
			// of failing.
			PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			return p != null && p.isShowing();
		});
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static void pick(View picker, int index) {
		((WheelView) picker.findViewById(R.id.wheel)).setCurrentItem(index);
		picker.findViewById(R.id.btn_confirm).performClick();
	}

	private static Intent startedBy(android.app.Activity activity) {
		// peek leaves the intent queued, so the get below returns the same intent that ended the
		// wait.
		StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void relatedAccountIsSwitchedToFromMoreSettings() {
		// parent01 and parent01b share a mobile: sign in as parent01 through the picker.
		SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
		((EditText) signIn.findViewById(R.id.uname)).setText("parent01");
		((EditText) signIn.findViewById(R.id.pword)).setText("123456");
		signIn.findViewById(R.id.submit).performClick();
		pick(picker(), 0);
		startedBy(signIn);
		// Stores a student id so that clearing it to "" during the switch can be observed.
		SharedPrefsHelper.putString(signIn, "student_id", "1006");

		SettingMoreActivity more = Robolectric.buildActivity(SettingMoreActivity.class).setup().get();
		View row = more.findViewById(R.id.role_switch_layout);
		assertEquals(View.VISIBLE, row.getVisibility());
		row.performClick();
		// The picker opens on the signed-in account; pick the other one.
		View picker = picker();
		// With two accounts the indices are 0 and 1, so 1 − current picks the other one. For
		// example, a current index of 0 gives 1.
		pick(picker, 1 - ((WheelView) picker.findViewById(R.id.wheel)).getCurrentItem());
		Intent switchIntent = shadowOf(more).getNextStartedActivity();
		assertEquals(RoleSwitchActivity.class.getName(), switchIntent.getComponent().getClassName());

		RoleSwitchActivity roleSwitch = Robolectric.buildActivity(RoleSwitchActivity.class, switchIntent).setup().get();
		Intent next = startedBy(roleSwitch);

		assertEquals("1003", UserProviderHelper.getCurrentUser(roleSwitch).getUserId());
		// The switch leaves student_id empty.
		assertEquals("", SharedPrefsHelper.getString(roleSwitch, "student_id"));
		// Either start screen is accepted after a successful switch.
		assertTrue(next.getComponent().getClassName().endsWith("NavigateActivity")
				|| next.getComponent().getClassName().endsWith("MainActivity"));
		assertTrue(roleSwitch.isFinishing());
	}

	@Test
	public void refusedSwitchReturnsToSignInWithTheMessage() {
		Friend role = new Friend();
		role.setUserId("1003");
		role.setRegisterName("parent01b");
		role.setPwd("wrong");
		// The extra key "swith_role" is used exactly as spelled.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoleSwitchActivity.class).putExtra("swith_role", role);
		RoleSwitchActivity roleSwitch = Robolectric.buildActivity(RoleSwitchActivity.class, intent).setup().get();

		Intent next = startedBy(roleSwitch);
		assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("parent01b", next.getStringExtra("user_name"));
		assertTrue(next.getStringExtra("error_msg").length() > 0);
	}

	@After
	public void closePush() {
		MsgPushServiceTest.resetPush();
	}

	@Test
	public void pushRunsForTheSignedInUserAndFollowsTheRoleSwitch() {
		MsgPushServiceTest.resetPush();
		SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
		((EditText) signIn.findViewById(R.id.uname)).setText("parent01");
		((EditText) signIn.findViewById(R.id.pword)).setText("123456");
		StandIn.dropServiceCalls();
		signIn.findViewById(R.id.submit).performClick();
		pick(picker(), 0);
		startedBy(signIn);
		// The returned controller is kept so the later runPush call is given this same service
		// rather than null.
		ServiceController<MsgPushService> push = StandIn.runPush(null);
		StandIn.await(() -> StubServer.platform().pushOnline("parent01"));

		Friend role = new Friend();
		role.setUserId("1003");
		role.setRegisterName("parent01b");
		role.setPwd("123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoleSwitchActivity.class).putExtra("swith_role", role);
		RoleSwitchActivity roleSwitch = Robolectric.buildActivity(RoleSwitchActivity.class, intent).setup().get();
		startedBy(roleSwitch);
		StandIn.runPush(push);
		// parent01's channel closes and its client connects again for parent01b; within 5 s of the
		// last connect that is left to the connect timer
		StandIn.await(() -> !StubServer.platform().pushOnline("parent01"));
		StandIn.await(() -> {
			// Each poll delivers an empty intent to the receiver, prompting another connect
			// attempt, until parent01b is online.
			new MsgPushService$JianLiLianJieRTCReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
			return StubServer.platform().pushOnline("parent01b");
		});
	}
}
