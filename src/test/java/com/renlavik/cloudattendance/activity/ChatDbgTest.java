package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.widget.EditText;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatDbgTest {
	@Test
	public void dbg() throws Exception {
		StandIn.restart();
		ChatListActivityTest.signIn("teacher02");
		com.valrivel.common.http.VcomApi api = new com.valrivel.common.http.VcomApi("http://x");
		java.lang.reflect.Method am = com.renlavik.cloudattendance.api.ApiRequestHelper.class.getDeclaredMethod("addAuthParams", android.content.Context.class, com.valrivel.common.http.VcomApi.class);
		am.setAccessible(true); am.invoke(null, RuntimeEnvironment.getApplication(), api);
		System.err.println("DBG params=" + api.getParams());
		final Object[] res = new Object[1];
		com.renlavik.cloudattendance.api.client.ContactApi.syncContacts(RuntimeEnvironment.getApplication(), v -> res[0] = "ok", e -> { res[0] = e; e.printStackTrace(); if (e.getCause()!=null) e.getCause().printStackTrace(); });
		StandIn.await(() -> res[0] != null);
		System.err.println("DBG sync=" + res[0]);
		Intent start = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class).putExtra("receiver_id", "1001");
		ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, start).setup().get();
		for (int i = 0; i < 20; i++) { Thread.sleep(100); ShadowLooper.idleMainLooper(); }
		System.err.println("DBG noMore=" + chat.noMoreMessages + " msgs=" + chat.messages + " send=" + chat.sendButton + " recv=" + chat.receiverId + " name=" + chat.receiverName);
		((EditText) chat.findViewById(R.id.et_msg)).setText("hi");
		chat.findViewById(R.id.btn_send).performClick();
		for (int i = 0; i < 30; i++) { Thread.sleep(100); ShadowLooper.idleMainLooper(); }
		System.err.println("DBG msgs=" + chat.messages.size() + " toast=" + ShadowToast.getTextOfLatestToast());
		for (com.renlavik.cloudattendance.entity.Message m : chat.messages) System.err.println("DBG m " + m.getCOLUMN_MSG_ID() + " st=" + m.getCOLUMN_MSG_SEND_STATE() + " " + m.getCOLUMN_MSG_TXT());
		System.err.println("DBG rows=" + com.renlavik.cloudattendance.database.AppDbo.getInstance(chat).sqlQueryObjectList("select * from t_latest_msg"));
		System.err.println("DBG friends=" + com.renlavik.cloudattendance.database.AppDbo.getInstance(chat).sqlQueryObjectList("select * from t_friend"));
	}
}
