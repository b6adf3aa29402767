/*
 * Checks the sender's detail screen for a sent notice: the read count, the unread list, editing,
 * and a failed statistics request. fromLog opens SendNoticesLogActivity for a message type and
 * waits for its single notice. It then clicks the first row after the list headers and builds
 * NoticeDetailXiActivity from the intent that click starts. HomeWorkTest reuses fromLog for type
 * 7.
 */
package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoticeDetailXiTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	/** The teacher opens the first sent notice from the sent log, as the app does. */
	static NoticeDetailXiActivity fromLog() {
		return fromLog("6");
	}

	static NoticeDetailXiActivity fromLog(String type) {
		// message_type chooses which sent messages the log lists: 6 for notices here, 7 for
		// homework in HomeWorkTest.
		Intent start = new Intent(RuntimeEnvironment.getApplication(), SendNoticesLogActivity.class).putExtra("message_type", type).putExtra("title", "已发");
		SendNoticesLogActivity log = Robolectric.buildActivity(SendNoticesLogActivity.class, start).setup().get();
		StandIn.await(() -> log.notices.size() == 1);
		// Item positions count the header views, so the first notice sits at
		// getHeaderViewsCount(); with one header that is position 1.
		log.listView.performItemClick(null, log.listView.getHeaderViewsCount(), 0);
		Intent next = shadowOf(log).getNextStartedActivity();
		return Robolectric.buildActivity(NoticeDetailXiActivity.class, next).setup().get();
	}

	@Test
	public void theSenderSeesWhoHasNotReadTheNoticeAndOpensThatList() throws Exception {
		String id = NoticesTest.sendToClass(SendNoticeActivity.class, 6, "周五下午停课。");
		// The parent opens the notice list so the server records 1004 as a reader before the
		// teacher looks.
		StandIn.signIn("parent02");
		NoticesTest.sync("106");
		NoticesTest.open(NoticesActivity.class, "6");
		StandIn.await(() -> NoticesTest.readers(id).contains("1004"));

		StandIn.signIn("teacher01");
		NoticeDetailXiActivity detail = fromLog();
		TextView readNum = detail.findViewById(R.id.tv_read_num);
		// readList fills asynchronously; once it holds 2 entries, the read label must end with 2.
		StandIn.await(() -> detail.readList.size() == 2);
		assertTrue(readNum.getText().toString(), readNum.getText().toString().endsWith("2"));
		assertTrue(((TextView) detail.findViewById(R.id.et_edit_message)).getText().toString().contains("周五下午停课"));

		// Opening the read info starts MessageStatic with type 1 and the unread ids: 1002 and 1005
		// are listed, and 1004 is left out because it has read the notice.
		detail.findViewById(R.id.rl_read_info).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(MessageStatic.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("type", -1));
		String unread = next.getStringExtra("read_info");
		assertTrue(unread, unread.contains("1002") && unread.contains("1005"));
		assertFalse(unread, unread.contains("1004"));
	}

	@Test
	public void editOpensTheComposeScreenWithTheNotice() throws Exception {
		NoticesTest.sendToClass(SendNoticeActivity.class, 6, "周五下午停课。");
		NoticeDetailXiActivity detail = fromLog();
		// Editing finishes the detail and passes the notice as forward_message; the compose screen
		// built from it shows the notice text in its edit box.
		detail.findViewById(R.id.btn_right).performClick();

		assertTrue(detail.isFinishing());
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(SendNoticeActivity.class.getName(), next.getComponent().getClassName());
		Message forward = (Message) next.getSerializableExtra("forward_message");
		assertTrue(forward.getText().contains("周五下午停课"));
		SendNoticeActivity again = Robolectric.buildActivity(SendNoticeActivity.class, next).setup().get();
		assertEquals("周五下午停课。", ((TextView) again.findViewById(R.id.et_edit_message)).getText().toString());
	}

	@Test
	public void aRefusedStatisticsRequestShowsTheFailure() throws Exception {
		NoticesTest.sendToClass(SendNoticeActivity.class, 6, "周五下午停课。");
		// Restarting the server after the send makes the statistics request fail. The read label
		// then reports 读取失败, and the read-info row is disabled so the unread list cannot be
		// opened.
		StandIn.restart();
		NoticeDetailXiActivity detail = fromLog();
		TextView readNum = detail.findViewById(R.id.tv_read_num);
		StandIn.await(() -> readNum.getText().toString().contains("读取失败"));
		assertFalse(detail.findViewById(R.id.rl_read_info).isEnabled());
	}
}
