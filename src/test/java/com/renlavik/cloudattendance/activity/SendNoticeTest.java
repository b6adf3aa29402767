/*
 * Tests SendNoticeActivity, the class notice composer, mostly through NoticesTest.compose, which
 * opens it for type 6 with a recipient class and text. A sent notice is stored in the sender's
 * SystemRecommendDao2 with a message id above zero. After parent02 syncs with event 106, it also
 * shows up in the receiver's SystemRecommendDao. Sending with no recipient or blank text shows a
 * toast and keeps the screen open. Leaving with the back button saves a draft in the same sent
 * store, with a message id below zero.
 */
package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.database.SystemRecommendDao;
import com.renlavik.cloudattendance.database.SystemRecommendDao2;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SendNoticeTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	@Test
	public void teacherSendsANoticeToAClassAndAParentReceivesIt() throws Exception {
		StandIn.signIn("teacher01");
		SendNoticeActivity compose = NoticesTest.compose(SendNoticeActivity.class, 6, "一年级1班", "明天春游，请带水壶。");
		compose.findViewById(R.id.btn_right).performClick();
		StandIn.await(compose::isFinishing);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		Group<XiTongTuiJian> sent = new SystemRecommendDao2().queryPage(compose, "6", 0, 10);
		assertEquals(1, sent.size());
		// A message id above zero marks an entry that was really sent, unlike the draft in the
		// last test, whose id is below zero.
		assertTrue(Long.parseLong(sent.get(0).getMessage_id()) > 0);

		StandIn.signIn("parent02");
		// Event 106 is the sync that brings the class notice to the parent.
		NoticesTest.sync("106");
		Group<XiTongTuiJian> got = new SystemRecommendDao(compose).queryPageByType(compose, "6", 0, 10);
		assertEquals(1, got.size());
		assertTrue(got.get(0).getContent(), got.get(0).getContent().contains("明天春游"));
	}

	@Test
	public void aNoticeWithoutRecipientsOrTextIsNotSent() throws Exception {
		StandIn.signIn("teacher01");
		// Built without NoticesTest.compose so that no recipient is picked; message_type is the
		// int 6 here.
		Intent start = new Intent(RuntimeEnvironment.getApplication(), SendNoticeActivity.class).putExtra("message_type", 6).putExtra("title", "发通知");
		SendNoticeActivity noPick = Robolectric.buildActivity(SendNoticeActivity.class, start).setup().get();
		((EditText) noPick.findViewById(R.id.et_edit_message)).setText("明天春游");
		noPick.findViewById(R.id.btn_right).performClick();
		// With text present but no recipient, the recipient check is the one that rejects the
		// send.
		assertEquals("请选择联系人", ShadowToast.getTextOfLatestToast());
		assertFalse(noPick.isFinishing());

		SendNoticeActivity noText = NoticesTest.compose(SendNoticeActivity.class, 6, "一年级1班", "   ");
		noText.findViewById(R.id.btn_right).performClick();
		// With a recipient picked but only spaces as text, the empty-content check rejects the
		// send.
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(noText.isFinishing());
	}

	@Test
	public void backSavesTheUnsentNoticeAsADraftInTheSentLog() throws Exception {
		StandIn.signIn("teacher01");
		SendNoticeActivity compose = NoticesTest.compose(SendNoticeActivity.class, 6, "一年级1班", "草稿内容");
		compose.findViewById(R.id.image_btn_left).performClick();
		// The back button finishes at once, with no wait, and saves the draft on the way out.
		assertTrue(compose.isFinishing());
		assertEquals("已保存草稿到已发通知", ShadowToast.getTextOfLatestToast());
		Group<XiTongTuiJian> drafts = new SystemRecommendDao2().queryPage(compose, "6", 0, 10);
		assertEquals(1, drafts.size());
		// The draft is stored in the sent store with a message id below zero, which keeps it apart
		// from sent entries.
		assertTrue(Long.parseLong(drafts.get(0).getMessage_id()) < 0);
	}
}
