package com.renlavik.cloudattendance.activity;

import static com.renlavik.cloudattendance.activity.FriendsActivityTest.signIn;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SchoolNoMsgListByTypeActivityTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	private static SchoolNoMsgListByTypeActivity open(int type, String title) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolNoMsgListByTypeActivity.class)
				.putExtra("title", title).putExtra("type", type);
		return Robolectric.buildActivity(SchoolNoMsgListByTypeActivity.class, intent).setup().get();
	}

	@Test
	public void theSchoolsMessagesOfTheTypeAreListedAndOpenTheirPage() {
		signIn("teacher01");
		// the push event for school-number messages makes the app fetch them
		new ChatMessageSyncer().syncSendLog(RuntimeEnvironment.getApplication(), "117");

		SchoolNoMsgListByTypeActivity activity = open(1, "校规校纪");
		StandIn.await(() -> activity.messages != null);
		assertEquals("校规校纪", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertEquals(1, activity.messages.size());

		ListView list = activity.listView;
		int row = list.getHeaderViewsCount();
		View item = list.getAdapter().getView(row, null, list);
		assertEquals("开学典礼", ((TextView) item.findViewById(R.id.tuwen_title)).getText().toString());
		item.findViewById(R.id.tuwenll0).performClick();

		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
		String url = page.getStringExtra("url");
		assertTrue(url, url.startsWith("http://api.eduportal.example:8080/publish/schoolNo/showSchoolNoHistoryDetail?userId="));
		assertTrue(url, url.endsWith("&msgId=" + activity.messages.get(0).getMessageId()));
	}

	@Test
	public void aTypeWithoutMessagesShowsTheTip() {
		signIn("teacher01");
		new ChatMessageSyncer().syncSendLog(RuntimeEnvironment.getApplication(), "117");

		SchoolNoMsgListByTypeActivity activity = open(2, "学习园地");
		StandIn.await(() -> activity.findViewById(R.id.tip).getVisibility() == View.VISIBLE);
		assertEquals(activity.getString(R.string.school_no_messagetip),
				((TextView) activity.findViewById(R.id.tip)).getText().toString());
		assertEquals(View.GONE, activity.messageList.getVisibility());
	}
}
