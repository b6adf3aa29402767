/*
 * Checks where the launcher sends the app: to sign-in when no user is stored, and to MainActivity
 * on the messages tab when one is. It also checks that the welcome image is laid out on screen.
 * launch() runs the launcher and advances the main looper by one second so a delayed start can
 * fire before the started intent is read.
 */
package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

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
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	private static Intent launch() {
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		// One second of looper time lets a delayed hand-off run; without it the next started
		// activity could still be null.
		ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
		return shadowOf(launcher).getNextStartedActivity();
	}

	@Test
	public void withoutStoredUserTheSignInScreenOpens() {
		assertEquals(SignInActivity.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void storedUserOpensMainWithTheMessagesTab() {
		// A stored user with type 3 and an empty Domain is enough for the launcher to skip
		// sign-in.
		User user = new User();
		user.setUserId("1001");
		user.setRegisterName("teacher01");
		user.setPassword("123456");
		user.setType("3");
		user.setDomain(new Domain());
		UserProviderHelper.saveUser(RuntimeEnvironment.getApplication(), user);

		Intent next = launch();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// The main screen built from the launcher's intent opens on the messages tab, and its
		// radio button is checked to match.
		assertEquals("互动消息", main.getTabHost().getCurrentTabTag());
		assertTrue(((RadioButton) main.findViewById(R.id.main_tab_chat)).isChecked());
	}

	@Test
	public void theWelcomeImageShows() {
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		// layOut gives the views real bounds; without it the onScreen check has no sizes to judge.
		StandIn.layOut(launcher);
		assertTrue(StandIn.onScreen(launcher.findViewById(R.id.iv_welcome)));
	}
}
