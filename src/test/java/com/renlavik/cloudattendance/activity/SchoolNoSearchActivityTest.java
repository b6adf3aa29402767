/*
 * Tests SchoolNoSearchActivity as parent02, with the school tables emptied first. The first page
 * lists two schools, and the keyword search narrows them to one, which opens
 * SchoolNoDetailActivity when tapped. A keyword with no match shows the tip, and refreshing after
 * the last page loads nothing more. Both helpers wait for pageNo to equal -1, the value the screen
 * holds once the last page has loaded, as the last test confirms.
 */
package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.entity.SnSchool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** School-number search (opened from the followed list's right button): pages of matches, detail on tap. */
@RunWith(RobolectricTestRunner.class)
public class SchoolNoSearchActivityTest {

	@Before
	public void server() {
		StandIn.restart();
		SchoolNoAttentionListActivityTest.clearSchoolTables();
		StandIn.signIn("parent02");
	}

	/**
	 * Package-visible so that SchoolNoDetailActivityTest can reach the detail screen through a
	 * real search.
	 */
	static SchoolNoSearchActivity openSearch() {
		SchoolNoSearchActivity search = Robolectric.buildActivity(SchoolNoSearchActivity.class).setup().get();
		StandIn.await(() -> search.pageNo == -1);
		return search;
	}

	private static void search(SchoolNoSearchActivity search, String keyword) {
		((EditText) search.findViewById(R.id.editTextSearch)).setText(keyword);
		search.findViewById(R.id.btnSearch).performClick();
		// The keyword search reloads from the start, so the helper waits for pageNo to return to
		// -1 before anything is read.
		StandIn.await(() -> search.pageNo == -1);
	}

	@Test
	public void keywordFindsTheSchoolAndATapOpensItsDetail() {
		SchoolNoSearchActivity search = openSearch();
		// With no keyword, both seeded schools are listed.
		assertEquals(2, search.searchAdapter.getCount());

		search(search, "实验");
		assertEquals(1, search.searchAdapter.getCount());
		ListView list = search.listView;
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(SchoolNoDetailActivity.class.getName(), next.getComponent().getClassName());
		// The one match for the keyword is the school with id "200", and it is passed on as the
		// serializable "snschool" extra.
		assertEquals("200", ((SnSchool) next.getSerializableExtra("snschool")).getSchoolId());
	}

	@Test
	public void noMatchShowsTheTip() {
		SchoolNoSearchActivity search = openSearch();
		search(search, "没有这个学校");
		assertEquals(0, search.searchAdapter.getCount());
		TextView tip = search.findViewById(R.id.tip);
		// The no-match tip is made visible with its text set, while the adapter stays empty.
		assertEquals(View.VISIBLE, tip.getVisibility());
		assertEquals("没有找到相关的学校号", tip.getText().toString());
	}

	@Test
	public void pullingPastTheLastPageLoadsNothingMore() {
		SchoolNoSearchActivity search = openSearch();
		// Calls the refresh callback directly, as a pull would; pageNo is already -1, so only the
		// last-page toast appears and the two results are kept.
		search.onRefresh(search.refreshList);
		assertEquals("已到最后一页", ShadowToast.getTextOfLatestToast());
		assertTrue(search.pageNo == -1 && search.results.size() == 2);
	}
}
