/*
 * Robolectric tests of WoSchoolActivity, a screen with an advertising banner and online and
 * offline tabs of school-number messages. received writes one SnSendmessagelog to the local store
 * through SendMessageLogDao; type 8 rows show on the first tab and type 9 rows on tv_offline.
 * firstTitle renders the first non-header row and reads its title. The tests cover switching tabs,
 * loading a second page through onRefresh, the tip on an empty tab, opening an ad's page in
 * CommonWebActivity, and whether the tabs and rows appear once laid out.
 */
package com.renlavik.cloudattendance.activity;

import static com.renlavik.cloudattendance.StandIn.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.database.SendMessageLogDao;
import com.renlavik.cloudattendance.entity.AdertisingItem;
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
public class WoSchoolActivityTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	/** Stores a school-number message the way the message sync does (SendMessageLogDao.insertAll). */
	private static void received(int id, int type, String title) {
		SnSendmessagelog log = new SnSendmessagelog();
		// The same id serves as row id, message id and content text, and each call within a test
		// uses its own id.
		log.setId(id);
		log.setMessageId(id);
		log.setSchoolId("100");
		log.setSenderId("100");
		log.setType(type);
		log.setSubType(1);
		log.setCreateTime(new Date());
		// The content is a JSON array with one item whose title is what the list shows; the title
		// goes in unescaped.
		log.setContent("[{\"title\":\"" + title + "\",\"picUrl\":\"\",\"content\":\"" + id
				+ "\",\"createTime\":\"2024-09-02 09:00:00\",\"schoolId\":\"100\",\"contentType\":1}]");
		Group<SnSendmessagelog> group = new Group<SnSendmessagelog>();
		group.add(log);
		new SendMessageLogDao().insertAll(RuntimeEnvironment.getApplication(), group);
	}

	private static String firstTitle(WoSchoolActivity activity) {
		ListView list = activity.listView;
		// Skips the list headers, since the first data row follows them.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		return ((TextView) row.findViewById(R.id.wenben_title)).getText().toString();
	}

	@Test
	public void tabsShowOnlineAndOfflineActivities() {
		signIn("teacher01");
		received(1, 8, "网上营业厅活动");
		received(2, 9, "营业厅线下活动");

		WoSchoolActivity activity = Robolectric.buildActivity(WoSchoolActivity.class).setup().get();
		// messageList may be null before the first load, so the wait guards the size check.
		StandIn.await(() -> activity.messageList != null);
		assertEquals(1, activity.messageList.size());
		assertEquals("网上营业厅活动", firstTitle(activity));

		activity.findViewById(R.id.tv_offline).performClick();
		// Switching tabs reloads the list; a type 9 item at the top shows that the offline data
		// has arrived.
		StandIn.await(() -> activity.messageList.get(0).getType() == 9);
		assertEquals("营业厅线下活动", firstTitle(activity));
		assertTrue(activity.findViewById(R.id.tv_offline).isSelected());
		assertEquals(View.VISIBLE, activity.refreshListView.getVisibility());
	}

	@Test
	public void pullingUpAddsTheNextPageBelowTheFirst() {
		signIn("teacher01");
		// Twelve messages with a page of ten: the first load stops at 10, and onRefresh appends
		// the other 2 for a total of 12.
		for (int id = 1; id <= 12; id++) {
			received(id, 8, "活动" + id);
		}
		WoSchoolActivity activity = Robolectric.buildActivity(WoSchoolActivity.class).setup().get();
		StandIn.await(() -> activity.messageList != null && activity.messageList.size() == 10);
		activity.onRefresh(activity.refreshListView);
		StandIn.await(() -> activity.messageList.size() == 12);
		assertEquals(View.VISIBLE, activity.refreshListView.getVisibility());
	}

	@Test
	public void noActivityShowsTheTip() {
		signIn("teacher01");
		received(1, 8, "网上营业厅活动");
		WoSchoolActivity activity = Robolectric.buildActivity(WoSchoolActivity.class).setup().get();

		activity.findViewById(R.id.tv_offline).performClick();
		// With only a type 8 message stored, the offline tab is empty, so the tip shows the
		// no_activity text and the list is hidden.
		StandIn.await(() -> activity.findViewById(R.id.tip).getVisibility() == View.VISIBLE);
		assertEquals(activity.getString(R.string.no_activity),
				((TextView) activity.findViewById(R.id.tip)).getText().toString());
		assertEquals(View.GONE, activity.refreshListView.getVisibility());
	}

	@Test
	public void anAdWithAPageOpensIt() {
		signIn("teacher01");
		WoSchoolActivity activity = Robolectric.buildActivity(WoSchoolActivity.class).setup().get();
		// Picks the banner view whose AdertisingItem has this content url; clicking it starts
		// CommonWebActivity with that url and the ad's title.
		findAd(activity.findViewById(R.id.adLogoView), "http://www.10010.com").performClick();
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.10010.com", web.getStringExtra("url"));
		assertEquals("中国联通网上营业厅", web.getStringExtra("title"));
	}

	/**
	 * Depth-first like findTagged in the app-list test, but it matches only an AdertisingItem tag
	 * with the given content url, and returns null if none matches.
	 */
	private static View findAd(View view, String url) {
		if (view.getTag() instanceof AdertisingItem && url.equals(((AdertisingItem) view.getTag()).getContentUrl())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findAd(((ViewGroup) view).getChildAt(i), url);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void theTabsAndRowsShowUnderTheBanner() {
		signIn("teacher01");
		received(1, 8, "网上营业厅活动");
		WoSchoolActivity activity = Robolectric.buildActivity(WoSchoolActivity.class).setup().get();
		StandIn.await(() -> activity.messageList != null);
		// layOut returns the laid-out root, which showsText then searches for the row title.
		View screen = StandIn.layOut(activity);
		assertTrue(StandIn.onScreen(activity.findViewById(R.id.tv_offline)));
		assertTrue(StandIn.showsText(screen, "网上营业厅活动"));
	}
}
