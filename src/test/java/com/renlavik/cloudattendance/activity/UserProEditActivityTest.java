/*
 * Robolectric tests of UserProEditActivity, reached for parent02 from SettingActivity through
 * UserInfoActivity and opened from either the signature or the nickname row. Saving a non-empty
 * value waits for the screen to finish, then checks the stored user or a rebuilt UserInfoActivity.
 * An empty value is refused with a toast. With StubServer stopped, the save shows the no-internet
 * text and keeps the screen open with the signature unchanged.
 */
package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserProEditActivityTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	/** Setting -> my info -> signature row. */
	private static UserProEditActivity openSignEdit() {
		StandIn.signIn("parent02");
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		UserInfoActivity info = SettingActivityTest.open(setting, R.id.user_info_layout, UserInfoActivity.class);
		UserProEditActivity edit = SettingActivityTest.open(info, R.id.layout_sign, UserProEditActivity.class);
		// The same activity serves several rows, and its title shows which row opened it.
		assertEquals("更改签名", ((TextView) edit.findViewById(R.id.title)).getText().toString());
		return edit;
	}

	@Test
	public void savedSignatureIsStoredAndTheScreenCloses() {
		UserProEditActivity edit = openSignEdit();
		((EditText) edit.findViewById(R.id.name)).setText("天天向上");
		edit.findViewById(R.id.btn_right).performClick();

		// Finishing is the signal that the save has completed, and only then is the stored user
		// read.
		StandIn.await(edit::isFinishing);
		assertEquals("天天向上", UserProviderHelper.getCurrentUser(edit).getSign());
	}

	@Test
	public void savedNicknameShowsOnMyInfoAndLeavesTheSignature() {
		StandIn.signIn("parent02");
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		UserInfoActivity info = SettingActivityTest.open(setting, R.id.user_info_layout, UserInfoActivity.class);
		UserProEditActivity edit = SettingActivityTest.open(info, R.id.layout_nickname, UserProEditActivity.class);
		((EditText) edit.findViewById(R.id.name)).setText("小强");
		edit.findViewById(R.id.btn_right).performClick();

		StandIn.await(edit::isFinishing);
		// A fresh UserInfoActivity reads the stored user, showing the new nickname and a signature
		// that is still empty.
		info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		assertEquals("小强", ((TextView) info.findViewById(R.id.nickname)).getText().toString());
		assertEquals("", ((TextView) info.findViewById(R.id.sign)).getText().toString());
	}

	@Test
	public void emptySignatureIsNotSent() {
		UserProEditActivity edit = openSignEdit();
		((EditText) edit.findViewById(R.id.name)).setText("");
		edit.findViewById(R.id.btn_right).performClick();

		// Refused before anything is sent, so the toast is already there and no wait is needed.
		assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
	}

	@Test
	public void unreachableServerShowsTheErrorAndKeepsTheEdit() {
		UserProEditActivity edit = openSignEdit();
		// Stopping the server makes the save fail; the toast is reset so the await waits for the
		// new toast, not one left over from opening.
		StubServer.stop();
		ShadowToast.reset();
		((EditText) edit.findViewById(R.id.name)).setText("天天向上");
		edit.findViewById(R.id.btn_right).performClick();

		StandIn.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(edit.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		// Maps both a null and an empty signature to "", so either one counts as unchanged.
		assertEquals("", String.valueOf(UserProviderHelper.getCurrentUser(edit).getSign()).replace("null", ""));
	}
}
