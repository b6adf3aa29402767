package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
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
public class HomeWorkTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	private static HomeWorkActivity homework(String senderId) {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), HomeWorkActivity.class)
				.putExtra("message_type", "7").putExtra("sender_id", senderId);
		return Robolectric.buildActivity(HomeWorkActivity.class, start).setup().get();
	}

	@Test
	public void parentReadsTheTeachersHomeworkAndTheReadReceiptReachesTheServer() throws Exception {
		String id = NoticesTest.sendToClass(SendNoticeActivity.class, 7, "抄写第三课生字。");
		StandIn.signIn("parent02");
		NoticesTest.sync("107");
		HomeWorkActivity screen = homework("1001");
		StandIn.await(() -> screen.messages.size() == 1);

		View row = screen.messageAdapter.getView(0, null, screen.listView);
		assertEquals("抄写第三课生字。", ((TextView) row.findViewById(R.id.tv_text)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.tv_sendtime)).getText().toString().startsWith("王老师"));
		StandIn.await(() -> NoticesTest.readers(id).contains("1004"));
	}

	@Test
	public void homeworkOfAnotherTeacherShowsTheEmptyView() throws Exception {
		NoticesTest.sendToClass(SendNoticeActivity.class, 7, "抄写第三课生字。");
		StandIn.signIn("parent02");
		NoticesTest.sync("107");
		HomeWorkActivity screen = homework("1005");
		StandIn.await(() -> screen.findViewById(R.id.nothing).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, screen.listView.getVisibility());
	}
}
