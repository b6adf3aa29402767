/*
 * Robolectric tests of SignInActivity. The signIn helper fills the uname and pword fields and
 * clicks submit; each test then waits on StandIn.await for the next started activity, a toast or a
 * shown popup before checking what UserProviderHelper and SharedPrefsHelper stored. The tests
 * cover a good and a bad password, the first-login guide for a teacher, the wheel picker for an
 * account with several relation accounts, automatic sign-in from intent extras, and the
 * forgot-password link into ZiYuanWebViewActivity.
 */
package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import kankan.wheel.widget.WheelView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	/**
	 * Returns right after the click while the sign-in result is still to come, so callers must
	 * await before asserting.
	 */
	private static SignInActivity signIn(String name, String password) {
		SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.uname)).setText(name);
		((EditText) activity.findViewById(R.id.pword)).setText(password);
		activity.findViewById(R.id.submit).performClick();
		return activity;
	}

	@Test
	public void signInStoresTheUserAndOpensMain() {
		SignInActivity activity = signIn("teacher01", "123456");
		// peekNextStartedActivity leaves the intent queued for the getNextStartedActivity call
		// below.
		StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

		Intent next = shadowOf(activity).getNextStartedActivity();
		User user = UserProviderHelper.getCurrentUser(activity);
		assertEquals("1001", user.getUserId());
		assertEquals("王老师", user.getRealName());
		// Either screen is accepted here; the first-login test below pins the target to
		// NavigateActivity.
		assertEquals(true, next.getComponent().getClassName().endsWith("NavigateActivity")
				|| next.getComponent().getClassName().endsWith("MainActivity"));
	}

	@Test
	public void wrongPasswordStoresNoUser() {
		SignInActivity activity = signIn("teacher01", "bad");
		// Waits for a toast or for the activity to finish, whichever comes first, then checks that
		// no user was stored.
		StandIn.await(() -> ShadowToast.getLatestToast() != null || activity.isFinishing());
		assertNull(UserProviderHelper.getCurrentUser(activity));
	}

	/**
	 * Returns the application's latest popup window only while it is showing, otherwise null, so
	 * await can poll it.
	 */
	private static PopupWindow shownPopup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup != null && popup.isShowing() ? popup : null;
	}

	@Test
	public void firstSignInOfATeacherOpensTheGuideForTeachers() {
		SignInActivity activity = signIn("teacher01", "123456");
		StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(NavigateActivity.class.getName(), next.getComponent().getClassName());
		// The guide intent carries type "3" for teacher01, and login_name keeps the name that was
		// typed in.
		assertEquals("3", next.getStringExtra("type"));
		assertEquals("teacher01", SharedPrefsHelper.getString(activity, "login_name"));
	}

	@Test
	public void severalRelationAccountsShowThePickerAndSignInThePickedOne() {
		SignInActivity activity = signIn("parent01", "123456");
		StandIn.await(() -> shownPopup() != null);

		PopupWindow popup = shownPopup();
		((WheelView) popup.getContentView().findViewById(R.id.wheel)).setCurrentItem(1);
		popup.getContentView().findViewById(R.id.btn_confirm).performClick();
		StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

		assertEquals("1003", UserProviderHelper.getCurrentUser(activity).getUserId());
		// The relation accounts are stored under a key ending in the phone number, and the stored
		// value must mention parent01b.
		assertTrue(SharedPrefsHelper.getString(activity, "relation_account_info13800000002").contains("parent01b"));
	}

	@Test
	public void registrationHandsOverTheAccountAndSignsInAutomatically() {
		// autologin "1" together with user_name and user_password makes the activity sign in by
		// itself at setup, with no click.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class)
				.putExtra("autologin", "1").putExtra("user_name", "parent02").putExtra("user_password", "123456");
		SignInActivity activity = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
		StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

		assertEquals("1004", UserProviderHelper.getCurrentUser(activity).getUserId());
		// The password taken from the extras is stored with the user.
		assertEquals("123456", UserProviderHelper.getCurrentUser(activity).getPassword());
	}

	@Test
	public void forgotPasswordOpensTheAreaResetPage() {
		SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
		activity.findViewById(R.id.tv_forget_pwd).performClick();

		// The link starts the web page straight away, so this test does not await.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ZiYuanWebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://tms.eduportal.example/tms/ucUser/forgetPwdUxin.do", next.getStringExtra("url"));
		// Builds the web page from that same intent and checks that its WebView loaded exactly the
		// url it carried.
		ZiYuanWebViewActivity page = Robolectric.buildActivity(ZiYuanWebViewActivity.class, next).setup().get();
		assertEquals(next.getStringExtra("url"), ((ShadowWebView) shadowOf(page.webView)).getLastLoadedUrl());
	}
}
