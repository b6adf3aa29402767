/*
 * Robolectric tests of TeacherRecommand, the screen that lists type 11 learning tasks. sendTask
 * posts a task through MessageSender as teacher01; each test then signs in parent02, syncs private
 * messages with NoticesTest.syncPrivate and opens the screen with NoticesTest.open. Tapping a
 * task's inner list row either fetches the named resource into the application's cache map or
 * starts a screen chosen by the resource format. tapTask finds the row whose message content
 * contains a resource code and returns the intent that row starts. The tests then check the html
 * task's RecommendDetail menu and the gallery and GIF pages, including layout and a recreate.
 */
package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.UxinApplication;
import com.renlavik.cloudattendance.activity.messages.GalleryActivity;
import com.renlavik.cloudattendance.activity.messages.GifActivity;
import com.renlavik.cloudattendance.api.message.MessageSender;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.ResDescription;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TeacherRecommandTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	/** A learning task (type 11) for parent02 naming a resource, as the platform sends it (here through teacher01's session). */
	static void sendTask(String title, String rcode, String format) {
		StandIn.signIn("teacher01");
		Message task = new Message();
		task.setCOLUMN_RECEIVER_ID("1004");
		task.setCOLUMN_RECEIVER_TYPE("1");
		task.setCOLUMN_MSG_TYPE("11");
		// The message text is a JSON object built by string concatenation; title, rcode and format
		// go in unescaped, so they must not hold quotes or backslashes.
		task.setCOLUMN_MSG_TXT("{\"title\":\"" + title + "\",\"rcode\":\"" + rcode + "\",\"format\":\"" + format + "\",\"studentId\":\"s13800000002\",\"sourceType\":\"1\"}");
		// Both the success and the failure callback add to done, so the await ends either way; the
		// assertion then requires a Message and prints the other value as its failure text.
		List<Object> done = new ArrayList<>();
		MessageSender.send(RuntimeEnvironment.getApplication(), task, done::add, done::add);
		StandIn.await(() -> !done.isEmpty());
		assertTrue(String.valueOf(done.get(0)), done.get(0) instanceof Message);
	}

	@Test
	public void tappingALearningTaskFetchesItsResource() {
		sendTask("一年级识字", "R1", "mp4");
		StandIn.signIn("parent02");
		// The parent's screen has the task to list only after this sync.
		NoticesTest.syncPrivate("111");
		TeacherRecommand screen = NoticesTest.open(TeacherRecommand.class, "11");
		StandIn.await(() -> screen.items.size() == 1);

		ListView list = screen.listView;
		// Each outer row holds its own ListView of tasks, and the first outer row comes after the
		// list's headers.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		ListView tasks = row.findViewById(R.id.xitongtuijian_list_item_view);
		// performItemClick on inner position 0 runs the same item handler as a user tap.
		tasks.performItemClick(tasks.getAdapter().getView(0, null, tasks), 0, 0);

		Context app = RuntimeEnvironment.getApplication();
		// The fetched resource is left in UxinApplication's cache map under the key "resourses".
		StandIn.await(() -> ((UxinApplication) app).getCacheMap().get("resourses") != null);
		ResDescription res = (ResDescription) ((UxinApplication) app).getCacheMap().get("resourses");
		// selectedItem records the tapped task; for resource R1 its content url points at r1.mp4.
		assertEquals("http://api.eduportal.example/cache/res/r1.mp4", screen.selectedItem.getContent_url());
		assertTrue(res.hasContent());
	}

	@Test
	public void aPageTaskOpensAndItsMenuWorks() throws Exception {
		sendTask("家长课堂", "R2", "html");
		StandIn.signIn("parent02");
		NoticesTest.syncPrivate("111");
		TeacherRecommand screen = NoticesTest.open(TeacherRecommand.class, "11");
		StandIn.await(() -> screen.items.size() == 1);
		// The intent started by an html task opens RecommendDetail, whose url field holds the page
		// address.
		RecommendDetail detail = Robolectric.buildActivity(RecommendDetail.class, tapTask(screen, "R2")).setup().get();
		assertEquals("http://www.eduportal.example/", detail.url);

		// Menu item 1 copies the url to the clipboard, item 0 starts GroupTreeActivity, share
		// index 3 builds a chooser intent and item 4 shows the 收藏成功 toast.
		RecommendDetailTest.menu(detail, 1);
		assertEquals("http://www.eduportal.example/", ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		RecommendDetailTest.menu(detail, 0);
		assertEquals(GroupTreeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertEquals(Intent.ACTION_CHOOSER, RecommendDetailTest.share(detail, 3).getAction());
		RecommendDetailTest.menu(detail, 4);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
	}

	/** Taps the task whose message names this resource on parent02's 学习任务 screen; the screen it opens. */
	private static Intent tapTask(TeacherRecommand screen, String rcode) {
		ListView list = screen.listView;
		// Linear search by message content; the search assumes some item contains the code.
		int at = 0;
		while (!screen.items.get(at).getContent().contains(rcode)) at++;
		// The outer position is offset by the header count, as in the first test.
		ListView tasks = list.getAdapter().getView(list.getHeaderViewsCount() + at, null, list).findViewById(R.id.xitongtuijian_list_item_view);
		tasks.performItemClick(tasks.getAdapter().getView(0, null, tasks), 0, 0);
		// Waits with peek so the intent is still queued for getNextStartedActivity to return.
		StandIn.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp-mdpi")
	public void aPictureTaskOpensTheGalleryAndAGifTaskTheGifPage() {
		sendTask("识字卡片", "R3", "jpg");
		sendTask("笔顺动画", "R4", "gif");
		StandIn.signIn("parent02");
		NoticesTest.syncPrivate("111");
		TeacherRecommand screen = NoticesTest.open(TeacherRecommand.class, "11");
		// Two tasks were sent, so the screen must list both before either one is tapped.
		StandIn.await(() -> screen.items.size() == 2);

		Intent picture = tapTask(screen, "R3");
		assertEquals(GalleryActivity.class.getName(), picture.getComponent().getClassName());
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, picture).setup().get();
		// The pager's first child is the ImageView of the first picture; its drawable is set
		// later, hence the wait.
		ImageView page = (ImageView) ((ViewPager) gallery.findViewById(R.id.pic_pager)).getChildAt(0);
		StandIn.await(() -> page.getDrawable() != null);
		assertEquals(160, page.getDrawable().getIntrinsicWidth());
		// StandIn.layOut comes before onScreen and showsText, which check the laid-out views.
		StandIn.layOut(gallery);
		assertTrue(StandIn.onScreen(page));
		assertTrue(StandIn.showsText(gallery.getWindow().getDecorView(), "查看图片"));

		// The second tapTask call reads the next started intent, which is the GIF page for R4.
		Intent gif = tapTask(screen, "R4");
		assertEquals(GifActivity.class.getName(), gif.getComponent().getClassName());
		ActivityController<GifActivity> gifPage = Robolectric.buildActivity(GifActivity.class, gif).setup();
		GifActivity gifs = gifPage.get();
		View root = StandIn.layOut(gifs);
		// the page takes the GIF branch for the stand-in's file (Robolectric's Movie decodes no frames)
		assertEquals(1, ((ViewPager) gifs.findViewById(R.id.view_pager)).getAdapter().getCount());
		assertTrue(StandIn.onScreen(root.findViewById(R.id.gif_view)));
		// gif_view carries the resource url as its tag, while pic_view stays GONE.
		assertEquals("http://api.eduportal.example/cache/res/r4.gif", root.findViewById(R.id.gif_view).getTag());
		assertEquals(View.GONE, root.findViewById(R.id.pic_view).getVisibility());

		// turned, the page is rebuilt and still shows the GIF
		gifPage.recreate();
		// recreate yields a new activity instance, so it is laid out again before gif_view is
		// checked.
		assertTrue(StandIn.onScreen(StandIn.layOut(gifPage.get()).findViewById(R.id.gif_view)));
	}
}
