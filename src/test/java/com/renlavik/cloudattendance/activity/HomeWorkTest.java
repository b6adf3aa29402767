/*
 * Checks the homework screen (message_type 7) end to end against a restarted StandIn server. A
 * teacher's homework is sent to the class through NoticesTest.sendToClass, parent02 signs in and
 * syncs, and HomeWorkActivity lists the homework of the sender named in its start intent. The
 * tests check the row text, the read receipt recorded on the server and the empty view for a
 * different sender. They also follow the sign-off flow from the chat list, through the confirm
 * dialog, to the teacher's signed list.
 */
package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.entity.MessageLatest;
import com.renlavik.cloudattendance.entity.MessageStaticBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeWorkTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	/**
	 * message_type 7 selects homework, and sender_id limits the list to one sender's homework,
	 * which the empty-view test depends on.
	 */
	private static HomeWorkActivity homework(String senderId) {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), HomeWorkActivity.class)
				.putExtra("message_type", "7").putExtra("sender_id", senderId);
		return Robolectric.buildActivity(HomeWorkActivity.class, start).setup().get();
	}

	@Test
	public void parentReadsTheTeachersHomeworkAndTheReadReceiptReachesTheServer() throws Exception {
		// sendToClass returns the sent message's id, which is used later to ask the server who
		// read or signed it.
		String id = NoticesTest.sendToClass(SendNoticeActivity.class, 7, "抄写第三课生字。");
		StandIn.signIn("parent02");
		NoticesTest.sync("107");
		// The homework came from 1001, so this screen lists exactly one entry.
		HomeWorkActivity screen = homework("1001");
		StandIn.await(() -> screen.messages.size() == 1);

		View row = screen.messageAdapter.getView(0, null, screen.listView);
		assertEquals("抄写第三课生字。", ((TextView) row.findViewById(R.id.tv_text)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.tv_sendtime)).getText().toString().startsWith("王老师"));
		// Opening the list is enough for the receipt to be sent; the test waits until the server
		// names 1004 (parent02) among the readers of this id.
		StandIn.await(() -> NoticesTest.readers(id).contains("1004"));
	}

	@Test
	public void homeworkOfAnotherTeacherShowsTheEmptyView() throws Exception {
		NoticesTest.sendToClass(SendNoticeActivity.class, 7, "抄写第三课生字。");
		StandIn.signIn("parent02");
		NoticesTest.sync("107");
		// 1005 sent no homework, so the list is hidden and the nothing view shows in its place.
		HomeWorkActivity screen = homework("1005");
		StandIn.await(() -> screen.findViewById(R.id.nothing).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, screen.listView.getVisibility());
	}

	/** The homework row's sign action, bound anew as the list binds it. */
	private static TextView signAction(HomeWorkActivity screen) {
		// Only row 0 is read; every caller has exactly one homework listed.
		return screen.messageAdapter.getView(0, null, screen.listView).findViewById(R.id.tv_signed_action);
	}

	/**
	 * The qualifiers fix screen size and density for this test, which also lays the screen out at
	 * its end.
	 */
	@Test
	@Config(qualifiers = "w480dp-h800dp-mdpi")
	public void parentSignsOffTheHomeworkAndTheTeacherSeesItSigned() throws Exception {
		String id = NoticesTest.sendToClass(SendNoticeActivity.class, 7, "抄写第三课生字。");
		StandIn.signIn("parent02");
		NoticesTest.sync("107");
		ChatListActivity chats = ChatListActivityTest.openList();
		ListView rows = ChatListActivityTest.rows(chats);
		// The homework entry in the chat list is found by message type 7 and clicked, as a parent
		// reaches it. The intent that click starts then builds the screen.
		for (int i = 0; i < rows.getCount(); i++) {
			Object row = rows.getItemAtPosition(i);
			if (row instanceof MessageLatest && "7".equals(((MessageLatest) row).getCOLUMN_MSG_TYPE())) {
				rows.performItemClick(null, i, 0);
			}
		}
		Intent opened = shadowOf(chats).getNextStartedActivity();
		HomeWorkActivity screen = Robolectric.buildActivity(HomeWorkActivity.class, opened).setup().get();
		StandIn.await(() -> screen.messages.size() == 1);
		TextView action = signAction(screen);
		// Before signing, the action's parent row is visible and the action reads 签字.
		assertEquals(View.VISIBLE, ((View) action.getParent()).getVisibility());
		assertEquals("签字", action.getText().toString());

		action.performClick();
		// Cancelling with the negative button must leave the action enabled and record no
		// signature on the server.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(action.isEnabled());
		assertTrue(NoticesTest.receivers(id, MessageStaticBean::isIs_signed).isEmpty());

		action.performClick();
		// Confirming sends the signature. The action turns disabled once the reply arrives, and
		// after that the server lists 1004 among the signed receivers.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.await(() -> !action.isEnabled());
		assertTrue(NoticesTest.receivers(id, MessageStaticBean::isIs_signed).contains("1004"));
		// A freshly bound row also reads 已签字, which shows the adapter's data changed and not only
		// the old view.
		assertEquals("已签字", signAction(screen).getText().toString());

		// Rebuilding from the same intent checks that the signed state is loaded again: the action
		// stays disabled, keeps its label and is drawn on screen.
		HomeWorkActivity again = Robolectric.buildActivity(HomeWorkActivity.class, opened).setup().get();
		StandIn.await(() -> again.messages.size() == 1);
		assertFalse(signAction(again).isEnabled());
		assertEquals("已签字", signAction(again).getText().toString());
		assertTrue(StandIn.showsText(StandIn.layOut(again), "已签字"));

		StandIn.signIn("teacher01");
		// As the teacher, the type-7 detail is opened from the sent log and the test waits until
		// its signedList holds 2 entries.
		NoticeDetailXiActivity detail = NoticeDetailXiTest.fromLog("7");
		StandIn.await(() -> detail.signedList.size() == 2);
		// The signed hint starts the list screen with type 2 and the signer ids as a JSON array,
		// here only 1004.
		detail.findViewById(R.id.rl_signed_hint).performClick();
		Intent signed = shadowOf(detail).getNextStartedActivity();
		assertEquals(2, signed.getIntExtra("type", -1));
		assertEquals("[\"1004\"]", signed.getStringExtra("read_info"));
	}
}
