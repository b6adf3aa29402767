/*
 * Exercises the cache-manager screen against real files in the resources folder under
 * StorageConfig.rootPath. Each test restarts StandIn, empties that folder, and writes the files it
 * needs through resource. It then reaches the screen the way a user does, from the settings screen
 * while signed in as parent02. One test selects every listed file, confirms the delete, and checks
 * that both files and rows are gone; the other checks that an empty folder shows the empty view.
 */
package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.config.StorageConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerActivityTest {

	private File resources;

	@Before
	public void server() {
		StandIn.restart();
		// The folder is wiped before every test so that files left by an earlier test cannot
		// change the row counts asserted below.
		resources = new File(StorageConfig.rootPath + "/unxin/resources/");
		deleteTree(resources);
	}

	/**
	 * Removes the children before the directory itself, because File.delete fails on a non-empty
	 * directory. listFiles returns null for a plain file or a missing path, so recursion stops
	 * there and a missing folder is simply skipped.
	 */
	private static void deleteTree(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				deleteTree(c);
			}
		}
		f.delete();
	}

	/**
	 * Creates any missing parent folders (for example "audio" for "audio/song.mp3") and writes
	 * size zero bytes, so the file exists with a known length.
	 */
	private File resource(String path, int size) throws Exception {
		File f = new File(resources, path);
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(new byte[size]);
		out.close();
		return f;
	}

	private static CacheManagerActivity openCacheManager() {
		StandIn.signIn("parent02");
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		return SettingActivityTest.open(setting, R.id.cache_manager_layout, CacheManagerActivity.class);
	}

	/**
	 * Sends only an ACTION_DOWN with no matching up event. The select-all assertion below shows
	 * the buttons already act on that down event.
	 */
	private static void touch(View v) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	@Test
	public void selectedResourceFilesAreDeleted() throws Exception {
		File pdf = resource("lesson.pdf", 10);
		File mp3 = resource("audio/song.mp3", 20);
		CacheManagerActivity activity = openCacheManager();
		ListView list = activity.findViewById(R.id.list_view);
		StandIn.await(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());

		touch(activity.findViewById(R.id.button_selectall));
		assertEquals(2, activity.selectedFiles.size());
		touch(activity.findViewById(R.id.button_delete));
		// The delete waits for the positive button of the confirmation dialog; idling the main
		// looper then lets the posted work run before the empty view is awaited.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		StandIn.await(() -> activity.findViewById(R.id.nothing).getVisibility() == View.VISIBLE);
		assertFalse(pdf.exists() || mp3.exists());
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void emptyFolderShowsTheEmptyView() {
		CacheManagerActivity activity = openCacheManager();
		StandIn.await(() -> activity.findViewById(R.id.nothing).getVisibility() == View.VISIBLE);
		assertTrue(activity.findViewById(R.id.list_view).getVisibility() != View.VISIBLE);
	}
}
