/*
 * Checks that the forwarded-message detail screen renders a class notice. A teacher sends a type-6
 * notice through NoticesTest, and a parent syncs it into SystemRecommendDao. The test then
 * rebuilds the card the chat list would hand over: the stored content goes into a Message,
 * PushMessageParser turns that JSON text back into an XiTongTuiJian, and the card travels in the
 * "forward_msg" extra. Finally the screen is started from that intent and its single row is
 * checked.
 */
package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.database.SystemRecommendDao;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.parser.PushMessageParser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForwardMsgDetailTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	@Test
	public void aForwardedNoticeShowsItsText() throws Exception {
		NoticesTest.sendToClass(SendNoticeActivity.class, 6, "周五下午停课。");
		StandIn.signIn("parent02");
		NoticesTest.sync("106");
		Context app = RuntimeEnvironment.getApplication();
		// Takes the first record from page 0 (10 per page) of type "6"; get(0) throws if the sync
		// stored nothing.
		XiTongTuiJian received = new SystemRecommendDao(app).queryPageByType(app, "6", 0, 10).get(0);

		// a forward carries the notice's text in a chat message; the chat list turns it into the card
		// it hands to this screen (ChatListAdapter + ForwardClickListener)
		Message chat = new Message();
		chat.setCOLUMN_MSG_TXT(received.getContent());
		chat.setCOLUMN_CREATE_TIME(received.getCreated_at());
		// The notice content has to be JSON text, or JSONObject throws the declared exception.
		XiTongTuiJian card = new PushMessageParser().parsePushMessage(new JSONObject(chat.getCOLUMN_MSG_TXT()));
		card.setCreated_at(chat.getCOLUMN_CREATE_TIME());
		card.setMessage(chat);
		Intent start = new Intent(app, ForwardMsgDetail.class).putExtra("forward_msg", card);
		ForwardMsgDetail screen = Robolectric.buildActivity(ForwardMsgDetail.class, start).setup().get();

		assertEquals("转发详情", ((TextView) screen.findViewById(R.id.title)).getText().toString());
		ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) screen.findViewById(R.id.msg_list)).getRefreshableView();
		// Header and footer rows of the pull-to-refresh list are subtracted, so only the forwarded
		// item is counted.
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// Renders the first position after the headers, which is the data row itself.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("周五下午停课。", ((TextView) row.findViewById(R.id.tv_text)).getText().toString());
	}
}
