/*
 * Tests the four group screens reached from the contacts header, reusing rowOf, tap and post from
 * FriendsActivityTest. Each test signs in as a teacher or parent, builds one screen and waits for
 * its first group or contact row. Where needed it expands a group, then checks which people appear
 * and which stay absent. The my-groups test prepares server data with post before signing in.
 */
package com.renlavik.cloudattendance.activity;

import static com.renlavik.cloudattendance.activity.FriendsActivityTest.post;
import static com.renlavik.cloudattendance.activity.FriendsActivityTest.rowOf;
import static com.renlavik.cloudattendance.StandIn.signIn;
import static com.renlavik.cloudattendance.activity.FriendsActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The four group screens behind the contacts header: parents, teachers, address book, my groups. */
@RunWith(RobolectricTestRunner.class)
public class FriendsGroupsActivityTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	@Test
	public void teachersGroupListsTheOtherTeachers() {
		signIn("teacher01");
		FriendsJiaoShiZuActivity teachers = Robolectric.buildActivity(FriendsJiaoShiZuActivity.class).setup().get();
		ListView list = teachers.getListView();
		StandIn.await(() -> rowOf(list, "教师组") >= 0);
		// The group may already be open, and tapping an open group would collapse it, so it is
		// tapped only when the member is missing.
		if (rowOf(list, "赵老师") < 0) {
			tap(list, "教师组");
		}
		assertTrue(rowOf(list, "赵老师") > 0);
		// Neither the signed-in teacher (person 1001 elsewhere) nor any parent belongs in this
		// list.
		assertEquals(-1, rowOf(list, "王老师"));
		assertEquals(-1, rowOf(list, "李明家长"));
	}

	@Test
	public void parentsSeeTheTeachersOfEachClass() {
		signIn("parent02");
		FriendsJiaoShiZuActivity teachers = Robolectric.buildActivity(FriendsJiaoShiZuActivity.class).setup().get();
		ListView list = teachers.getListView();
		StandIn.await(() -> rowOf(list, "一年级1班教师") >= 0);
		if (rowOf(list, "赵老师") < 0) {
			tap(list, "一年级1班教师");
		}
		// A parent sees both class teachers under the class's teacher group.
		assertTrue(rowOf(list, "王老师") > 0);
		assertTrue(rowOf(list, "赵老师") > 0);
		assertEquals(-1, rowOf(list, "李明家长"));
	}

	@Test
	public void addressBookListsEveryContactUnderItsLetter() {
		signIn("teacher01");
		FriendsTongXunLuZuActivity book = Robolectric.buildActivity(FriendsTongXunLuZuActivity.class).setup().get();
		ListView list = book.getListView();
		StandIn.await(() -> rowOf(list, "张强家长") >= 0);

		// Each contact must sit below its letter header, for example the L row before 李明家长.
		assertTrue(rowOf(list, "李明家长") > rowOf(list, "L"));
		assertTrue(rowOf(list, "张强家长") > rowOf(list, "Z"));
		assertTrue(rowOf(list, "赵老师") > rowOf(list, "Z"));
		// rowOf gives -1 for a missing header, which would let the comparisons above pass, so the
		// header is checked on its own.
		assertTrue(rowOf(list, "L") >= 0);
		book.findViewById(R.id.search_bar).performClick();
		assertEquals(FriendsSearchActivity.class.getName(),
				shadowOf(book).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void parentsScreenListsTheParentsOfTheTeachersClass() {
		signIn("teacher01");
		FriendsJiaZhangZuActivity parents = Robolectric.buildActivity(FriendsJiaZhangZuActivity.class).setup().get();
		ListView list = parents.getListView();
		StandIn.await(() -> rowOf(list, "一年级1班") >= 0);
		tap(list, "一年级1班");
		assertTrue(rowOf(list, "李明家长") > 0);
		assertTrue(rowOf(list, "张强家长") > 0);
		assertEquals(-1, rowOf(list, "赵老师"));
		assertEquals(-1, rowOf(list, "教师组"));
	}

	@Test
	public void parentsGroupsOpenWithTheirSearch() {
		signIn("parent02");
		FriendsJiaZhangZuActivity parents = Robolectric.buildActivity(FriendsJiaZhangZuActivity.class).setup().get();
		parents.findViewById(R.id.search_bar).performClick();
		Intent search = shadowOf(parents).getNextStartedActivity();
		assertEquals(FriendsSearchActivity.class.getName(), search.getComponent().getClassName());
		// Opened by a parent, the search receives type "1".
		assertEquals("1", search.getStringExtra("type"));
	}

	@Test
	public void myGroupsListsDiscussionGroupsSavedToTheAddressBookAndOpensTheirChat() {
		// The group name is already percent-encoded in the query string.
		String created = post("/group/createGroupForUxin?user_name=teacher01&group_name=%E6%95%99%E7%A0%94%E5%B0%8F%E7%BB%84&member_ids=1005");
		// Pulls the first "id" string value out of the JSON reply with a regex. If there is none,
		// replaceAll returns the reply unchanged and the later id check fails.
		String id = created.replaceAll("(?s)^.*?\"id\"\\s*:\\s*\"([^\"]+)\".*", "$1");
		// Saving the group to the address book is what makes it appear in the my-groups list.
		post("/group/saveToAddressBook?user_name=teacher01&group_id=" + id);
		signIn("teacher01");

		FriendsWoDeQunZuActivity mine = Robolectric.buildActivity(FriendsWoDeQunZuActivity.class).setup().get();
		// This screen exposes its ListView as a field rather than through getListView.
		ListView list = mine.listView;
		// Waits until at least one data row exists beyond the header and footer views.
		StandIn.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

		// The first data row sits right after the header views.
		int row = list.getHeaderViewsCount();
		list.performItemClick(null, row, row);
		Intent chat = shadowOf(mine).getNextStartedActivity();
		assertEquals(ChatDetailActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(id, chat.getStringExtra("group_id"));
	}

	@Test
	public void addressBookRowsShowBesideANarrowLetterBar() {
		signIn("teacher01");
		FriendsTongXunLuZuActivity book = Robolectric.buildActivity(FriendsTongXunLuZuActivity.class).setup().get();
		ListView list = book.getListView();
		StandIn.await(() -> rowOf(list, "张强家长") >= 0);
		StandIn.layOut(book);
		assertTrue(StandIn.showsText(list, "张强家长"));
		// After layout the letter bar must be narrower than a quarter of the list; a 480 px list
		// allows a bar under 120 px.
		assertTrue(book.findViewById(R.id.lettersIndexSelectionBar).getWidth() < list.getWidth() / 4);
	}
}
