/*
 * Drives the group-tree recipient picker under Robolectric, with the StandIn server restarted
 * before each test. openTree builds the picker from a start intent and waits for its list adapter.
 * tick then walks the tree, opening branches until the wanted id's row appears, and clicks that
 * row's checkbox. Each test then presses the confirm button and checks what the picker does next:
 * it may start a chat screen (message_type 9), show the forward toast (when a forward_msg is
 * given) or return a result intent (message_type 6). openTree and tick are static and
 * package-visible, so other tests in this package can drive the picker the same way.
 */
package com.renlavik.cloudattendance.activity;

import static com.renlavik.cloudattendance.activity.ChatListActivityTest.drain;
import static com.renlavik.cloudattendance.activity.ChatListActivityTest.last;
import static com.renlavik.cloudattendance.activity.ChatListActivityTest.sendText;
import static com.renlavik.cloudattendance.StandIn.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.chat.ChatMessageSyncer;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.Node;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GroupTreeActivityTest {

	@Before
	public void server() {
		// Restarts the StandIn server before every test, so no test reads groups, users or
		// messages left behind by another.
		StandIn.restart();
	}

	/**
	 * Points the caller's intent at GroupTreeActivity and runs it through setup. It then blocks
	 * until the list has an adapter, because the adapter may still be null right after setup and
	 * tick would have nothing to scan. drain(tree) runs before the picker is returned.
	 */
	static GroupTreeActivity openTree(Intent start) {
		start.setClass(RuntimeEnvironment.getApplication(), GroupTreeActivity.class);
		GroupTreeActivity tree = Robolectric.buildActivity(GroupTreeActivity.class, start).setup().get();
		StandIn.await(() -> tree.listView.getAdapter() != null);
		drain(tree);
		return tree;
	}

	/** Ticks the row of this group or user id, opening branches until it shows. */
	static void tick(GroupTreeActivity tree, String id) {
		// Branches already clicked are remembered, so none is clicked twice. Once every branch is
		// open and the id is still missing, the loop ends at the assertion instead of spinning
		// forever.
		Set<Node> opened = new HashSet<Node>();
		while (true) {
			// The adapter is read anew on each pass because opening a branch changes the rows it
			// lists.
			ListAdapter rows = tree.listView.getAdapter();
			Node branch = null;
			int branchRow = -1;
			for (int i = 0; i < rows.getCount(); i++) {
				Node node = (Node) rows.getItem(i);
				// Rows that give no Node are skipped.
				if (node == null) {
					continue;
				}
				// A match is ticked by clicking the checkbox in a freshly bound row view, so the
				// row's own click handling runs as it would for a tap.
				if (id.equals(node.getValue())) {
					rows.getView(i, null, tree.listView).findViewById(R.id.chbSelect).performClick();
					return;
				}
				// Only the first unopened branch in row order is taken, so the tree opens top-down
				// one branch per pass. For example, if rows 0 and 3 are closed groups, row 0 opens
				// first, and row 3 opens on the next pass only if the id is still not shown.
				if (branch == null && !node.isLeaf() && !opened.contains(node)) {
					branch = node;
					branchRow = i;
				}
			}
			// Reaching here with no branch left means every branch was opened and the id never
			// appeared, so the test fails with the id in the message.
			assertNotNull(id + " not in the tree", branch);
			opened.add(branch);
			// Clicking the branch row expands it; the next pass rescans the whole list from row 0.
			tree.listView.performItemClick(null, branchRow, 0);
		}
	}

	// ---- start a chat, pick recipients, forward

	@Test
	public void pickingOneFriendOpensTheChatWithHim() {
		signIn("teacher01");
		// With message_type 9, confirming a single picked user starts ChatDetailActivity with that
		// user as receiver_id.
		GroupTreeActivity tree = openTree(new Intent().putExtra("message_type", "9"));
		tick(tree, "1005");
		tree.findViewById(R.id.btn_ok).performClick();
		// Finishing is awaited rather than asserted at once, because here it happens later than
		// the click. The message_type 6 test can assert it straight away.
		StandIn.await(() -> tree.isFinishing());
		Intent chat = shadowOf(tree).getNextStartedActivity();
		assertEquals(ChatDetailActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("1005", chat.getStringExtra("receiver_id"));
	}

	@Test
	public void pickingAGroupOpensItsGroupChat() {
		signIn("teacher01");
		GroupTreeActivity tree = openTree(new Intent().putExtra("message_type", "9"));
		// 2003 is a group, so the started chat carries a group_id instead of a receiver id.
		tick(tree, "2003");
		tree.findViewById(R.id.btn_ok).performClick();
		StandIn.await(() -> tree.isFinishing());
		Intent chat = shadowOf(tree).getNextStartedActivity();
		assertEquals(ChatDetailActivity.class.getName(), chat.getComponent().getClassName());
		assertNotNull(chat.getStringExtra("group_id"));
		// the server makes a group chat of the picked group; the app stores it, so the chat knows its name
		ChatDetailActivity group = Robolectric.buildActivity(ChatDetailActivity.class, chat).setup().get();
		assertFalse(group.groupName == null || group.groupName.isEmpty());
	}

	@Test
	public void forwardedMessageReachesThePickedFriend() {
		signIn("teacher01");
		// The text just sent to 1002 is taken with last(chat) and passed as forward_msg, which
		// turns confirming into a forward to the picked user.
		ChatDetailActivity chat = sendText("receiver_id", "1002", "转给赵老师");
		Message forward = last(chat);
		GroupTreeActivity tree = openTree(new Intent().putExtra("message_type", "9").putExtra("forward_msg", forward));
		tick(tree, "1005");
		tree.findViewById(R.id.btn_ok).performClick();
		// A forward ends in the forward_success toast, so the test waits for that text rather than
		// for the picker to finish.
		StandIn.await(() -> tree.getString(R.string.forward_success).equals(ShadowToast.getTextOfLatestToast()));

		// The recipient, teacher02, pulls its one-to-one messages and opens the chat with 1001.
		// The last message there must be the forwarded text.
		signIn("teacher02");
		assertTrue(new ChatMessageSyncer().syncP2pMessages(RuntimeEnvironment.getApplication(), "101"));
		Intent start = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class).putExtra("receiver_id", "1001");
		ChatDetailActivity mine = Robolectric.buildActivity(ChatDetailActivity.class, start).setup().get();
		StandIn.await(() -> !mine.messages.isEmpty());
		assertEquals("转给赵老师", last(mine).getCOLUMN_MSG_TXT());
	}

	@Test
	public void composeGetsThePickedRecipientsBack() {
		signIn("teacher01");
		// With message_type 6 the picker acts as a plain selector: confirming finishes it at once
		// with RESULT_OK and puts the picks in select_info.
		Intent start = new Intent().putExtra("message_type", "6");
		GroupTreeActivity tree = openTree(start);
		tick(tree, "1005");
		tree.findViewById(R.id.btn_ok).performClick();
		assertTrue(tree.isFinishing());
		assertEquals(android.app.Activity.RESULT_OK, shadowOf(tree).getResultCode());
		assertNotNull(shadowOf(tree).getResultIntent().getSerializableExtra("select_info"));
	}

	@Test
	public void confirmingWithNobodyPickedAsksForRecipients() {
		signIn("teacher01");
		GroupTreeActivity tree = openTree(new Intent().putExtra("message_type", "9"));
		// Confirming with nothing ticked shows the ask-for-recipients toast and keeps the picker
		// open.
		tree.findViewById(R.id.btn_ok).performClick();
		assertEquals("请选择收信人", ShadowToast.getTextOfLatestToast());
		assertFalse(tree.isFinishing());
	}

	@Test
	public void theEndLetterBeforeAnyGroupIsOpenedLeavesTheTreeAsItIs() {
		signIn("teacher01");
		GroupTreeActivity tree = openTree(new Intent().putExtra("message_type", "9"));
		// The letter bar's "#" entry is fed to onResult while every group is still closed; the
		// picker must stay open.
		tree.onResult("#", 0);
		assertFalse(tree.isFinishing());
	}

	@Test
	public void pickerRowsShowBesideANarrowLetterBar() {
		signIn("teacher01");
		GroupTreeActivity tree = openTree(new Intent().putExtra("message_type", "9"));
		// Without a layout pass both widths would be 0, and 0 < 0 would fail the width check.
		StandIn.layOut(tree);
		assertTrue(StandIn.showsText(tree.listView, "一年级1班"));
		// The letter bar must take less than a quarter of the list's width, for example under 120
		// px when the list is 480 px wide.
		assertTrue(tree.findViewById(R.id.lettersIndexSelectionBar).getWidth() < tree.listView.getWidth() / 4);
	}
}
