package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.chat.ChatMessageSyncer;
import com.renlavik.cloudattendance.database.AppDbo;
import com.renlavik.cloudattendance.entity.Node;
import com.renlavik.cloudattendance.entity.FriendGroup;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	// ---- shared steps of the notice tests: sign in for real, compose, sync, open

	/** Signs in on the sign-in screen; the per-user database is closed first, as a user switch needs. */
	static void signIn(String name) {
		Context app = RuntimeEnvironment.getApplication();
		AppDbo.getInstance(app).release(app);
		SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.uname)).setText(name);
		((EditText) activity.findViewById(R.id.pword)).setText("123456");
		activity.findViewById(R.id.submit).performClick();
		StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(name, UserProviderHelper.getCurrentUser(app).getRegisterName());
		System.out.println("DBG next " + shadowOf(activity).peekNextStartedActivity() + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		try { System.out.println("DBG groups " + AppDbo.getInstance(app).sqlQueryObjectList("select * from t_group") + " gf " + AppDbo.getInstance(app).sqlQueryObjectList("select * from t_groupFriend")); } catch (Exception e) { e.printStackTrace(); }
	}

	/** Opens a compose screen, picks one group in the recipient tree and types the text. */
	static <T extends Activity> T compose(Class<T> screen, int type, String group, String text) {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("message_type", type).putExtra("title", "发送");
		T compose = Robolectric.buildActivity(screen, start).setup().get();
		compose.findViewById(R.id.btn_select_contacts).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(compose).getNextStartedActivityForResult();
		GroupTreeActivity tree = Robolectric.buildActivity(GroupTreeActivity.class, pick.intent).setup().get();
		StandIn.await(() -> tree.listView.getAdapter() != null);
		ListAdapter rows = tree.listView.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			Node node = (Node) rows.getItem(i);
			System.out.println("ROW " + i + " " + ((FriendGroup) node.getData()).getGroupName() + " " + node.getChildren().size() + " " + node.getText() + " lvl " + node.getLevel());
			if (node.getData() instanceof FriendGroup && group.equals(((FriendGroup) node.getData()).getGroupName())) {
				rows.getView(i, null, tree.listView).findViewById(R.id.chbSelect).performClick();
			}
		}
		tree.findViewById(R.id.btn_ok).performClick();
		System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertTrue(tree.isFinishing());
		shadowOf(compose).receiveResult(pick.intent, shadowOf(tree).getResultCode(), shadowOf(tree).getResultIntent());
		((EditText) compose.findViewById(R.id.et_edit_message)).setText(text);
		return compose;
	}

	/** The app's own sync of messages for a push event code (106 notice, 107 homework, 110 announcement ...). */
	static void sync(String eventCode) {
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(new ChatMessageSyncer().syncGroupMessages(app, eventCode));
	}

	static <T extends Activity> T open(Class<T> screen, String type) {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("message_type", type);
		return Robolectric.buildActivity(screen, start).setup().get();
	}
}
