/*
 * Follows a one-to-one chat with person 1005 to its chat-info screen and on to that person's
 * profile. The chat's right title button must start FriendProfileChatInfoActivity. That screen is
 * built from the very intent the button produced, so its extras reach it unchanged. Its header row
 * must then start FriendProfileActivity for the same person id.
 */
package com.renlavik.cloudattendance.activity;

import static com.renlavik.cloudattendance.activity.ChatListActivityTest.drain;
import static com.renlavik.cloudattendance.StandIn.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
public class FriendProfileChatInfoActivityTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	// ---- chat settings of a one-to-one chat, opened from the chat's title button

	@Test
	public void showsTheStoredNameAndOpensTheProfile() {
		signIn("teacher01");
		Intent start = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class).putExtra("receiver_id", "1005");
		ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, start).setup().get();
		// Runs drain from ChatListActivityTest so work queued during setup is finished before the
		// click.
		drain(chat);
		chat.findViewById(R.id.image_btn_right).performClick();
		Intent open = shadowOf(chat).getNextStartedActivity();
		assertEquals(FriendProfileChatInfoActivity.class.getName(), open.getComponent().getClassName());

		FriendProfileChatInfoActivity info = Robolectric.buildActivity(FriendProfileChatInfoActivity.class, open).setup().get();
		// The stored name is loaded after setup, so the test waits for it before clicking the
		// header.
		StandIn.await(() -> "赵老师".equals(((TextView) info.findViewById(R.id.person_name)).getText().toString()));
		info.findViewById(R.id.header_lay).performClick();
		Intent profile = shadowOf(info).getNextStartedActivity();
		assertEquals(FriendProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("1005", profile.getStringExtra("person_id"));
	}
}
