/*
 * Tests the contacts tree screen, whose rows are Node items for groups and members, and provides
 * helpers other tests import. rowOf and tap find rows by Node text. post sends requests to the
 * local server as another user would, changing server data mid-test. Tests cover expanding and
 * collapsing a group along with the letter bar, a single teachers group, a refresh that picks up a
 * group joined on the server, a failed refresh that keeps the list, and the header buttons'
 * targets.
 */
package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.database.AppDbo;
import com.renlavik.cloudattendance.entity.Node;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FriendsActivityTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	/**
	 * Scans every adapter position and returns the lowest index whose item is a Node with exactly
	 * this text, or -1. Non-Node rows are skipped.
	 */
	static int rowOf(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object row = list.getAdapter().getItem(i);
			if (row instanceof Node && text.equals(((Node) row).getText())) {
				return i;
			}
		}
		return -1;
	}

	static void tap(ListView list, String text) {
		int row = rowOf(list, text);
		// Puts the text in the failure message, so an absent row fails here instead of being
		// clicked at -1.
		assertTrue(text + " listed", row >= 0);
		// Uses the row as both position and id, with a null view.
		list.performItemClick(null, row, row);
	}

	private static FriendsActivity openFriends() {
		FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class).setup().get();
		// Requires the class group at an index above 0, so a match at row 0 would keep the wait
		// going.
		StandIn.await(() -> rowOf(friends.getListView(), "一年级1班") > 0);
		return friends;
	}

	@Test
	public void aGroupExpandsToItsMembersAndAMemberOpensTheProfile() {
		StandIn.signIn("teacher01");
		FriendsActivity friends = openFriends();
		ListView list = friends.getListView();
		// The member is absent before the tap, so the group starts collapsed.
		assertEquals(-1, rowOf(list, "李明家长"));

		tap(list, "一年级1班");
		assertEquals(View.VISIBLE, friends.findViewById(R.id.lettersIndexSelectionBar).getVisibility());
		tap(list, "李明家长");

		Intent profile = shadowOf(friends).getNextStartedActivity();
		assertEquals(FriendProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("1002", profile.getStringExtra("person_id"));

		// A second tap on the same group collapses it: its members leave the adapter and the
		// letter bar goes GONE.
		tap(list, "一年级1班");
		StandIn.await(() -> rowOf(list, "李明家长") == -1);
		assertEquals(View.GONE, friends.findViewById(R.id.lettersIndexSelectionBar).getVisibility());
	}

	@Test
	public void theTeachersGroupIsListedOnce() {
		StandIn.signIn("teacher01");
		ListView list = openFriends().getListView();
		int teachers = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object row = list.getAdapter().getItem(i);
			// Counts every matching row, so a repeated teachers group would give 2 and fail.
			teachers += row instanceof Node && "教师组".equals(((Node) row).getText()) ? 1 : 0;
		}
		assertEquals(1, teachers);
	}

	@Test
	public void refreshTakesContactsChangedOnTheServer() {
		StandIn.signIn("teacher01");
		FriendsActivity friends = openFriends();
		assertEquals(-1, rowOf(friends.getListView(), "一年级2班"));
		// teacher02 adds teacher01 to a class group on the platform
		post("/group/join?user_name=teacher02&group_id=2002&member_ids=1001");

		// btn_right2 starts the contacts refresh, and the outcome is reported by a toast.
		friends.findViewById(R.id.btn_right2).performClick();
		StandIn.await(() -> ShadowToast.getLatestToast() != null);

		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.update_contacts_success_tip),
				ShadowToast.getTextOfLatestToast());
		StandIn.await(() -> rowOf(friends.getListView(), "一年级2班") > 0);
		// The newly joined group must also be stored under its id in t_groupFriend.
		assertTrue(AppDbo.getInstance(friends).hasRecords("select * from t_groupFriend where g_id='2002'"));
	}

	@Test
	public void aFailedRefreshSaysSoAndKeepsTheList() {
		StandIn.signIn("teacher01");
		FriendsActivity friends = openFriends();
		// Stopping StubServer makes the refresh request fail.
		StubServer.stop();

		friends.findViewById(R.id.btn_right2).performClick();
		String failure = RuntimeEnvironment.getApplication().getString(R.string.update_contacts_failure_tip);
		// The failure shows in an alert whose message begins with the failure tip; startsWith
		// allows extra text after it.
		StandIn.await(() -> alertText().startsWith(failure));

		assertTrue(rowOf(friends.getListView(), "一年级1班") > 0);
		// The rows stored before the failed refresh must still be there.
		assertTrue(AppDbo.getInstance(friends).hasRecords("select * from t_groupFriend"));
	}

	private static String alertText() {
		// Returns the latest dialog's message only when it is an AlertDialog, and "" otherwise, so
		// the await keeps polling instead of throwing.
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		if (d instanceof android.app.AlertDialog) {
			return String.valueOf(shadowOf((android.app.AlertDialog) d).getMessage());
		}
		return "";
	}

	@Test
	public void headerButtonsOpenTheGroupScreensAndTheSearch() {
		StandIn.signIn("teacher01");
		FriendsActivity friends = openFriends();
		// Takes the list's first child view as the header that holds the five buttons.
		View header = friends.getListView().getChildAt(0);
		Object[][] buttons = {
				{R.id.buttonjiazhangzu, FriendsJiaZhangZuActivity.class},
				{R.id.buttonjiaoshizu, FriendsJiaoShiZuActivity.class},
				{R.id.buttontongxunlu, FriendsTongXunLuZuActivity.class},
				{R.id.buttonwodequnzu, FriendsWoDeQunZuActivity.class},
				{R.id.search_bar, FriendsSearchActivity.class}};
		for (Object[] b : buttons) {
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// intent its own click started.
			header.findViewById((Integer) b[0]).performClick();
			assertEquals(((Class<?>) b[1]).getName(),
					shadowOf(friends).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/** A request another user of the platform makes, straight to the stand-in. */
	static String post(String pathAndQuery) {
		// Sends a POST with no body and reads the whole response as UTF-8. Any IOException is
		// rethrown as IllegalStateException, so callers need no throws clause.
		try {
			java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
					"http://127.0.0.1:80" + pathAndQuery).openConnection();
			c.setRequestMethod("POST");
			try (java.io.InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
