/*
 * Robolectric tests of TeachingApplistActivity, an app grid under an advertising banner. apps
 * signs a user in and builds the screen; titles reads every AppItem title from appAdapter; launch
 * clicks the grid cell whose AppItem has a given type and returns the started intent; findTagged
 * walks the view tree for the first view tagged with an AdertisingItem. A teacher gets the 教学应用
 * title and the teaching apps, and a parent gets the 家长应用 title without 校园招聘. Each app type maps
 * to its own screen and extras, with user and role ids in the web urls.
 */
package com.renlavik.cloudattendance.activity;

import static com.renlavik.cloudattendance.StandIn.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.activity.messages.ExpertRecommend;
import com.renlavik.cloudattendance.entity.AdertisingItem;
import com.renlavik.cloudattendance.entity.AppItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TeachingApplistActivityTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	private static TeachingApplistActivity apps(String user) {
		// Signs in before building, so the activity is set up for that user's role.
		signIn(user);
		return Robolectric.buildActivity(TeachingApplistActivity.class).setup().get();
	}

	private static List<String> titles(TeachingApplistActivity activity) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < activity.appAdapter.getCount(); i++) {
			titles.add(((AppItem) activity.appAdapter.getItem(i)).getTitle());
		}
		return titles;
	}

	/** Taps the app of the given type on the grid and returns the screen it starts. */
	private static Intent launch(TeachingApplistActivity activity, int type) {
		GridView grid = (GridView) activity.findViewById(R.id.applist_layout);
		for (int i = 0; i < activity.appAdapter.getCount(); i++) {
			if (((AppItem) activity.appAdapter.getItem(i)).getType() == type) {
				// Passes a null view with position and id both set to i; the grid's item-click
				// listener picks the screen.
				grid.performItemClick(null, i, i);
				return shadowOf(activity).getNextStartedActivity();
			}
		}
		// Thrown when no cell has the type, so the test failure names the missing type.
		throw new AssertionError("no app of type " + type);
	}

	/**
	 * Depth-first, children in index order: returns the view itself if its tag is an
	 * AdertisingItem, otherwise the first match among its descendants, or null if there is none.
	 */
	private static View findTagged(View view) {
		if (view.getTag() instanceof AdertisingItem) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findTagged(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void teachersGetTheTeachingAppsAndTheBannerOpensItsPage() {
		TeachingApplistActivity activity = apps("teacher01");
		assertEquals("教学应用", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertTrue(titles(activity).contains("校园招聘"));
		assertTrue(titles(activity).contains("我的校园"));
		// teacher01's banner adapter holds three slides.
		assertEquals(3, activity.slideAdapter.getCount());

		View slide = findTagged(activity.findViewById(R.id.adLogoView));
		assertNotNull(slide);
		slide.performClick();
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(ZiYuanWebViewActivity.class.getName(), web.getComponent().getClassName());
		// Clicking the slide opens its content url in ZiYuanWebViewActivity with nolimit set.
		assertEquals("http://www.school.example", web.getStringExtra("url"));
		assertTrue(web.getBooleanExtra("nolimit", false));
	}

	@Test
	public void parentsGetTheParentAppsWithoutJobSearch() {
		TeachingApplistActivity activity = apps("parent02");
		assertEquals("家长应用", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertFalse(titles(activity).contains("校园招聘"));
		assertTrue(titles(activity).contains("每日推荐"));
	}

	@Test
	public void eachAppOpensItsScreen() {
		TeachingApplistActivity activity = apps("teacher01");

		// Type codes: 4611 opens WoSchoolActivity, 4609 a web timetable whose url starts with a
		// data= query, 4353 and 4358 SchoolNoMsgListByTypeActivity with list types 1 and 3, 4355
		// DirectoryActivity with type 4, 4359 and 4361 web pages, and 5 ExpertRecommend.
		assertEquals(WoSchoolActivity.class.getName(), launch(activity, 4611).getComponent().getClassName());

		Intent timetable = launch(activity, 4609);
		assertEquals(ZiYuanWebViewActivity.class.getName(), timetable.getComponent().getClassName());
		assertTrue(timetable.getStringExtra("url"),
				timetable.getStringExtra("url").startsWith("http://glpt.eduportal.example/pkgl/zjtMobileKcb!initPage.action?data="));

		Intent rules = launch(activity, 4353);
		assertEquals(SchoolNoMsgListByTypeActivity.class.getName(), rules.getComponent().getClassName());
		assertEquals(1, rules.getIntExtra("type", 0));
		assertEquals("校规校纪", rules.getStringExtra("title"));
		assertEquals(3, launch(activity, 4358).getIntExtra("type", 0));

		Intent sunny = launch(activity, 4355);
		assertEquals(DirectoryActivity.class.getName(), sunny.getComponent().getClassName());
		assertEquals(4, sunny.getIntExtra("type", 0));

		Intent jobs = launch(activity, 4359);
		// For teacher01 the url carries userid 1001 and roleid 3, and this page sets useCache to
		// false.
		assertEquals("http://pat.portal.example:8887/JobSearch/Index?userid=1001&roleid=3", jobs.getStringExtra("url"));
		assertFalse(jobs.getBooleanExtra("useCache", true));
		assertEquals("http://pat.portal.example:8887/Poll_List/Index?userid=1001&roleid=3",
				launch(activity, 4361).getStringExtra("url"));

		Intent daily = launch(activity, 5);
		assertEquals(ExpertRecommend.class.getName(), daily.getComponent().getClassName());
		assertEquals("5", daily.getStringExtra("message_type"));
	}

	@Test
	public void parentsPollsKeepTheWebCache() {
		TeachingApplistActivity activity = apps("parent02");
		Intent polls = launch(activity, 4361);
		// For parent02 the ids become 1004 and 2, and useCache is not set to false.
		assertEquals("http://pat.portal.example:8887/Poll_List/Index?userid=1004&roleid=2", polls.getStringExtra("url"));
		assertTrue(polls.getBooleanExtra("useCache", true));
	}

	@Test
	public void theGridShowsItsCellsUnderTheBanner() {
		TeachingApplistActivity activity = apps("teacher01");
		// The grid is laid out first so showsText can find the cell text inside it.
		StandIn.layOut(activity);
		assertTrue(StandIn.showsText(activity.findViewById(R.id.applist_layout), "校园招聘"));
	}
}
