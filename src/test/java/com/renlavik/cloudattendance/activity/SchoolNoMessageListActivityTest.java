/*
 * Exercises SchoolNoMessageListActivity as the followed-schools screen opens it. Each test follows
 * school 100 as parent02, builds SchoolNoAttentionListActivity, taps its first row and replays the
 * started intent into the message list. The tests cover the single synced message, the right
 * button leading to the detail screen, clearing one school's messages while another's stay, and
 * unfollowing. Menu entries are picked by Integer view tag: 0 clears and 1 unfollows.
 */
package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.chat.ChatMessageSyncer;
import com.renlavik.cloudattendance.chat.SchoolParser;
import com.renlavik.cloudattendance.database.SendMessageLogDao;
import com.renlavik.cloudattendance.entity.SnSchool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A followed school number's messages -- list, detail, clear, unfollow. */
@RunWith(RobolectricTestRunner.class)
public class SchoolNoMessageListActivityTest {

	private SignInActivity signIn;

	@Before
	public void server() throws Exception {
		StandIn.restart();
		SchoolNoAttentionListActivityTest.clearSchoolTables();
		signIn = StandIn.signIn("parent02");
		// Following school 100 before every test makes sure the followed list has a row for
		// openMessages to tap.
		SchoolParser.getInstance().requestAttention(signIn, "100", 1);
	}

	/** The message list as the followed-schools list opens it. */
	private static SchoolNoMessageListActivity openMessages() {
		SchoolNoAttentionListActivity schools = Robolectric.buildActivity(SchoolNoAttentionListActivity.class).setup().get();
		// The click waits until the refreshable list has an empty view attached, so it never runs
		// against a list that has not been set up yet.
		StandIn.await(() -> schools.refreshList.getRefreshableView().getEmptyView() != null);
		// Position of the first followed school, which comes after the header views.
		schools.listView.performItemClick(null, schools.listView.getHeaderViewsCount(), 0);
		Intent intent = shadowOf(schools).getNextStartedActivity();
		SchoolNoMessageListActivity messages = Robolectric.buildActivity(SchoolNoMessageListActivity.class, intent).setup().get();
		return messages;
	}

	private static void menu(SchoolNoMessageListActivity activity, int item) {
		// Calls show directly with the activity's own menuItems rather than clicking btn_right2,
		// then clicks the popup entry tagged `item`.
		activity.actionMenu.show(activity.findViewById(R.id.btn_right2), activity, activity.menuItems);
		((ViewGroup) activity.actionMenu.popupWindow.getContentView()).findViewWithTag(item).performClick();
	}

	@Test
	public void messagesShowAndTheRightButtonOpensTheDetail() {
		new ChatMessageSyncer().syncSendLog(signIn, "117");
		SchoolNoMessageListActivity messages = openMessages();
		assertEquals("示例第一小学", ((TextView) messages.findViewById(R.id.title)).getText().toString());
		ListView list = messages.listView;
		StandIn.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		// Header and footer views are subtracted, so this counts data rows only; after the event
		// 117 sync, school 100 has exactly one message.
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertEquals(View.GONE, messages.findViewById(R.id.tip).getVisibility());
		// Builds the first data row through the adapter, which lets its title be read without
		// laying out the ListView.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("开学典礼", ((TextView) row.findViewById(R.id.tuwen_title)).getText().toString());

		messages.findViewById(R.id.btn_right2).performClick();
		Intent detail = shadowOf(messages).getNextStartedActivity();
		assertEquals(SchoolNoDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen gets the same school, id "100", that the list was opened for.
		assertEquals("100", ((SnSchool) detail.getSerializableExtra("snschool")).getSchoolId());
	}

	@Test
	public void clearingLeavesTheNoMessageTipAndKeepsOtherSchoolsMessages() throws Exception {
		// A second followed school gives the clear step a set of messages it must leave untouched.
		SchoolParser.getInstance().requestAttention(signIn, "200", 1);
		new ChatMessageSyncer().syncSendLog(signIn, "117");
		SchoolNoMessageListActivity messages = openMessages();
		TextView tip = messages.findViewById(R.id.tip);
		StandIn.await(() -> messages.messages != null && tip.getVisibility() == View.GONE);
		// Either school may be the one opened, so the other school is picked from whichever one
		// the screen shows.
		String other = "100".equals(messages.school.getSchoolId()) ? "200" : "100";
		assertEquals(1, new SendMessageLogDao().queryMessages(signIn, other, 1, 0, 0).size());
		menu(messages, 0);
		StandIn.await(() -> tip.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, tip.getVisibility());
		assertEquals(messages.getString(R.string.school_no_messagetip), tip.getText().toString());
		// The other school's single message is still there after the clear, so clearing only
		// removes the opened school's messages.
		assertEquals(1, new SendMessageLogDao().queryMessages(signIn, other, 1, 0, 0).size());
	}

	@Test
	public void unfollowClosesTheList() {
		SchoolNoMessageListActivity messages = openMessages();
		menu(messages, 1);
		StandIn.await(messages::isFinishing);
		assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
		// Unfollowing sets isAttention to 0 on the screen's own school object as well as closing
		// the list.
		assertEquals(Integer.valueOf(0), messages.school.getIsAttention());
	}
}
