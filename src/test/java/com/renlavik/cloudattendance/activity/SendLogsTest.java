/*
 * Checks the screens that list what the user has sent: SendNoticesLogActivity with message_type
 * "6" and SendManagerMsgLogActivity with "10". Entries are created through NoticesTest.sendToClass
 * and SendManagerMsgTest.announce. A log screen is then opened, and the test waits for its list
 * field to hold one entry. Tapping a row must open NoticeDetailXiActivity with the entry as the
 * "notice" extra. A log opened empty must show a notice sent meanwhile once it resumes. A long
 * press confirmed with the positive button must remove the entry for good.
 */
package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SendLogsTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	private static <T extends Activity> T log(Class<T> screen, String type) {
		// The log screens get message_type as a String, for example "6" for notices, along with a
		// fixed title.
		Intent start = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("message_type", type).putExtra("title", "已发");
		return Robolectric.buildActivity(screen, start).setup().get();
	}

	private static XiTongTuiJian tapFirst(Activity screen, ListView rows) {
		// Clicks the first data row, after the header views, and returns the entry passed to the
		// detail screen after checking the detail screen's class.
		rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(NoticeDetailXiActivity.class.getName(), next.getComponent().getClassName());
		return (XiTongTuiJian) next.getSerializableExtra("notice");
	}

	@Test
	public void aSentNoticeIsListedAndOpensItsDetail() throws Exception {
		String id = NoticesTest.sendToClass(SendNoticeActivity.class, 6, "周五下午停课。");
		SendNoticesLogActivity log = log(SendNoticesLogActivity.class, "6");
		StandIn.await(() -> log.notices.size() == 1);
		XiTongTuiJian opened = tapFirst(log, log.listView);
		// The opened entry has the id that sendToClass returned and contains the sent text.
		assertEquals(id, opened.getMessage_id());
		assertTrue(opened.getMessage().getText().contains("周五下午停课"));
	}

	@Test
	public void aLogOpenedEmptyListsTheNoticeSentMeanwhileWhenItComesBack() throws Exception {
		// This log is built before anything is sent, so the sign-in happens here first.
		StandIn.signIn("teacher01");
		Intent start = new Intent(RuntimeEnvironment.getApplication(), SendNoticesLogActivity.class).putExtra("message_type", "6");
		ActivityController<SendNoticesLogActivity> screen = Robolectric.buildActivity(SendNoticesLogActivity.class, start).setup();
		SendNoticesLogActivity log = screen.get();
		// The "nothing" view becoming visible marks the log as loaded and empty.
		StandIn.await(() -> log.findViewById(R.id.nothing).getVisibility() == View.VISIBLE);

		NoticesTest.sendToClass(SendNoticeActivity.class, 6, "周五下午停课。");
		// Pausing and resuming the same instance is what makes the log reload and pick up the
		// notice sent while it was open.
		screen.pause().resume();
		StandIn.await(() -> log.notices.size() == 1);
		assertEquals(View.VISIBLE, log.listView.getVisibility());
		assertEquals(View.GONE, log.findViewById(R.id.nothing).getVisibility());
	}

	@Test
	public void aSentAnnouncementIsListedAndOpensItsDetail() throws Exception {
		SendManagerMsgTest.announce("下周一举行升旗仪式。");
		SendManagerMsgLogActivity log = log(SendManagerMsgLogActivity.class, "10");
		StandIn.await(() -> log.messages.size() == 1);
		assertTrue(tapFirst(log, log.listView).getMessage().getText().contains("升旗仪式"));
	}

	@Test
	public void longPressDeletesALogEntry() throws Exception {
		NoticesTest.sendToClass(SendNoticeActivity.class, 6, "周五下午停课。");
		SendNoticesLogActivity log = log(SendNoticesLogActivity.class, "6");
		StandIn.await(() -> log.notices.size() == 1);
		ListView rows = log.listView;
		// Calls the long-click listener directly at the first data position, then confirms the
		// delete dialog with its positive button.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, rows.getHeaderViewsCount(), 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.await(() -> log.notices.isEmpty());

		// A new log instance also shows the empty view, so the delete was stored and did not only
		// change the list in memory.
		SendNoticesLogActivity again = log(SendNoticesLogActivity.class, "6");
		StandIn.await(() -> again.findViewById(R.id.nothing).getVisibility() == View.VISIBLE);
	}
}
