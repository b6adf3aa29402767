/*
 * Tests the main tab screen against the StandIn server. It covers tab switching and labels per
 * user type, badge counts after chat and system syncs, the contacts dot, the tab-tip broadcast,
 * notification taps routed by message type, the update prompt and package download, and the
 * purchase dialog. Every MainActivity is built through mainScreen so that closePush can destroy it
 * and unregister it after each test. Push state is reset before and after every test, and
 * teacher01 is set back to unpaid afterwards.
 */
package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.activity.messages.ExpertRecommend;
import com.renlavik.cloudattendance.chat.ChatMessageSyncer;
import com.renlavik.cloudattendance.chat.ChatMessageSyncerTest;
import com.renlavik.cloudattendance.entity.UxinVersion;
import com.renlavik.cloudattendance.service.MsgPushServiceTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import de.greenrobot.event.EventBus;
import stubs.server.StubServer;

/** Tabs, badges and tips; notification routing; app update; purchase reminder. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void server() {
		StandIn.restart();
		MsgPushServiceTest.resetPush();
	}

	/** Main screens this test built; they register on the process-wide EventBus, so they are closed after it. */
	private static final java.util.List<ActivityController<MainActivity>> opened = new java.util.ArrayList<>();

	@After
	public void closePush() {
		for (ActivityController<MainActivity> main : opened) {
			// Only screens not yet destroyed go through pause, stop and destroy, but the
			// unregister call runs for all of them.
			if (!main.get().isDestroyed()) main.pause().stop().destroy();
			EventBus.getDefault().unregister(main.get());
		}
		opened.clear();
		MsgPushServiceTest.resetPush();
		// Undoes paid(), so later tests start with teacher01 unpaid.
		StubServer.setPaid("teacher01", false);
	}

	/** A paid user gets no purchase dialog in the way of the dialog a test looks at. */
	private static void paid() {
		StubServer.setPaid("teacher01", true);
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Signs in for real; the sign-in's progress dialog is dropped too. */
	private static void signIn(String name) {
		StandIn.signIn(name);
		// Clearing both dialog shadows means a later getLatestAlertDialog sees only dialogs opened
		// after sign-in, such as the buy or update dialog.
		ShadowAlertDialog.reset();
		ShadowDialog.reset();
	}

	private static ActivityController<MainActivity> mainScreen() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		opened.add(main);
		return main;
	}

	private static MainActivity main() {
		return mainScreen().get();
	}

	/**
	 * Clicks the tab's radio button and returns the tag the TabHost switched to.
	 */
	private static String tab(MainActivity main, int radio) {
		main.findViewById(radio).performClick();
		return main.getTabHost().getCurrentTabTag();
	}

	private static void tabTip(Intent extras) {
		// The broadcast is sent and the main looper idled, so the receiver has run before the test
		// reads the tabs.
		app().sendBroadcast(extras.setAction("showtabtip"));
		ShadowLooper.idleMainLooper();
	}

	// ---- tabs, badges and tips

	@Test
	public void tabsSwitchThroughTheRadioGroup() {
		signIn("teacher01");
		MainActivity main = main();
		assertEquals("联系人", tab(main, R.id.main_tab_contacts));
		assertEquals("我", tab(main, R.id.main_tab_me));
		assertEquals("校园应用", tab(main, R.id.main_tab_edu_app));
		assertEquals("互动消息", tab(main, R.id.main_tab_chat));
		// Teachers get bottom_tab_2 as the app tab's label; parents get bottom_tab_2_parents, as
		// the next test checks.
		assertEquals(main.getString(R.string.bottom_tab_2), ((RadioButton) main.findViewById(R.id.main_tab_edu_app)).getText().toString());
	}

	@Test
	public void parentsSeeTheParentsAppTab() {
		signIn("parent02");
		MainActivity main = main();
		assertEquals(main.getString(R.string.bottom_tab_2_parents), ((RadioButton) main.findViewById(R.id.main_tab_edu_app)).getText().toString());
	}

	@Test
	public void withoutUserMainSendsToSignIn() {
		MainActivity main = main();
		assertEquals(SignInActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void syncedChatMessageShowsOnTheChatBadge() {
		signIn("teacher01");
		// teacher01 sends one text to 1005 so that teacher02's sync brings exactly one new chat
		// message.
		ChatMessageSyncerTest.sendText("1005", "下午三点开会");
		signIn("teacher02");
		MainActivity main = main();
		TextView chatTip = (TextView) main.findViewById(R.id.main_tab_chat_tip);
		// The chat badge stays hidden until the sync runs.
		assertEquals(View.GONE, chatTip.getVisibility());

		assertTrue(new ChatMessageSyncer().syncP2pMessages(app(), "141"));
		// Idling the main looper lets the queued screen updates from the sync run before the
		// badges are read. One message shows 1 on the chat badge and leaves the app badge hidden.
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, chatTip.getVisibility());
		assertEquals("1", chatTip.getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.main_tab_app_tip).getVisibility());
	}

	@Test
	public void syncedDailyRecommendationShowsOnTheAppBadge() {
		signIn("parent02");
		MainActivity main = main();
		// A system-message sync for the parent brings one daily recommendation, counted as 1 on
		// the app badge.
		assertTrue(new ChatMessageSyncer().syncSystemMessages(app(), "105"));
		ShadowLooper.idleMainLooper();
		TextView appTip = (TextView) main.findViewById(R.id.main_tab_app_tip);
		assertEquals(View.VISIBLE, appTip.getVisibility());
		assertEquals("1", appTip.getText().toString());
	}

	@Test
	public void contactsDotFollowsTheUpdatingFlagAndTheContactsRefresh() {
		signIn("teacher01");
		// the sign-in's contacts load stores the server's flag ("0") when it ends
		StandIn.await(() -> "0".equals(com.renlavik.cloudattendance.util.UserProviderHelper.getCurrentUser(app()).getFlag_of_updating()));
		com.renlavik.cloudattendance.entity.User user = com.renlavik.cloudattendance.util.UserProviderHelper.getCurrentUser(app());
		user.setFlag_of_updating("true"); // as a failed contacts sync at sign-in leaves it
		com.renlavik.cloudattendance.util.UserProviderHelper.updateUser(app(), user);
		// The main screen is built after the flag is set to "true", and its contacts dot shows.
		View dot = main().findViewById(R.id.main_tab_contacts_tip);
		assertEquals(View.VISIBLE, dot.getVisibility());

		FriendsActivity contacts = Robolectric.buildActivity(FriendsActivity.class).setup().get();
		contacts.findViewById(R.id.btn_right2).performClick(); // the contacts refresh
		// The dot hides again once the refresh has run, without rebuilding the main screen.
		StandIn.await(() -> dot.getVisibility() == View.GONE);
	}

	@Test
	public void tabTipBroadcastCanSwitchTheTab() {
		signIn("teacher01");
		MainActivity main = main();
		// The broadcast's checkedId names the radio button whose tab is made current, here
		// contacts.
		tabTip(new Intent().putExtra("info", "none").putExtra("checkedId", R.id.main_tab_contacts));
		assertEquals("联系人", main.getTabHost().getCurrentTabTag());
	}

	// ---- notification routing

	/** Taps the newest notification the app posted: its intent reaches the running main screen. */
	private static Intent tapNotification(ActivityController<MainActivity> main) {
		// The last notification posted counts as the newest. Its saved intent must target
		// MainActivity, and delivering it as a new intent makes the running screen start the
		// screen for that message type.
		java.util.List<android.app.Notification> posted = shadowOf((android.app.NotificationManager) app()
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
		Intent tap = shadowOf(posted.get(posted.size() - 1).contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
		main.newIntent(tap);
		return shadowOf(main.get()).getNextStartedActivity();
	}

	@Test
	public void notificationOpensTheScreenOfItsMessageType() {
		signIn("teacher01");
		ChatMessageSyncerTest.sendText("1005", "下午三点开会");
		signIn("teacher02");
		ActivityController<MainActivity> main = mainScreen();
		// The chat sync's notification leads to the chat with 1001. After it, the system sync's
		// notification leads to ExpertRecommend with message_type 5.
		assertTrue(new ChatMessageSyncer().syncP2pMessages(app(), "141"));
		Intent chat = tapNotification(main);
		assertEquals(ChatDetailActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("1001", chat.getStringExtra("receiver_id"));

		assertTrue(new ChatMessageSyncer().syncSystemMessages(app(), "105"));
		Intent daily = tapNotification(main);
		assertEquals(ExpertRecommend.class.getName(), daily.getComponent().getClassName());
		assertEquals("5", daily.getStringExtra("message_type"));
	}

	// ---- app update

	/** Restarts the stand-in with the platform holding a release newer than the app's version code. */
	private static void newerReleaseOnServer() throws Exception {
		// The seed is read from a path relative to the working directory. version_id is changed
		// from 2 to 99 only by an exact text match, so if the key or spacing differs nothing is
		// replaced and the server keeps version 2.
		String seed = new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8);
		File newer = File.createTempFile("seed", ".json");
		newer.deleteOnExit();
		Files.write(newer.toPath(), seed.replace("\"version_id\": 2,", "\"version_id\": 99,").getBytes(StandardCharsets.UTF_8));
		StandIn.restart(newer.getPath());
	}

	@Test
	public void newReleaseAsksToUpdateAndDownloadsThePackage() throws Exception {
		paid();
		newerReleaseOnServer();
		signIn("teacher01");
		MainActivity main = main();
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The about row in settings starts the version check. The prompt's follow-up is started
		// from the main screen, which is why the detail intent is read from main.
		setting.findViewById(R.id.about_layout).performClick();
		StandIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		assertEquals(main.getString(R.string.version_updatetip), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(VersionUpdateDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen receives the server's release, whose version_id is 99.
		assertEquals(99, ((UxinVersion) detail.getSerializableExtra("uxinVersion")).getVersion_id());

		VersionUpdateDetailActivity update = Robolectric.buildActivity(VersionUpdateDetailActivity.class, detail).setup().get();
		// Tapping update downloads the package and then starts an ACTION_VIEW on the saved file.
		// The file's bytes must equal what the server serves.
		update.findViewById(R.id.button_lijigengxin).performClick();
		StandIn.await(() -> shadowOf(update).peekNextStartedActivity() != null);
		Intent install = shadowOf(update).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("apk package stand-in", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), StandardCharsets.UTF_8));
	}

	// ---- purchase reminder

	@Test
	public void unpaidUserGetsTheBuyDialog() {
		signIn("teacher01");
		main();
		// teacher01 is unpaid here, so building the main screen leads to the buy dialog with its
		// title and a nonempty message.
		StandIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("订购提示", dialog.getTitle().toString());
		assertTrue(dialog.getMessage().length() > 0);
	}

	@Test
	public void paidUserGetsNoBuyDialog() {
		paid();
		signIn("teacher01");
		main();
		// the purchase reply is in once the app has kept its billing cookie
		StandIn.await(() -> new com.renlavik.cloudattendance.chat.sync.SyncManager(app()).getBuyStateCookie() != null);
		// After the purchase reply, idling the looper gives any dialog it would trigger time to
		// appear, so the null check means no dialog was opened.
		ShadowLooper.idleMainLooper();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
