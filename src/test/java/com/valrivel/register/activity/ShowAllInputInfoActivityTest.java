/*
 * Runs the end of registration under Robolectric. The caches are filled as the earlier screens
 * would leave them, and the review screen's right button sends the registration. The success
 * dialog's lijidenglu button leads to SignInActivity, which is then built from that intent and
 * checked for the user it signs in. For a type 2 registration the SMS code must come from the
 * server's own send, and a wrong code must show up as the platform's toast with no dialog. Card
 * types 1 and 4 go through the account screen itself and send no code.
 */
package com.valrivel.register.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.activity.SignInActivity;
import com.renlavik.cloudattendance.entity.Domain;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;
import com.renlavik.cloudattendance.util.UserProviderHelper;
import com.valrivel.register.api.RegisterApi;
import com.valrivel.register.cache.AccountCache;
import com.valrivel.register.cache.BusinessTypeCache;
import com.valrivel.register.cache.DomainCache;
import com.valrivel.register.entity.AcountInfo;
import com.valrivel.register.entity.GradeInfo.ClassInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Review, register with the platform, then sign in with the new account. */
@RunWith(RobolectricTestRunner.class)
public class ShowAllInputInfoActivityTest {

	private static final String PARENT = "13911112222";

	@Before
	public void server() {
		StandIn.restart();
		AppConfig.secondaryHost = "http://api.eduportal.example"; // as ChoseArea sets it from the chosen area
	}

	/** What the earlier register screens leave behind for a 人人通 (type 2) registration. */
	private static void earlierSteps(String smsCode) {
		Context app = RuntimeEnvironment.getApplication();
		// Type 2 is the registration that needs an SMS code; registerCard uses the card types 1
		// and 4.
		BusinessTypeCache.getInstance().saveBusinessType(app, 2);
		AcountInfo account = new AcountInfo();
		account.setParentmobile1(PARENT);
		account.setStudentmobile("");
		account.setStudentrealname("小明");
		account.setValidationCode(smsCode);
		AccountCache.getInstance().saveAccountInfo(app, account);
		areaAndClass();
	}

	/** The area, and the class that SelectClassActivity saves. */
	private static void areaAndClass() {
		Context app = RuntimeEnvironment.getApplication();
		Domain area = new Domain();
		area.setAreaId("28");
		area.setAreaName("湖南");
		DomainCache.getInstance().saveDomain(app, area);
		ClassInfo cls = new ClassInfo();
		cls.schoolId = "100";
		cls.gradeCode = "1";
		cls.classCode = "101";
		cls.className = "一年级1班";
		cls.isChecked = true;
		// Stored as an object under the key regist_class; the school, grade and class codes here
		// are what the review screen goes on to send.
		SharedPrefsHelper.putObject(app, "regist_class", cls);
	}

	private static String sentSmsCode() {
		// Both listeners are empty because only the code the server records matters; it is read
		// back once set.
		RegisterApi.sendPhoneVerifyCode(RuntimeEnvironment.getApplication(), PARENT, r -> { }, e -> { });
		StandIn.await(() -> StubServer.platform().lastSmsCode() != null);
		return StubServer.platform().lastSmsCode();
	}

	private static boolean tipShown() {
		Dialog d = ShadowDialog.getLatestDialog();
		// A dialog counts as the tip only when it holds the lijidenglu button, so any other dialog
		// does not end the wait.
		return d != null && d.findViewById(R.id.lijidenglu) != null;
	}

