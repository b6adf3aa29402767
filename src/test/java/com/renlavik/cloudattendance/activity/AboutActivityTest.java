/*
 * Tests the about screen against a freshly restarted server. Each test signs in, opens
 * AboutActivity from the settings-more screen and waits for its version check. It then clicks rows
 * and checks the toast or the started intent.
 */
package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.entity.UxinVersion;
import com.renlavik.cloudattendance.util.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	private static AboutActivity openAbout() {
		StandIn.signIn("teacher01");
		SettingMoreActivity more = Robolectric.buildActivity(SettingMoreActivity.class).setup().get();
		AboutActivity about = SettingActivityTest.open(more, R.id.about_layout, AboutActivity.class);
		// latestVersion stays null until the version reply arrives on the main looper, so the
		// checks below would race without this wait.
		StandIn.await(() -> about.latestVersion != null);
		return about;
	}

	@Test
	public void showsTheVersionAndOpensIntroAndGuide() {
		AboutActivity about = openAbout();
		assertEquals("版本号：3.4", ((TextView) about.findViewById(R.id.banbentv)).getText().toString());
		assertEquals(View.GONE, about.findViewById(R.id.newversion).getVisibility());

		about.findViewById(R.id.xinbangengxin_layout).performClick();
		// With no newer version, the update row only shows a toast and starts nothing.
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(about).getNextStartedActivity());

		about.findViewById(R.id.gongnengjianshao_layout).performClick();
		// The intro page starts asynchronously, so it is awaited; the guide below starts at once
		// on click.
		StandIn.await(() -> shadowOf(about).peekNextStartedActivity() != null);
		Intent intro = shadowOf(about).getNextStartedActivity();
		assertEquals(CommonWebActivity.class.getName(), intro.getComponent().getClassName());
		// The intro URL is the configured secondary endpoint plus the teacher page path.
		assertEquals(AppConfig.getInstance().getSecondaryEndpoint() + "/version/intro/teacher.html", intro.getStringExtra("url"));

		about.findViewById(R.id.navigate_layout).performClick();
		Intent guide = shadowOf(about).getNextStartedActivity();
		assertEquals(NavigateActivity.class.getName(), guide.getComponent().getClassName());
		assertTrue(guide.getBooleanExtra("isSetting", false));
		assertEquals("3", guide.getStringExtra("type"));
	}

	@Test
	public void newerServerVersionShowsTheTipAndOpensTheUpdate() {
		// Lowering the installed versionCode to 1 before opening makes the server's version (id 2
		// in the intent below) count as newer, so the tip shows.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 1;
		AboutActivity about = openAbout();
		assertEquals(View.VISIBLE, about.findViewById(R.id.newversion).getVisibility());

		about.findViewById(R.id.xinbangengxin_layout).performClick();
		// With a newer version, the same row opens the update details instead of showing a toast.
		Intent update = shadowOf(about).getNextStartedActivity();
		assertEquals(VersionUpdateDetailActivity.class.getName(), update.getComponent().getClassName());
		assertEquals(2, ((UxinVersion) update.getSerializableExtra("uxinVersion")).getVersion_id());
	}
}
