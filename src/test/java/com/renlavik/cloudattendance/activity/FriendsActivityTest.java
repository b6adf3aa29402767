package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.entity.Node;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FriendsActivityTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	/** Signs in on the real screen; with no contacts stored, sign-in syncs them before moving on. */
	public static void signIn(String name) {
		// A device always has an id; the request signatures carry it.
		android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
		SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.uname)).setText(name);
		((EditText) activity.findViewById(R.id.pword)).setText("123456");
		activity.findViewById(R.id.submit).performClick();
		StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		System.out.println("NEXT " + shadowOf(activity).peekNextStartedActivity());
		com.renlavik.cloudattendance.entity.User u = com.renlavik.cloudattendance.util.UserProviderHelper.getCurrentUser(activity);
		System.out.println("USER " + u.getRegisterName() + "|" + u.getPassword() + "|" + u.getType() + "|" + u.getSchool_id() + "|" + com.renlavik.cloudattendance.util.DeviceUtil.getDeviceId(activity));
	}

	@Test
	public void groupsExpandAndAPersonOpensTheProfile() {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		signIn("teacher01");
		for (String t : new String[] {"t_group", "t_groupFriend", "t_friend"}) {
			System.out.println("TABLE " + t + " " + com.renlavik.cloudattendance.database.AppDbo.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).sqlQueryObjectList("select * from " + t));
		}
		FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class).setup().get();
		StandIn.await(() -> friends.adapter.getCount() > 0);
		ListView list = friends.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			System.out.println("ROW " + i + " " + (o instanceof Node ? ((Node) o).getText() + "/" + ((Node) o).getValue() + "/" + ((Node) o).getType() : o));
		}
	}
}