	@Test
	public void registeringLeadsToSignInWithTheNewAccount() {
		earlierSteps(sentSmsCode());
		ShowAllInputInfoActivity review = Robolectric.buildActivity(ShowAllInputInfoActivity.class).setup().get();
		ListAdapter rows = ((ListView) review.findViewById(R.id.gridViewMember)).getAdapter();
		// Each row is a String array, and the second cell of row 2 holds the parent mobile.
		assertEquals(PARENT, ((String[]) rows.getItem(2))[1]);

		review.findViewById(R.id.btn_right).performClick();
		StandIn.await(ShowAllInputInfoActivityTest::tipShown);
		ShadowDialog.getLatestDialog().findViewById(R.id.lijidenglu).performClick();
		Intent toSignIn = shadowOf(review).getNextStartedActivity();
		assertEquals(SignInActivity.class.getName(), toSignIn.getComponent().getClassName());
		// 112222 is the last six digits of 13911112222; the sign-in below works only if the new
		// account's password matches it.
		assertEquals("112222", toSignIn.getStringExtra("user_password"));

		SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, toSignIn).setup().get();
		// Sign-in is taken as done once it has started its next activity; peek leaves that intent
		// in place.
		StandIn.await(() -> shadowOf(signIn).peekNextStartedActivity() != null);
		User user = UserProviderHelper.getCurrentUser(signIn);
		assertEquals(PARENT, user.getRegisterName());
		assertEquals("小明家长", user.getRealName());
		// The account info the register screens cached must be gone once the new account has
		// signed in.
		assertNull(AccountCache.getInstance().getAccountInfo(signIn));
	}

	@Test
	public void refusedRegistrationShowsThePlatformsMessageAndNoTip() {
		// A code the server did not send, so the registration is refused.
		earlierSteps("123456x");
		ShowAllInputInfoActivity review = Robolectric.buildActivity(ShowAllInputInfoActivity.class).setup().get();
		review.findViewById(R.id.btn_right).performClick();
		StandIn.await(() -> ShadowToast.getLatestToast() != null);

		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(!tipShown());
	}

	/**
	 * A card registration from the account screen, which asks no SMS code for the card types, to
	 * the sign-in with the new account; gives the signed-in user.
	 */
	private static User registerCard(int type, String student, String parent) {
		BusinessTypeCache.getInstance().saveBusinessType(RuntimeEnvironment.getApplication(), type);
		// The account screen is filled through its own fields and must then go on to
		// SelectCityActivity without asking for a code.
		AcountInfoActivity account = Robolectric.buildActivity(AcountInfoActivity.class).setup().get();
		((EditText) account.findViewById(R.id.studentmobile)).setText(student);
		((EditText) account.findViewById(R.id.studentrealname)).setText("小明");
		((EditText) account.findViewById(R.id.parentmobile1)).setText(parent);
		account.findViewById(R.id.btn_right).performClick();
		StandIn.await(() -> shadowOf(account).peekNextStartedActivity() != null);
		assertEquals(SelectCityActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
		// The city, school and class screens are skipped; areaAndClass writes what they would
		// save.
		areaAndClass();

		ShowAllInputInfoActivity review = Robolectric.buildActivity(ShowAllInputInfoActivity.class).setup().get();
		review.findViewById(R.id.btn_right).performClick();
		StandIn.await(ShowAllInputInfoActivityTest::tipShown);
		ShadowDialog.getLatestDialog().findViewById(R.id.lijidenglu).performClick();
		SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, shadowOf(review).getNextStartedActivity()).setup().get();
		StandIn.await(() -> shadowOf(signIn).peekNextStartedActivity() != null);
		// The user is read only after sign-in has started its next screen.
		return UserProviderHelper.getCurrentUser(signIn);
	}

	@Test
	public void electronicStudentCardRegistersWithoutSmsCodeAndSignsInTheParent() {
		// When a parent mobile is given, sign-in uses the parent account rather than the
		// student's.
		User user = registerCard(1, "13911113333", PARENT);
		assertEquals(PARENT, user.getMobile());
		assertEquals("小明家长", user.getRealName());
	}

	@Test
	public void studyCardWithoutParentSignsInWithTheStudentsMobile() {
		// An empty parent mobile leaves only the student's account, so the student's own mobile
		// and name come back.
		User user = registerCard(4, "13911113333", "");
		assertEquals("13911113333", user.getMobile());
		assertEquals("小明", user.getRealName());
	}
}
