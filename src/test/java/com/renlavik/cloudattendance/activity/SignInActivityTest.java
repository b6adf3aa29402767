package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

	@Before
	public void server() {
		StandIn.restart();
	}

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
		StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

		Intent next = shadowOf(activity).getNextStartedActivity();
		User user = UserProviderHelper.getCurrentUser(activity);
		assertEquals("1001", user.getUserId());
		assertEquals("王老师", user.getRealName());
		assertEquals(true, next.getComponent().getClassName().endsWith("NavigateActivity")
				|| next.getComponent().getClassName().endsWith("MainActivity"));
	}

	@Test
	public void wrongPasswordStoresNoUser() {
		SignInActivity activity = signIn("teacher01", "bad");
		StandIn.await(() -> ShadowToast.getLatestToast() != null || activity.isFinishing());
		assertNull(UserProviderHelper.getCurrentUser(activity));
	}
}
