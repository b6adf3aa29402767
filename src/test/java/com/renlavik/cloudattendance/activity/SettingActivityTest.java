/*
 * Tests SettingActivity and provides open, which clicks a row, checks which activity its intent
 * targets and builds that activity from the intent. The tests cover the signed-in user's name and
 * phone number, and the push-sound switch. The switch is stored with SharedPrefsHelper under
 * "push_audio_swith" and read back by a new screen. Clearing the image disk cache happens only on
 * the dialog's positive button. The about row's version check result is captured by a
 * VersionEvents subscriber registered on the default EventBus.
 */
package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.entity.UxinVersion;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	/** Opens the screen the Setting row starts, from the intent it sends. */
	static <T extends android.app.Activity> T open(android.app.Activity from, int row, Class<T> screen) {
		from.findViewById(row).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		// Checking the target class before building makes a row that starts the wrong screen fail
		// here rather than inside setup().
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	@Test
	public void showsTheUserAndStoresThePushSoundSwitch() {
		StandIn.signIn("teacher01");
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

		assertEquals("王老师", ((TextView) activity.findViewById(R.id.name)).getText().toString());
		assertTrue(((TextView) activity.findViewById(R.id.tel)).getText().toString().contains("13800000001"));
		Switch sound = activity.findViewById(R.id.btn_switch);
		// Sound is on by default, which matches the true default used when reading the preference
		// below.
		assertTrue(sound.isChecked());

		sound.performClick();
		// The preference is read with default true, so getting false proves the click wrote the
		// key.
		assertFalse(SharedPrefsHelper.getBoolean(activity, "push_audio_swith", true));
		// A second SettingActivity shows the switch off, so the screen reads its state from the
		// stored value.
		assertFalse(((Switch) Robolectric.buildActivity(SettingActivity.class).setup().get()
				.findViewById(R.id.btn_switch)).isChecked());
	}

	@Test
	public void clearCacheEmptiesTheImageDiskCacheOnlyOnOk() throws Exception {
		StandIn.signIn("teacher01");
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		File cached = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), "cached-image");
		// The cache directory is created first in case it doesn't exist yet, then an empty file is
		// written there as the item to be cleared.
		cached.getParentFile().mkdirs();
		new FileOutputStream(cached).close();

		activity.findViewById(R.id.clear_cache_layout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs any work the dialog posted before the file is checked.
		ShadowLooper.idleMainLooper();
		// The negative button leaves the cache alone.
		assertTrue(cached.exists());

		activity.findViewById(R.id.clear_cache_layout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Only the positive button empties the disk cache.
		assertFalse(cached.exists());
	}

	/** Receives what the app posts on EventBus. */
	public static class VersionEvents {
		/**
		 * volatile so a value written on whichever thread posts the event is visible to the test
		 * thread that checks it.
		 */
		public volatile UxinVersion version;

		/**
		 * greenrobot EventBus matches subscribers by the onEvent method name and parameter type,
		 * so this receives each UxinVersion posted while registered.
		 */
		public void onEvent(UxinVersion posted) {
			version = posted;
		}
	}

	@Test
	public void aboutRowChecksTheServerVersion() {
		StandIn.signIn("parent02");
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		VersionEvents events = new VersionEvents();
		EventBus.getDefault().register(events);
		try {
			activity.findViewById(R.id.about_layout).performClick();
			StandIn.await(() -> events.version != null);
		} finally {
			// Unregistering in finally keeps the subscriber from outliving the test even when the
			// wait fails.
			EventBus.getDefault().unregister(events);
		}
		// The server reports version id 2, and hasNewVersion is false, so no update is offered.
		assertEquals(2, events.version.getVersion_id());
		assertFalse(events.version.hasNewVersion);
	}
}
