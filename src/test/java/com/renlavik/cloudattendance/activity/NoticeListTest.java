/*
 * Tests that an announcement a manager sends reaches parent02 and is shown in the notice list for
 * message type "10". Tapping its row opens a read-only detail. A long press, once the dialog is
 * confirmed, deletes it, and a reopened list then shows its empty text. The third test covers an
 * offline parent: the chat list gets an announcement row that opens the list. receivedAnnouncement
 * is the shared setup for the first two tests, and closePush resets push state after every test.
 */
package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.MessageLatest;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.service.MsgPushServiceTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NoticeListTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	/**
	 * Syncs the parent's private messages for event code "110" before opening the list, then waits
	 * until exactly one notice has loaded, so callers can rely on the first data row.
	 */
	private static NoticeListActivity receivedAnnouncement() throws Exception {
		SendManagerMsgTest.announce("下周一举行升旗仪式。");
		StandIn.signIn("parent02");
		NoticesTest.syncPrivate("110");
		NoticeListActivity list = NoticesTest.open(NoticeListActivity.class, "10");
		StandIn.await(() -> list.noticeList.size() == 1);
		return list;
	}

	@Test
	public void tappingAnAnnouncementOpensItsDetail() throws Exception {
		NoticeListActivity list = receivedAnnouncement();
		ListView rows = list.listViewInner;
		// The first data row sits at the header count, so this clicks the announcement whether or
		// not the list has header rows; no row view is passed.
		rows.performItemClick(null, rows.getHeaderViewsCount(), 0);

		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(NoticeDetailXiActivity.class.getName(), next.getComponent().getClassName());
		XiTongTuiJian notice = (XiTongTuiJian) next.getSerializableExtra("notice");
		assertTrue(notice.getContent().contains("升旗仪式"));
		// The default is true, so this passes only if the extra is present and set to false.
		assertEquals(false, next.getBooleanExtra("edit", true));
	}

	@Test
	public void longPressDeletesTheAnnouncement() throws Exception {
		NoticeListActivity list = receivedAnnouncement();
		ListView rows = list.listViewInner;
		int at = rows.getHeaderViewsCount();
		// Calls the long-click listener directly instead of simulating a gesture; the confirmation
		// dialog it shows must then be accepted with its positive button.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, at, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.await(() -> list.noticeList.isEmpty());

		// A freshly opened list checks that the deletion was stored, not only removed from the
		// first screen's in-memory list.
		NoticeListActivity again = NoticesTest.open(NoticeListActivity.class, "10");
		StandIn.await(() -> again.emptyText.getVisibility() == View.VISIBLE);
	}

	@After
	public void closePush() {
		MsgPushServiceTest.resetPush();
	}

	@Test
	public void announcementToAnOfflineParentGivesTheRowThatOpensIt() throws Exception {
		// Resetting here as well as in the @After means the test starts from a reset push state
		// even when it runs first.
		MsgPushServiceTest.resetPush();
		SendManagerMsgTest.announce("下周一举行升旗仪式。");
		StandIn.dropServiceCalls();
		StandIn.signIn("parent02");
		StandIn.runPush(null);

		ChatListActivity chats = ChatListActivityTest.openList();
		// Positions below go through the ListView and its adapter, which count header rows as well
		// as the three chat items.
		StandIn.await(() -> chats.chatAdapter.getCount() == 3);
		ListView rows = ChatListActivityTest.rows(chats);
		assertEquals("10", ((MessageLatest) rows.getItemAtPosition(3)).getCOLUMN_MSG_TYPE());
		assertEquals("公告", ((TextView) rows.getAdapter().getView(3, null, rows).findViewById(R.id.name)).getText().toString());
		rows.performItemClick(null, 3, 0);
		Intent next = shadowOf(chats).getNextStartedActivity();
		assertEquals(NoticeListActivity.class.getName(), next.getComponent().getClassName());
		// The list is built from the exact intent the chat list started, so it reads whatever
		// extras that row put on it.
		NoticeListActivity list = Robolectric.buildActivity(NoticeListActivity.class, next).setup().get();
		StandIn.await(() -> list.noticeList.size() == 1);
		assertTrue(list.noticeList.get(0).getContent().contains("升旗仪式"));
	}
}
