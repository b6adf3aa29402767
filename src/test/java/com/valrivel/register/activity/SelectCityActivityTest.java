/*
 * Drives the register wizard's location screens under Robolectric, one activity at a time. Each
 * step builds a screen, waits until its list has rows, clicks the first row and then the
 * right-hand button. The intent that screen started is then fed into the next one. Before each
 * test, the setup puts in place the state every screen reads: the secondary host, area 28 in
 * DomainCache and a cleared static selected school. The main path checks the ids handed along and
 * what SchoolCache holds at the end. The other two tests check that no screen is started when no
 * district is picked, and that a failed school request ends in a toast.
 */
package com.valrivel.register.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.entity.Domain;
import com.renlavik.cloudattendance.util.AppConfig;
import com.valrivel.register.adapter.SchoolListAdapter;
import com.valrivel.register.cache.DomainCache;
import com.valrivel.register.cache.SchoolCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** City and district, then school (by stage tab), then grade and class, for the review screen. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

	@Before
	public void server() {
		StandIn.restart();
		AppConfig.secondaryHost = "http://api.eduportal.example"; // as ChoseArea sets it from the chosen area
		Domain area = new Domain();
		area.setAreaId("28");
		area.setAreaName("湖南");
		DomainCache.getInstance().saveDomain(RuntimeEnvironment.getApplication(), area); // as ChoseArea saves it
		// The selected school is a static field, so it lives on from one test to the next;
		// clearing it keeps a pick made in one test out of another.
		SchoolListAdapter.selectedSchool = null;
	}

	/** The first list under root that shows rows. */
	static ListView filledList(View root) {
		// Depth-first, checking a node before its children, so the first list in layout order that
		// has rows wins. A list with no adapter or with zero rows is passed over, not returned.
		if (root instanceof ListView && ((ListView) root).getAdapter() != null && ((ListView) root).getAdapter().getCount() > 0)
			return (ListView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				ListView found = filledList(((ViewGroup) root).getChildAt(i));
				if (found != null) return found;
			}
		// Null while no list under root has rows yet, which the waits below treat as not ready.
		return null;
	}

	/**
	 * Clicks position 0 with no row view and id 0, then the right button, and gives the intent the
	 * activity started, or null when nothing was started.
	 */
	private static Intent pickAndGoOn(Activity activity, ListView list) {
		list.performItemClick(null, 0, 0);
		activity.findViewById(R.id.btn_right).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void districtSchoolAndClassAreChosenForTheReview() {
		SelectCityActivity city = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
		ListView districts = (ListView) city.findViewById(R.id.lv_child);
		// Waiting for rows keeps pickAndGoOn from clicking a position 0 that is not there yet.
		StandIn.await(() -> districts.getAdapter() != null && districts.getAdapter().getCount() > 0);
		Intent toSchool = pickAndGoOn(city, districts);
		// The first district row's id reaches the school screen as the areaId extra.
		assertEquals("2811", toSchool.getStringExtra("areaId"));

		SelectSchoolActivity school = Robolectric.buildActivity(SelectSchoolActivity.class, toSchool).setup().get();
		// The school list is found from the decor view rather than by id, so whichever list in the
		// window first holds rows is the one picked from.
		StandIn.await(() -> filledList(school.getWindow().getDecorView()) != null);
		Intent toClass = pickAndGoOn(school, filledList(school.getWindow().getDecorView()));
		assertEquals("100", toClass.getStringExtra("school_id"));

		SelectClassActivity grade = Robolectric.buildActivity(SelectClassActivity.class, toClass).setup().get();
		ListView classes = (ListView) grade.findViewById(R.id.lv_child);
		StandIn.await(() -> classes.getAdapter().getCount() > 0);
		Intent toReview = pickAndGoOn(grade, classes);

		// The class screen ends the chain by opening the review screen. The picks themselves are
		// read back from SchoolCache, where the screens stored them along the way.
		assertEquals(ShowAllInputInfoActivity.class.getName(), toReview.getComponent().getClassName());
		assertEquals("示例第一小学", SchoolCache.getInstance().getSchool(grade).schoolName);
		assertEquals("101", SchoolCache.getInstance().getClassInfo(grade).classCode);
		assertEquals("一年级", SchoolCache.getInstance().getGrade(grade).gradeName);
	}

	@Test
	public void cityWithDistrictsNeedsOneChosen() {
		SelectCityActivity city = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
		ListView districts = (ListView) city.findViewById(R.id.lv_child);
		StandIn.await(() -> districts.getAdapter() != null && districts.getAdapter().getCount() > 0);
		// Rows are loaded but none is picked, so the button must refuse with a toast and start
		// nothing.
		city.findViewById(R.id.btn_right).performClick();

		assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(city).getNextStartedActivity());
	}

	@Test
	public void failedSchoolRequestShowsTheError() {
		// With the server stopped before the school screen is built, its request fails, so the
		// wait is for a toast rather than for rows.
		StubServer.stop();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectSchoolActivity.class).putExtra("areaId", "2811");
		SelectSchoolActivity school = Robolectric.buildActivity(SelectSchoolActivity.class, intent).setup().get();
		StandIn.await(() -> ShadowToast.getLatestToast() != null);

		assertEquals(school.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
	}
}
