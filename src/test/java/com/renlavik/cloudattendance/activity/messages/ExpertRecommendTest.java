/*
 * Tests for ExpertRecommend, opened with message_type "5". open signs in, optionally stores
 * recommendations through ChatMessageSyncer.syncSystemMessages, builds the screen and waits until
 * the pager holds one fragment per entry of ExpertRecommend.categories. The fragment class in each
 * tab shows whether data was found: NewestFragment or TypeFragment when there is data,
 * ErrorFragment when there is none. One test routes AsyncTask work through a
 * PausedExecutorService, so loads and chat-list broadcasts can be counted step by step.
 */
package com.renlavik.cloudattendance.activity.messages;

import static com.renlavik.cloudattendance.StandIn.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.activity.RecommendDetail;
import com.renlavik.cloudattendance.chat.ChatMessageSyncer;
import com.renlavik.cloudattendance.database.SystemRecommendDao;
import com.renlavik.cloudattendance.fragment.ErrorFragment;
import com.renlavik.cloudattendance.fragment.NewestFragment;
import com.renlavik.cloudattendance.fragment.TypeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ExpertRecommendTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	/**
	 * Kept as a field so a test can deliver newIntent to the same controller after opening.
	 */
	private org.robolectric.android.controller.ActivityController<ExpertRecommend> screen;

	private ExpertRecommend open(String user, boolean pushed) {
		signIn(user);
		if (pushed) {
			// the push event for daily recommendations makes the app fetch them
			new ChatMessageSyncer().syncSystemMessages(RuntimeEnvironment.getApplication(), "105");
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertRecommend.class).putExtra("message_type", "5");
		screen = Robolectric.buildActivity(ExpertRecommend.class, intent).setup();
		ExpertRecommend activity = screen.get();
		// The tabs are built once the pager's count reaches the number of categories.
		StandIn.await(() -> activity.pagerAdapter.getCount() == ExpertRecommend.categories.length);
		return activity;
	}

	@Test
	public void theNewestRecommendationOpensItsPage() {
		ExpertRecommend activity = open("teacher01", true);
		assertEquals("每日推荐", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertTrue(activity.pagerAdapter.getItem(0) instanceof NewestFragment);
		// the recommendation's item_type 1 files it under the second tab as well
		assertTrue(activity.pagerAdapter.getItem(1) instanceof TypeFragment);
		assertTrue(activity.pagerAdapter.getItem(2) instanceof ErrorFragment);

		// Fragment views come later than the adapter items, so the view is awaited before it is
		// searched.
		StandIn.await(() -> activity.pagerAdapter.getItem(0).getView() != null);
		ListView outer = ((PullToRefreshListView) activity.pagerAdapter.getItem(0).getView()
				.findViewById(R.id.lv_ptr)).getRefreshableView();
		// The position equal to the header count skips the pull-to-refresh header, so this is the
		// first data row. It holds an inner list of the day's recommendations.
		View row = outer.getAdapter().getView(outer.getHeaderViewsCount(), null, outer);
		ListView items = (ListView) row.findViewById(R.id.xitongtuijian_list_item_view);
		assertEquals(1, items.getAdapter().getCount());
		// Clicking the inner item starts RecommendDetail with the recommendation's URL.
		items.performItemClick(null, 0, 0);

		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(RecommendDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("http://www.eduportal.example/", detail.getStringExtra("url"));
	}

	@Test
	public void aLongPressedRecommendationIsDeletedAfterConfirming() {
		ExpertRecommend activity = open("teacher01", true);
		StandIn.await(() -> activity.pagerAdapter.getItem(0).getView() != null);
		ListView outer = ((PullToRefreshListView) activity.pagerAdapter.getItem(0).getView()
				.findViewById(R.id.lv_ptr)).getRefreshableView();
		int row = outer.getHeaderViewsCount();
		ListView items = (ListView) outer.getAdapter().getView(row, null, outer)
				.findViewById(R.id.xitongtuijian_list_item_view);
		// The inner item's listener fires first and the outer row's second, as a long press would;
		// the confirm dialog is read only after both.
		items.getOnItemLongClickListener().onItemLongClick(items, null, 0, 0);
		outer.getOnItemLongClickListener().onItemLongClick(outer, null, row, row);

		android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// The test waits until the stored recommendations of type "5" are gone from the database.
		StandIn.await(() -> new SystemRecommendDao(activity).queryPageByType(activity, "5", 0, 6).isEmpty());

		// the screen reloads its tabs
		Intent reload = shadowOf(activity).getNextStartedActivity();
		assertEquals(ExpertRecommend.class.getName(), reload.getComponent().getClassName());
		// The screen restarts itself with an intent; feeding that intent back to the same
		// controller makes it rebuild its tabs, which are now empty.
		screen.newIntent(reload);
		StandIn.await(() -> activity.pagerAdapter.getCount() == ExpertRecommend.categories.length
				&& activity.pagerAdapter.getItem(0) instanceof ErrorFragment);
	}

	/**
	 * The shadow keeps every broadcast sent, so tests compare counts taken before and after a
	 * step.
	 */
	private static long chatListBroadcasts() {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> "com.meijiale.macyandlarry.activity.CHATLIST".equals(i.getAction())).count();
	}

	/** Runs the screen's loads and what they send, three rounds. */
	private static void settle(PausedExecutorService loads) {
		// Each round runs the queued background loads and then idles the main looper. Work posted
		// back by one round can queue more background work, which the next round runs.
		for (int i = 0; i < 3; i++) {
			loads.runAll();
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void theScreenLoadsOnceMarksReadAndReloadsOnANewRecommendation() {
		signIn("parent02");
		PausedExecutorService loads = new PausedExecutorService();
		// From here on, AsyncTask work waits in this executor until settle runs it.
		ShadowPausedAsyncTask.overrideExecutor(loads);
		long before = chatListBroadcasts();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertRecommend.class).putExtra("message_type", "5");
		ExpertRecommend activity = Robolectric.buildActivity(ExpertRecommend.class, intent).setup().get();
		settle(loads);
		assertTrue(activity.pagerAdapter.getItem(0) instanceof ErrorFragment);
		// The first load sends exactly one chat-list broadcast.
		assertEquals(before + 1, chatListBroadcasts());

		// the push event for daily recommendations makes the app fetch one
		new ChatMessageSyncer().syncSystemMessages(RuntimeEnvironment.getApplication(), "105");
		settle(loads);
		assertTrue(activity.pagerAdapter.getItem(0) instanceof NewestFragment);
		// An empty string from countNewByType means no new items remain, so the screen marked the
		// fetched one read.
		assertEquals("", new SystemRecommendDao(activity).countNewByType(activity, "5")); // read: no badge
		long afterNew = chatListBroadcasts();
		settle(loads);
		// A further settle with nothing new sends no more broadcasts, so the screen does not keep
		// reloading.
		assertEquals(afterNew, chatListBroadcasts());
	}

	@Test
	public void withoutRecommendationsEveryTabIsEmpty() {
		// No sync is run, so nothing is stored for any tab.
		ExpertRecommend activity = open("parent02", false);
		assertEquals("每日推荐", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		for (int i = 0; i < activity.pagerAdapter.getCount(); i++) {
			assertTrue(activity.pagerAdapter.getItem(i) instanceof ErrorFragment);
		}
	}
}
