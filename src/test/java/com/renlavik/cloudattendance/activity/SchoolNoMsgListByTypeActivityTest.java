/*
 * Opens SchoolNoMsgListByTypeActivity directly with a title and an integer type extra, after
 * teacher01 signs in and the send log is synced for event 117. The tests check three things.
 * Messages of the requested type from school 100 are listed, and tapping one opens
 * CommonWebActivity with a history-detail URL ending in that message's id. A same-type message
 * stored for school 200 is left out. A type with no messages hides the list and shows the
 * no-message tip. Each test waits for the messages field to be set, or for the tip text, before
 * asserting.
 */
package com.renlavik.cloudattendance.activity;

import static com.renlavik.cloudattendance.StandIn.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.chat.ChatMessageSyncer;
import com.renlavik.cloudattendance.database.SendMessageLogDao;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.SnSendmessagelog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SchoolNoMsgListByTypeActivityTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	private static SchoolNoMsgListByTypeActivity open(int type, String title) {
		// The title extra becomes the header text and the int type extra selects which messages
		// are listed.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolNoMsgListByTypeActivity.class)
				.putExtra("title", title).putExtra("type", type);
		return Robolectric.buildActivity(SchoolNoMsgListByTypeActivity.class, intent).setup().get();
	}

	@Test
	public void theSchoolsMessagesOfTheTypeAreListedAndOpenTheirPage() {
		signIn("teacher01");
		// the push event for school-number messages makes the app fetch them
		new ChatMessageSyncer().syncSendLog(RuntimeEnvironment.getApplication(), "117");

		// Type 1 is the type of the message from the sync, so the list is expected to hold exactly
		// that one.
		SchoolNoMsgListByTypeActivity activity = open(1, "校规校纪");
		StandIn.await(() -> activity.messages != null);
		assertEquals("校规校纪", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertEquals(1, activity.messages.size());

		ListView list = activity.listView;
		// The first data row comes after the header views.
		int row = list.getHeaderViewsCount();
		View item = list.getAdapter().getView(row, null, list);
		assertEquals("开学典礼", ((TextView) item.findViewById(R.id.tuwen_title)).getText().toString());
		// Clicking the row's tuwenll0 view is what starts the page for that message.
		item.findViewById(R.id.tuwenll0).performClick();

		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
		String url = page.getStringExtra("url");
		assertTrue(url, url.startsWith("http://api.eduportal.example:8080/publish/schoolNo/showSchoolNoHistoryDetail?userId="));
		// The URL ends with &msgId= followed by the listed message's id, so the page opened is the
		// one for this row.
		assertTrue(url, url.endsWith("&msgId=" + activity.messages.get(0).getMessageId()));
	}

	@Test
	public void anotherSchoolsMessagesOfTheTypeStayOff() {
		signIn("teacher01");
		new ChatMessageSyncer().syncSendLog(RuntimeEnvironment.getApplication(), "117");
		// a message of the same type from a followed school, stored as the sync stores it
		SnSendmessagelog other = new SnSendmessagelog();
		other.setId(9);
		other.setMessageId(9);
		other.setSchoolId("200");
		other.setSenderId("200");
		other.setType(1);
		other.setSubType(1);
		other.setCreateTime(new Date());
		other.setContent("[{\"title\":\"秋季运动会\",\"picUrl\":\"\",\"content\":\"9\",\"schoolId\":\"200\",\"contentType\":1}]");
		Group<SnSendmessagelog> group = new Group<SnSendmessagelog>();
		group.add(other);
		// Inserted through the same DAO the sync uses, so it sits in the same table as the synced
		// row.
		new SendMessageLogDao().insertAll(RuntimeEnvironment.getApplication(), group);

		SchoolNoMsgListByTypeActivity activity = open(1, "校规校纪");
		StandIn.await(() -> activity.messages != null);
		assertEquals(1, activity.messages.size());
		// The count stays 1 and the row belongs to school 100, so the school 200 message of the
		// same type is not listed.
		assertEquals("100", activity.messages.get(0).getSchoolId());
	}

	@Test
	public void aTypeWithoutMessagesShowsTheTip() {
		signIn("teacher01");
		new ChatMessageSyncer().syncSendLog(RuntimeEnvironment.getApplication(), "117");

		SchoolNoMsgListByTypeActivity activity = open(2, "学习园地");
		// Waits until the tip has any text, because the tip is only filled once the empty result
		// is known.
		StandIn.await(() -> ((TextView) activity.findViewById(R.id.tip)).getText().length() > 0);
		assertEquals(activity.getString(R.string.school_no_messagetip),
				((TextView) activity.findViewById(R.id.tip)).getText().toString());
		// With no messages, the list view is hidden so that only the tip shows.
		assertEquals(View.GONE, activity.messageList.getVisibility());
	}
}
