/*
 * Checks the read-statistics list screen. Started with type 1 and a JSON array of user ids in
 * read_info, it shows the unread count in its title and lists one row per id. Clicking a row opens
 * FriendProfileActivity for that id, and the row's message icon opens ChatDetailActivity with that
 * id as receiver.
 */
package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
public class MessageStaticTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	@Test
	public void unreadReceiversAreListedAndCanBeOpenedOrMessaged() throws Exception {
		StandIn.signIn("teacher01");
		Intent start = new Intent(RuntimeEnvironment.getApplication(), MessageStatic.class)
				.putExtra("type", 1).putExtra("read_info", "[\"1004\"]");
		MessageStatic screen = Robolectric.buildActivity(MessageStatic.class, start).setup().get();
		ListView list = screen.findViewById(R.id.list_view);
		// The title shows the count from read_info at once; the rows arrive later, so the adapter
		// count is awaited.
		assertEquals("未读取用户(1)", ((TextView) screen.findViewById(R.id.title)).getText().toString());
		StandIn.await(() -> screen.adapter.getCount() == 1);

		// The same bound view for row 0 serves both the row click and the icon click.
		View row = screen.adapter.getView(0, null, list);
		assertEquals(true, screen.adapter.getItem(0) != null);
		list.performItemClick(row, 0, 0);
		Intent profile = shadowOf(screen).getNextStartedActivity();
		assertEquals(FriendProfileActivity.class.getName(), profile.getComponent().getClassName());
		// The row click passes the listed id as person_id.
		assertEquals("1004", profile.getStringExtra("person_id"));

		row.findViewById(R.id.iv_send_msg).performClick();
		Intent chat = shadowOf(screen).getNextStartedActivity();
		assertEquals(ChatDetailActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("1004", chat.getStringExtra("receiver_id"));
	}
}
