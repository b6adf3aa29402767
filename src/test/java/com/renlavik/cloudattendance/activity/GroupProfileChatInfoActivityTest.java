/*
 * Tests the group chat settings screen. groupChat has teacher01 tick group 2003 in the group tree
 * with message_type 9, confirm, and open the chat the tree starts. settings clicks that chat's
 * right button and builds the settings screen from the for-result intent, then waits for the group
 * and its members. Results go back by hand with receiveResult, passing each screen's result code
 * and intent to its caller. Tests cover members and renaming through to the chat title, the notify
 * switch, clearing records, disbanding, and a refused quit.
 */
package com.renlavik.cloudattendance.activity;

import static com.renlavik.cloudattendance.activity.ChatListActivityTest.drain;
import static com.renlavik.cloudattendance.activity.ChatListActivityTest.sendText;
import static com.renlavik.cloudattendance.StandIn.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.database.AppDbo;
import com.renlavik.cloudattendance.entity.Friend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GroupProfileChatInfoActivityTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	/** teacher01 starts a group chat with the teaching-research group (the server makes a new group of it) and opens its settings. */
	private static ChatDetailActivity groupChat() {
		signIn("teacher01");
		// message_type 9 is passed to the tree, and group 2003 is the one ticked before
		// confirming.
		GroupTreeActivity tree = GroupTreeActivityTest.openTree(new Intent().putExtra("message_type", "9"));
		GroupTreeActivityTest.tick(tree, "2003");
		tree.findViewById(R.id.btn_ok).performClick();
		// The tree finishes once the new group exists, and the chat intent it started is taken
		// from it.
		StandIn.await(() -> tree.isFinishing());
		Intent open = shadowOf(tree).getNextStartedActivity();
		ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, open).setup().get();
		drain(chat);
		return chat;
	}

	private static GroupProfileChatInfoActivity settings(ChatDetailActivity chat) {
		chat.findViewById(R.id.image_btn_right).performClick();
		// The settings screen is started for result, which is how ChatDetailActivity later learns
		// of a rename or a disband.
		ShadowActivity.IntentForResult open = shadowOf(chat).getNextStartedActivityForResult();
		GroupProfileChatInfoActivity info = Robolectric.buildActivity(GroupProfileChatInfoActivity.class, open.intent).setup().get();
		// friendGroup and members fill in after setup, so both are awaited before drain.
		StandIn.await(() -> info.friendGroup != null && !info.members.isEmpty());
		drain(info);
		return info;
	}

	private static void confirm() {
		// Clicks the latest alert's positive button, then idles the main looper so work posted by
		// the click runs before the assertions.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
	}

	// ---- group settings

	@Test
	public void membersShowAndRenamingReachesTheChatTitle() {
		ChatDetailActivity chat = groupChat();
		GroupProfileChatInfoActivity info = settings(chat);
		boolean teacher02 = false;
		for (Friend f : info.members) {
			teacher02 |= "1005".equals(f.getUserId());
		}
		assertTrue(teacher02);

		info.findViewById(R.id.group_name_layout).performClick();
		ShadowActivity.IntentForResult rename = shadowOf(info).getNextStartedActivityForResult();
		RenameGroupActivity renamer = Robolectric.buildActivity(RenameGroupActivity.class, rename.intent).setup().get();
		((EditText) renamer.findViewById(R.id.name_edit_text)).setText("备课小组");
		renamer.findViewById(R.id.btn_save).performClick();
		StandIn.await(() -> renamer.isFinishing());
		// The new name must be stored in t_group under this group's id.
		assertFalse(AppDbo.getInstance(info).sqlQueryObjectList("select * from t_group where g_id='" + info.groupId + "' and g_name='备课小组'").isEmpty());
		// Hands the renamer's result to the settings screen, which updates its group-name label.
		shadowOf(info).receiveResult(rename.intent, shadowOf(renamer).getResultCode(), shadowOf(renamer).getResultIntent());
		assertEquals("备课小组", ((TextView) info.findViewById(R.id.group_name)).getText().toString());

		// The settings screen's own result then goes to the chat, which shows the new name as its
		// title.
		shadowOf(chat).receiveResult(info.getIntent(), shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
		assertEquals("备课小组", ((TextView) chat.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void newMessageNotifyToggleAsksTheServer() {
		GroupProfileChatInfoActivity info = settings(groupChat());
		android.widget.Switch notify = (android.widget.Switch) info.findViewById(R.id.switch_new_msg);
		// Clears earlier toasts so the await only matches the one this toggle produces.
		ShadowToast.reset();
		notify.setChecked(!notify.isChecked());
		StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
		// The expected text depends on the state the switch was flipped to.
		assertEquals(notify.isChecked() ? "已开启新消息提醒" : "已关闭新消息提醒", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clearingRecordsEmptiesTheGroupChat() {
		ChatDetailActivity chat = groupChat();
		// sendText returns another ChatDetailActivity for the same group with the message sent,
		// and settings are opened from that one.
		ChatDetailActivity sent = sendText("group_id", chat.groupId, "要清掉的话");
		GroupProfileChatInfoActivity info = settings(sent);
		info.findViewById(R.id.group_set_layout).performClick();
		confirm();

		assertEquals("聊天记录已清空", ShadowToast.getTextOfLatestToast());
		// The sent text must be gone from t_msg.
		assertTrue(AppDbo.getInstance(info).sqlQueryObjectList("select * from t_msg where msg_txt='要清掉的话'").isEmpty());
	}

	@Test
	public void creatorDisbandsTheGroupAndTheChatCloses() {
		ChatDetailActivity chat = groupChat();
		GroupProfileChatInfoActivity info = settings(chat);
		info.findViewById(R.id.delete_and_exit_btn).performClick();
		confirm();
		StandIn.await(() -> info.isFinishing());
		// finishResultCode is the result that tells the chat to close, and no data intent is
		// needed with it.
		assertEquals(ChatDetailActivity.finishResultCode, shadowOf(info).getResultCode());
		shadowOf(chat).receiveResult(info.getIntent(), shadowOf(info).getResultCode(), null);
		assertTrue(chat.isFinishing());
	}

	@Test
	public void refusedQuitKeepsTheScreen() {
		GroupProfileChatInfoActivity info = settings(groupChat());
		// Stopping StubServer makes the quit request fail, so after the toast the screen must
		// remain open.
		StubServer.stop();
		ShadowToast.reset();
		info.findViewById(R.id.delete_and_exit_btn).performClick();
		confirm();
		StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertFalse(info.isFinishing());
	}
}
