/*
 * Exercises the favorites screen for a teacher, a parent, a recommendation saved from its detail
 * page, and the empty case. Each test restarts StandIn, signs in or opens a recommendation through
 * RecommendDetailTest, and then reaches the screen through the settings screen's favorites row.
 * Deletions go through the long-press dialog in deleteFirstRow. List and toast changes are passed
 * to StandIn.await before the assertions that depend on them.
 */
package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.database.FavoritesDao;
import com.renlavik.cloudattendance.entity.FavoriteOnline;
import com.renlavik.cloudattendance.entity.Favorites;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	/**
	 * Builds a fully set-up SettingActivity and hands the favorites-manager row to
	 * SettingActivityTest.open, which returns the FavoritesActivity that the row starts.
	 */
	private static FavoritesActivity openFavorites() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		return SettingActivityTest.open(setting, R.id.collection_manager_layout, FavoritesActivity.class);
	}

	private static void deleteFirstRow(ListView list) {
		// Calls the long-click listener directly for position 0 with a null view, so the listener
		// must not use its view argument. It then picks item 0 of the latest alert dialog, which
		// these tests rely on to delete.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
	}

	@Test
	public void teacherListsOnlineFavoritesAndDeletesOne() {
		StandIn.signIn("teacher01");
		FavoritesActivity activity = openFavorites();
		// A teacher gets the options bar with the online tab; for a parent the second test expects
		// it GONE.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_favorites_options).getVisibility());

		activity.findViewById(R.id.tv_online_fav).performClick();
		ListView list = activity.findViewById(R.id.list_view);
		// The online list fills after the tab click, so the test waits for exactly one row before
		// reading item 0.
		StandIn.await(() -> list.getAdapter().getCount() == 1);
		assertEquals("一年级识字", ((FavoriteOnline) list.getAdapter().getItem(0)).getResTitle());

		deleteFirstRow(list);
		// The delete toast names the removed title, and only after that does the empty tip show.
		StandIn.await(() -> "已删除收藏：一年级识字".equals(ShadowToast.getTextOfLatestToast()));
		StandIn.await(() -> activity.findViewById(R.id.nothing).getVisibility() == View.VISIBLE);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void parentHasOnlyLocalFavoritesAndDeletingOneEmptiesTheList() {
		StandIn.signIn("parent02");
		Favorites saved = new Favorites();
		saved.setFavorite_title("家庭教育");
		saved.setFavorite_format("1");
		// Writes a local favorite straight through FavoritesDao before the screen opens, so the
		// screen finds it when it loads.
		new FavoritesDao(org.robolectric.RuntimeEnvironment.getApplication()).save(saved);

		FavoritesActivity activity = openFavorites();
		assertEquals(View.GONE, activity.findViewById(R.id.ll_favorites_options).getVisibility());
		ListView list = activity.findViewById(R.id.list_view);
		StandIn.await(() -> list.getAdapter().getCount() == 1);

		deleteFirstRow(list);
		StandIn.await(() -> activity.findViewById(R.id.nothing).getVisibility() == View.VISIBLE);
		assertEquals(0, list.getAdapter().getCount());
		// Deleting must also remove the record from the database, not only from the adapter.
		assertTrue(new FavoritesDao(activity).queryAll().isEmpty());
	}

	@Test
	public void aRecommendationSavedFromItsPageOpensFromTheList() throws Exception {
		RecommendDetail detail = RecommendDetailTest.opened();
		// Menu entry 4 on the recommendation page is the one that saves it, as the success toast
		// confirms.
		RecommendDetailTest.menu(detail, 4);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

		FavoritesActivity activity = openFavorites();
		ListView list = activity.findViewById(R.id.list_view);
		StandIn.await(() -> list.getAdapter().getCount() == 1);
		// Clicking the saved row must start an ACTION_VIEW intent carrying the page address as its
		// data.
		list.performItemClick(null, 0, 0);
		android.content.Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(android.content.Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://www.eduportal.example/", page.getDataString());
	}

	@Test
	public void noFavoritesShowsTheEmptyTip() {
		StandIn.signIn("parent02");
		FavoritesActivity activity = openFavorites();
		TextView tip = activity.findViewById(R.id.nothing);
		StandIn.await(() -> tip.getVisibility() == View.VISIBLE);
		// The screen is laid out before onScreen so the tip is checked for real placement, not
		// only for VISIBLE.
		StandIn.layOut(activity);
		assertTrue(StandIn.onScreen(tip));
		assertTrue(tip.getText().length() > 0);
	}
}
