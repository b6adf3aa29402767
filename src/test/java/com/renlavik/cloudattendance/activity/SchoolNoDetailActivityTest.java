/*
 * Drives SchoolNoDetailActivity under Robolectric the way the app reaches it: a row in
 * SchoolNoSearchActivity is tapped, and the detail screen is built from the intent the search
 * screen started. Before each test, StandIn.restart runs, the school tables are emptied and
 * parent02 signs in. The tests then check follow, unfollow and clear from the overflow menu, and
 * the history and description links. Follow and unfollow wait on isFinishing before reading the
 * toast, because the screen closes itself when the action ends. The link checks fetch the built
 * URLs over the network and look for text in the returned page.
 */
package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.api.ApiRequestHelper;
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

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A school number's detail -- follow, unfollow, clear, history and description pages. */
@RunWith(RobolectricTestRunner.class)
public class SchoolNoDetailActivityTest {

	/**
	 * The activity returned by StandIn.signIn, passed as the Context argument to the parser,
	 * syncer and DAO calls.
	 */
	private SignInActivity signIn;

	@Before
	public void server() {
		StandIn.restart();
		// Emptying the school tables drops follow state and stored messages from earlier tests, so
		// each test starts with no school followed.
		SchoolNoAttentionListActivityTest.clearSchoolTables();
		signIn = StandIn.signIn("parent02");
	}

	/** The detail screen as the search screen opens it for the given result row. */
	private static SchoolNoDetailActivity detailFromSearch(int row) {
		SchoolNoSearchActivity search = SchoolNoSearchActivityTest.openSearch();
		// performItemClick positions include header views, so the header count is added to reach
		// data row `row`; row 0 is the first search result.
		search.listView.performItemClick(null, search.listView.getHeaderViewsCount() + row, 0);
		Intent intent = shadowOf(search).getNextStartedActivity();
		// setup() runs the activity through create, start and resume, so its views and the school
		// from the intent are ready for the assertions.
		return Robolectric.buildActivity(SchoolNoDetailActivity.class, intent).setup().get();
	}

	private static void menu(SchoolNoDetailActivity detail, int item) {
		// The right button opens the popup menu; its items are then found by Integer view tag,
		// with 0 used for clear and 1 for unfollow in these tests.
		detail.findViewById(R.id.btn_right2).performClick();
		ViewGroup items = (ViewGroup) detail.actionMenu.popupWindow.getContentView();
		items.findViewWithTag(item).performClick();
	}

	@Test
	public void followOpensTheMessageList() {
		SchoolNoDetailActivity detail = detailFromSearch(0);
		assertEquals("示例第一小学", detail.school.getSchoolName());
		// The follow row is visible only because no school is followed after the tables were
		// emptied.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.guanzhu_layout).getVisibility());

		detail.findViewById(R.id.guanzhu_layout).performClick();
		StandIn.await(detail::isFinishing);
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(SchoolNoMessageListActivity.class.getName(), next.getComponent().getClassName());
		// The message list receives the school with isAttention set to 1, which shows the follow
		// was recorded before the screen finished.
		assertEquals(Integer.valueOf(1), ((SnSchool) next.getSerializableExtra("snschool")).getIsAttention());
	}

	@Test
	public void unfollowFromTheMenuDropsTheSchoolsMessages() throws Exception {
		// Follows school 100 and syncs the send log for event 117, so one message of school 100 is
		// stored; the assertion below guards that precondition.
		SchoolParser.getInstance().requestAttention(signIn, "100", 1);
		new ChatMessageSyncer().syncSendLog(signIn, "117");
		SendMessageLogDao logs = new SendMessageLogDao();
		assertEquals(1, logs.queryMessages(signIn, "100", 1, 0, 0).size());

		SchoolNoDetailActivity detail = detailFromSearch(0);
		// An already followed school hides the follow row, which leaves the menu as the only way
		// to unfollow.
		assertEquals(View.GONE, detail.findViewById(R.id.guanzhu_layout).getVisibility());
		menu(detail, 1);
		StandIn.await(detail::isFinishing);
		assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
		assertEquals(0, logs.queryMessages(signIn, "100", 1, 0, 0).size());
		// A freshly opened search reports the first result with isAttention 0, so the unfollow
		// reached the server and not just this screen.
		assertEquals(0, SchoolNoSearchActivityTest.openSearch().results.get(0).getIsAttention().intValue());
	}

	@Test
	public void clearFromTheMenuDeletesTheMessagesAndStays() {
		new ChatMessageSyncer().syncSendLog(signIn, "117");
		SchoolNoDetailActivity detail = detailFromSearch(0);
		menu(detail, 0);
		assertEquals(detail.getString(R.string.school_no_cleansuccesstip), ShadowToast.getTextOfLatestToast());
		assertEquals(0, new SendMessageLogDao().queryMessages(signIn, "100", 1, 0, 0).size());
		// Unlike unfollow, clearing leaves the detail screen open.
		assertTrue(!detail.isFinishing());
	}

	@Test
	public void historyAndDescriptionOpenTheSchoolsPages() throws Exception {
		SchoolNoDetailActivity detail = detailFromSearch(0);
		detail.findViewById(R.id.lookhistory_layout).performClick();
		Intent history = shadowOf(detail).getNextStartedActivity();
		assertEquals(CommonWebActivity.class.getName(), history.getComponent().getClassName());
		assertEquals("示例第一小学", history.getStringExtra("title"));
		String url = history.getStringExtra("url");
		// The URL must start with the published history address followed by a userId query; the
		// user id value itself is not checked.
		assertTrue(url, url.startsWith(ApiRequestHelper.getPublishUrl(detail, R.string.url_schoolno_showSchoolNoHistoryInfo) + "?userId="));
		assertTrue(fetch(url).contains("开学典礼"));

		detail.findViewById(R.id.school_no_des).performClick();
		String page = shadowOf(detail).getNextStartedActivity().getStringExtra("url");
		assertTrue(page, page.startsWith(ApiRequestHelper.getPublishUrl(detail, R.string.url_schoolno_detail) + "?userId="));
		assertTrue(fetch(page).contains("学校官方学校号"));
	}

	/**
	 * Reads the whole response body as UTF-8; try-with-resources closes the stream even if reading
	 * throws, and any I/O error fails the test.
	 */
	private static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
