/*
 * Checks the three-page guide screen. Only the last page shows the enter button, and pressing it
 * writes a first-use flag for the user type into shared prefs and then moves on. A teacher with a
 * stored user goes to MainActivity, a parent without one goes to SignInActivity, and a guide
 * started from settings just finishes.
 */
package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.Domain;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NavigateActivityTest {

	private static NavigateActivity guide(Intent extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigateActivity.class).putExtras(extras);
		return Robolectric.buildActivity(NavigateActivity.class, intent).setup().get();
	}

	/** Turns to the last of the three pages and returns its enter button. */
	private static View enterButtonOnLastPage(NavigateActivity activity) {
		// The pager must hold exactly three pages. The last one is made current and the looper
		// idled so that its page is attached.
		ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		ShadowLooper.idleMainLooper();
		View enter = null;
		// Every attached page is scanned because the pager also keeps neighbouring pages. A second
		// visible enter button fails the assertion, and null is returned when none is visible.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = pager.getChildAt(i).findViewById(R.id.btn_enter_now);
			if (button.getVisibility() == View.VISIBLE) {
				assertNull("only the last page shows the enter button", enter);
				enter = button;
			}
		}
		return enter;
	}

	@Test
	public void teacherEntersFromTheLastPageAndMainOpens() {
		User user = new User();
		user.setUserId("1001");
		user.setType("3");
		user.setDomain(new Domain());
		// A stored teacher user makes enter lead to MainActivity rather than to sign-in.
		UserProviderHelper.saveUser(RuntimeEnvironment.getApplication(), user);
		NavigateActivity activity = guide(new Intent().putExtra("type", "3"));

		enterButtonOnLastPage(activity).performClick();

		// The flag is read with default true, so false proves the teacher flag was written.
		assertFalse(SharedPrefsHelper.getBoolean(activity, "is_frist_teacher_use", true));
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void parentWithoutStoredUserEntersToSignIn() {
		NavigateActivity activity = guide(new Intent().putExtra("type", "2"));

		enterButtonOnLastPage(activity).performClick();

		assertFalse(SharedPrefsHelper.getBoolean(activity, "is_frist_parent_use", true));
		// The parent path writes only the parent flag; the teacher flag still reads its default of
		// true.
		assertTrue(SharedPrefsHelper.getBoolean(activity, "is_frist_teacher_use", true));
		assertEquals(SignInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void guideOpenedFromSettingsJustCloses() {
		// isSetting makes the enter button close the guide without starting another screen.
		NavigateActivity activity = guide(new Intent().putExtra("type", "3").putExtra("isSetting", true));

		enterButtonOnLastPage(activity).performClick();

		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}
}
