/*
 * Tests contact search opened with a "type" extra, always signed in as teacher01. Every assertion
 * follows setText directly with no wait. The tests cover name matching, exclusion of the signed-in
 * user, the no-result tip and clear button, a type filter, and that matched rows are actually
 * drawn.
 */
package com.renlavik.cloudattendance.activity;

import static com.renlavik.cloudattendance.activity.FriendsActivityTest.rowOf;
import static com.renlavik.cloudattendance.StandIn.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FriendsSearchActivityTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	/**
	 * Signs in before building, so the search sees teacher01's contacts; an empty type applies no
	 * type limit in these tests.
	 */
	private static FriendsSearchActivity search(String type) {
		signIn("teacher01");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsSearchActivity.class).putExtra("type", type);
		return Robolectric.buildActivity(FriendsSearchActivity.class, intent).setup().get();
	}

	private static void type(FriendsSearchActivity activity, String text) {
		((EditText) activity.findViewById(R.id.editTextSearch)).setText(text);
	}

	@Test
	public void typingANameListsTheMatchingContacts() {
		// In this data, "家长" matches both parent contacts and no teacher.
		FriendsSearchActivity activity = search("");
		type(activity, "家长");
		ListView list = activity.getListView();
		assertTrue(rowOf(list, "李明家长") >= 0);
		assertTrue(rowOf(list, "张强家长") >= 0);
		assertEquals(-1, rowOf(list, "赵老师"));
		assertEquals(View.GONE, activity.findViewById(R.id.tip).getVisibility());
	}

	@Test
	public void theSignedInUserIsNeverFound() {
		FriendsSearchActivity activity = search("");
		type(activity, "老师");
		// The other teacher is found while teacher01's own name is not.
		assertTrue(rowOf(activity.getListView(), "赵老师") >= 0);
		assertEquals(-1, rowOf(activity.getListView(), "王老师"));
	}

	@Test
	public void noMatchShowsTheTipAndClearsTheList() {
		FriendsSearchActivity activity = search("");
		// A matching query runs first, so the list has rows that the no-match query must then
		// clear.
		type(activity, "家长");
		type(activity, "没有这个人");
		TextView tip = (TextView) activity.findViewById(R.id.tip);
		assertEquals(View.VISIBLE, tip.getVisibility());
		assertEquals(activity.getString(R.string.friendsearchnoresulttip), tip.getText().toString());
		assertEquals(-1, rowOf(activity.getListView(), "李明家长"));

		activity.findViewById(R.id.btnClrSearch).performClick();
		// The clear button empties the search box and hides the tip again.
		assertEquals("", ((EditText) activity.findViewById(R.id.editTextSearch)).getText().toString());
		assertEquals(View.GONE, tip.getVisibility());
	}

	@Test
	public void aSearchOpenedForOneUserTypeFindsOnlyThatType() {
		FriendsSearchActivity activity = search("3");
		// With type "3", a query of "L" does not find the parent, and "Z" finds the teacher but
		// not the other parent.
		type(activity, "L");
		assertEquals(-1, rowOf(activity.getListView(), "李明家长"));
		type(activity, "Z");
		assertTrue(rowOf(activity.getListView(), "赵老师") >= 0);
		assertEquals(-1, rowOf(activity.getListView(), "张强家长"));
	}

	@Test
	public void foundContactsShowTheirNames() {
		FriendsSearchActivity activity = search("");
		type(activity, "家长");
		// The activity is laid out so the rows exist as child views for showsText.
		StandIn.layOut(activity);
		assertTrue(StandIn.showsText(activity.getListView(), "李明家长"));
	}
}
