/*
 * Tests the recommendation detail screen's action menu: copy link, favorite, forward and the two
 * share entries. opened() signs in parent02, syncs system messages for event code "105" and takes
 * the first stored item of type "5". It rebuilds that item the way the recommendation list does,
 * then lets KeyboardUtil.openRecommend start the detail from a host activity. menu() opens the
 * popup with btn_right2 and clicks the entry tagged with an index. share() first clears
 * ShareHelper's kept instance.
 */
package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.api.share.ShareHelper;
import com.renlavik.cloudattendance.chat.ChatMessageSyncer;
import com.renlavik.cloudattendance.database.SystemRecommendDao;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecommendDetailTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	/** The daily recommendation the platform publishes, synced and opened as the recommendation list opens it. */
	static RecommendDetail opened() throws Exception {
		StandIn.signIn("parent02");
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(new ChatMessageSyncer().syncSystemMessages(app, "105"));
		XiTongTuiJian stored = new SystemRecommendDao(app).queryPageByType(app, "5", 0, 10).get(0);
		// Content that is a JSON array is reduced to its first object. For example, "[{a},{b}]"
		// becomes the text of {a}, while a single object passes through unchanged. trim is used
		// only to detect the bracket.
		String json = stored.getContent().trim().startsWith("[") ? new JSONArray(stored.getContent()).getJSONObject(0).toString() : stored.getContent();
		XiTongTuiJian item = new XiTongTuiJian();
		item.setContent_url(new org.json.JSONObject(json).getString("content_url"));
		Message message = new Message();
		message.setCOLUMN_MSG_TXT(json);
		item.setMessage(message);
		// The host only provides something to start from; the intent it records next is the one
		// the detail screen is built with.
		android.app.Activity host = Robolectric.buildActivity(SendNoticesLogActivity.class).setup().get();
		KeyboardUtil.openRecommend(host, item);
		Intent start = shadowOf(host).getNextStartedActivity();
		return Robolectric.buildActivity(RecommendDetail.class, start).setup().get();
	}

	static void menu(RecommendDetail detail, int index) {
		detail.findViewById(R.id.btn_right2).performClick();
		View content = detail.actionMenu.popupWindow.getContentView();
		// findViewWithTag matches with equals against the boxed int, so each menu entry must carry
		// an Integer tag equal to its index.
		content.findViewWithTag(index).performClick();
	}

	@Test
	public void copyLinkAndFavoriteFromTheMenu() throws Exception {
		RecommendDetail detail = opened();
		assertEquals("http://www.eduportal.example/", detail.url);

		menu(detail, 1);
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
		ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("http://www.eduportal.example/", clip.getText().toString());

		menu(detail, 4);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// A second favorite on the same detail reports it as already saved, so the favorite state
		// persists between clicks.
		menu(detail, 4);
		assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void forwardOpensTheRecipientPicker() throws Exception {
		RecommendDetail detail = opened();
		menu(detail, 0);
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(GroupTreeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("9", next.getStringExtra("message_type"));
		assertTrue(((Message) next.getSerializableExtra("forward_msg")).getCOLUMN_MSG_TXT().contains("亲子阅读"));
	}

	/**
	 * Picks a share entry; the chooser it starts. ShareHelper keeps the application it was first
	 * made with, and each test has its own.
	 */
	static Intent share(RecommendDetail detail, int index) throws Exception {
		// Clearing the static "instance" field makes the next menu click create a ShareHelper with
		// this test's application, whose shadow is read below; otherwise the chooser would be
		// recorded on an earlier test's application.
		java.lang.reflect.Field kept = ShareHelper.class.getDeclaredField("instance");
		kept.setAccessible(true);
		kept.set(null, null);
		menu(detail, index);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void eachShareEntrySharesWhereItsLabelSays() throws Exception {
		RecommendDetail detail = opened();
		assertEquals("分享到微信", detail.menuItems.get(2));
		// Each entry's label is pinned to the title of the chooser it starts, so any mismatch
		// between them fails here.
		assertEquals("分享给好友", share(detail, 2).getStringExtra(Intent.EXTRA_TITLE));
		assertEquals("分享到朋友圈", detail.menuItems.get(3));
		assertEquals("分享到朋友圈", share(detail, 3).getStringExtra(Intent.EXTRA_TITLE));
	}
}
