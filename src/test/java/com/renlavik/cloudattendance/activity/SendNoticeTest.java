package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SendNoticeTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	@Test
	public void teacherSendsANoticeToAClassAndAParentReceivesIt() {
		NoticesTest.signIn("teacher01");
		SendNoticeActivity compose = NoticesTest.compose(SendNoticeActivity.class, 6, "一年级1班", "明天春游，请带水壶。");
		compose.findViewById(R.id.btn_right).performClick();
		StandIn.await(compose::isFinishing);

		NoticesTest.signIn("parent02");
		NoticesTest.sync("106");
		NoticesActivity notices = NoticesTest.open(NoticesActivity.class, "6");
		StandIn.await(() -> notices.noticeList.size() > 0);
		XiTongTuiJian got = notices.noticeList.get(0);
		assertTrue(got.getContent(), got.getContent().contains("明天春游"));
	}
}
