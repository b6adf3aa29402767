/*
 * Drives AcountInfoActivity for the business type stored in BusinessTypeCache, either 1 or 2. It
 * fills the parent mobile, student mobile and student name fields, may ask StubServer for an SMS
 * code, then presses the right title button. The checks cover the next activity, what AccountCache
 * holds and the toast text. Type 2 needs a code from the platform; type 1 hides the SMS views and
 * checks the mobile numbers locally.
 */
package com.valrivel.register.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.EditText;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.util.AppConfig;
import com.valrivel.register.cache.AccountCache;
import com.valrivel.register.cache.BusinessTypeCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Account form, SMS code from the platform, mobile check, then the city choice. */
@RunWith(RobolectricTestRunner.class)
public class AcountInfoActivityTest {

	@Before
	public void server() {
		StandIn.restart();
		// The field is static and outlives each test, so it is set again before every test.
		AppConfig.secondaryHost = "http://api.eduportal.example"; // as ChoseArea sets it from the chosen area
	}

	private static AcountInfoActivity open(int type, String parent, String student, String name) {
		// The type is saved before setup(), so it is already in the cache when the activity is
		// created.
		BusinessTypeCache.getInstance().saveBusinessType(RuntimeEnvironment.getApplication(), type);
		AcountInfoActivity activity = Robolectric.buildActivity(AcountInfoActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.parentmobile1)).setText(parent);
		((EditText) activity.findViewById(R.id.studentmobile)).setText(student);
		((EditText) activity.findViewById(R.id.studentrealname)).setText(name);
		return activity;
	}

	private static void next(AcountInfoActivity activity, String code) {
		((EditText) activity.findViewById(R.id.et_mobile_validation)).setText(code);
		// The right title button submits the form.
		activity.findViewById(R.id.btn_right).performClick();
	}

	@Test
	public void smsCodeFromThePlatformLetsTheFormGoOnToCityChoice() {
		AcountInfoActivity activity = open(2, "13911112222", "", "小明");
		Button send = (Button) activity.findViewById(R.id.btn_mobile_validation);
		send.performClick();
		// Waits for both the issued code and the countdown label. Together they show that the
		// request returned and the countdown started.
		StandIn.await(() -> StubServer.platform().lastSmsCode() != null && send.getText().toString().endsWith("秒后重新获取"));
		assertFalse(send.isEnabled());

		// Submits exactly the code the server issued.
		next(activity, StubServer.platform().lastSmsCode());
		StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

		assertEquals(SelectCityActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("13911112222", AccountCache.getInstance().getAccountInfo(activity).getParentmobile1());
		// The cached account keeps both the parent mobile and the code that was used.
		assertEquals(StubServer.platform().lastSmsCode(), AccountCache.getInstance().getAccountInfo(activity).getValidationCode());
	}

	@Test
	public void wrongSmsCodeShowsThePlatformsRefusal() {
		AcountInfoActivity activity = open(2, "13911112222", "", "小明");
		// A code the server never issued. The refusal text in the toast is expected to come from
		// the platform reply.
		next(activity, "000000x");
		StandIn.await(() -> ShadowToast.getLatestToast() != null);

		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void cardTypeNeedsNoCodeButRefusesTheStudentsMobileAsParent() {
		AcountInfoActivity activity = open(1, "13800001111", "13800001111", "小明");
		assertFalse(activity.findViewById(R.id.ll_msg_validation).isShown());
		// Type 1 sends no code. The parent mobile equals the student mobile, so the toast is
		// expected right after the click, with no wait, and nothing is cached.
		next(activity, "");

		assertEquals(activity.getString(R.string.regist_repeated_mobile), ShadowToast.getTextOfLatestToast());
		assertNull(AccountCache.getInstance().getAccountInfo(activity));
		assertTrue(shadowOf(activity).getNextStartedActivity() == null);
	}

	@Test
	public void cardTypesShowNoSmsCodeViews() {
		AcountInfoActivity activity = open(1, "13911112222", "", "小明");
		// Lays the activity out so that visibility and on-screen position are real.
		StandIn.layOut(activity);
		assertFalse(activity.findViewById(R.id.btn_mobile_validation).isShown());
		assertFalse(activity.findViewById(R.id.et_mobile_validation).isShown());
		assertTrue(StandIn.onScreen(activity.findViewById(R.id.studentrealname)));
	}
}
