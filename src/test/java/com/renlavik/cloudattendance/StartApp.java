/*
 * Runs as a single Robolectric test. StandIn.restart resets the server and app state. launch
 * resolves the manifest's launcher activity, idles the main looper so its delayed start fires, and
 * builds whatever activity it started. Results go to standard out, not into assertions.
 */
package com.renlavik.cloudattendance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start command (README): starts the server stand-in, then the app as its host starts it, from
 * the manifest's launcher, and prints the screen that shows after the launcher's delay. With
 * -Duser=NAME -Dpassword=PWD it first signs in on that screen, then starts the app again.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		StandIn.restart();
		Activity screen = launch();
		String user = System.getProperty("user");
		// The submit button marks the sign-in screen; without the user property, or on any other
		// screen, no sign-in is tried.
		if (user != null && screen.findViewById(R.id.submit) != null) {
			((EditText) screen.findViewById(R.id.uname)).setText(user);
			((EditText) screen.findViewById(R.id.pword)).setText(System.getProperty("password"));
			// A final copy is needed for the lambda, since screen is reassigned below.
			Activity signIn = screen;
			signIn.findViewById(R.id.submit).performClick();
			StandIn.await(() -> shadowOf(signIn).peekNextStartedActivity() != null);
			// Launching again lets the launcher send the now signed-in user to a different screen.
			screen = launch();
		}
		// Falls back to the activity's own title when the layout has no title view.
		TextView title = screen.findViewById(R.id.title);
		System.out.println("Screen: " + screen.getClass().getName() + "  title: "
				+ (title != null ? title.getText() : screen.getTitle()));
		if (screen instanceof TabActivity) {
			StringBuilder tabs = new StringBuilder();
			ViewGroup group = screen.findViewById(R.id.main_radiogroup);
			for (int i = 0; i < group.getChildCount(); i++) {
				if (group.getChildAt(i) instanceof RadioButton) {
					tabs.append(" [").append(((RadioButton) group.getChildAt(i)).getText()).append(']');
				}
			}
			System.out.println("Tabs:" + tabs + "  showing: " + ((TabActivity) screen).getTabHost().getCurrentTabTag());
		}
	}

	private static Activity launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The first matching launcher is taken; with none, get(0) throws.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		Activity launcher = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class)).setup().get();
		System.out.println("Started " + RuntimeEnvironment.getApplication().getClass().getName() + ", then " + launcher.getClass().getName());
		// Only posts due within 1000 ms run. If the launcher starts nothing in that time, next is
		// null and building the screen fails.
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(launcher).getNextStartedActivity();
		// The started intent is passed on, so its extras reach the new screen.
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
	}
}
