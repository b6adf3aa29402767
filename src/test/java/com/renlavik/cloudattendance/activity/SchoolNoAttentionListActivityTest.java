/*
 * Tests the list of school numbers the user follows. Before each test the send-log and snschool
 * tables are cleared, so only schools a test follows appear. A test follows a school with
 * SchoolParser.requestAttention, then opens the list and waits for its empty view to be attached.
 * The tests cover listing a school, opening its messages and the search screen, clearing a
 * school's messages with a long press, the empty tip, and the cached list shown when StubServer is
 * stopped.
 */
package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.chat.ChatMessageSyncer;
import com.renlavik.cloudattendance.chat.SchoolParser;
import com.renlavik.cloudattendance.database.AppDbo;
import com.renlavik.cloudattendance.database.SendMessageLogDao;
import com.renlavik.cloudattendance.entity.SnSchool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.StubServer;

/** The school numbers the user follows, from the publish host, with the local cache behind them. */
@RunWith(RobolectricTestRunner.class)
public class SchoolNoAttentionListActivityTest {

	@Before
	public void server() {
		StandIn.restart();
		// Runs after the restart, so each test begins with the server reset and no school rows
		// left in the database.
		clearSchoolTables();
	}

	/** The app's database object outlives a test in this JVM; each test starts with no cached school data. */
	static void clearSchoolTables() {
		android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
		new SendMessageLogDao().deleteAll(app);
		// Raw SQL is run through the shared database object to empty the snschool table.
		AppDbo.getInstance(app).sqlExecSQL("delete from snschool");
	}

	private static SchoolNoAttentionListActivity openList() {
		SchoolNoAttentionListActivity list = Robolectric.buildActivity(SchoolNoAttentionListActivity.class).setup().get();
		// Waiting for the empty view to be set serves as the signal that the list has finished
		// setting up.
		StandIn.await(() -> list.refreshList.getRefreshableView().getEmptyView() != null);
		return list;
	}

	@Test
	public void followedSchoolsAreListedAndOpenTheirMessages() throws Exception {
		SignInActivity signIn = StandIn.signIn("parent02");
		assertEquals(1, SchoolParser.getInstance().requestAttention(signIn, "200", 1).getCode());

		SchoolNoAttentionListActivity list = openList();
		ListView view = list.listView;
		// Data rows are the adapter count minus headers and footers. For example, a count of 3
		// with one header and one footer leaves 1.
		assertEquals(1, view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount());
		SnSchool school = (SnSchool) view.getItemAtPosition(view.getHeaderViewsCount());
		assertEquals("示例实验中学", school.getSchoolName());
		// Integer.valueOf makes both sides objects, so equals compares them as Integers.
		assertEquals(Integer.valueOf(1), school.getIsAttention());

		view.performItemClick(null, view.getHeaderViewsCount(), 0);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(SchoolNoMessageListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("200", ((SnSchool) next.getSerializableExtra("snschool")).getSchoolId());

		list.findViewById(R.id.image_btn_right).performClick();
		assertEquals(SchoolNoSearchActivity.class.getName(),
				shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void longPressClearsTheSchoolsMessages() throws Exception {
		SignInActivity signIn = StandIn.signIn("parent02");
		SchoolParser.getInstance().requestAttention(signIn, "100", 1);
		// Syncs the send log for event code "117", giving school "100" messages for the long press
		// to clear.
		new ChatMessageSyncer().syncSendLog(signIn, "117");
		SchoolNoAttentionListActivity list = openList();
		ListView view = list.listView;
		int row = view.getHeaderViewsCount();
		// The child view at the header count is passed along with the position of the first data
		// row.
		view.getOnItemLongClickListener().onItemLongClick(view, view.getChildAt(row), row, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIn.await(() -> new SendMessageLogDao().queryMessages(list, "100", 1, 0, 0).isEmpty());
	}

	@Test
	public void noFollowsShowsTheEmptyTip() {
		StandIn.signIn("parent02");
		SchoolNoAttentionListActivity list = openList();
		assertEquals(0, list.listView.getAdapter().getCount() - list.listView.getHeaderViewsCount()
				- list.listView.getFooterViewsCount());
		View tip = list.findViewById(R.id.tip);
		assertEquals(list.getString(R.string.school_no_noattentiontip), ((android.widget.TextView) tip).getText().toString());
		assertEquals(tip, list.refreshList.getRefreshableView().getEmptyView());
	}

	@Test
	public void withoutTheServerTheCachedListShows() throws Exception {
		SignInActivity signIn = StandIn.signIn("parent02");
		SchoolParser.getInstance().requestAttention(signIn, "100", 1);
		// This first open, while the server is up, fills the local cache; the second open after
		// stopping the server must show it.
		openList();
		StubServer.stop();

		SchoolNoAttentionListActivity offline = openList();
		ListView view = offline.listView;
		assertEquals("100", ((SnSchool) view.getItemAtPosition(view.getHeaderViewsCount())).getSchoolId());
	}
}
