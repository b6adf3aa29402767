package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NoticeListTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	private static NoticeListActivity receivedAnnouncement() throws Exception {
		SendManagerMsgTest.announce("下周一举行升旗仪式。");
		StandIn.signIn("parent02");
		NoticesTest.syncPrivate("110");
		NoticeListActivity list = NoticesTest.open(NoticeListActivity.class, "10");
		StandIn.await(() -> list.noticeList.size() == 1);
		return list;
	}

	@Test
	public void tappingAnAnnouncementOpensItsDetail() throws Exception {
		NoticeListActivity list = receivedAnnouncement();
		ListView rows = list.listViewInner;
		rows.performItemClick(null, rows.getHeaderViewsCount(), 0);

		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(NoticeDetailXiActivity.class.getName(), next.getComponent().getClassName());
		XiTongTuiJian notice = (XiTongTuiJian) next.getSerializableExtra("notice");
		assertTrue(notice.getContent().contains("升旗仪式"));
		assertEquals(false, next.getBooleanExtra("edit", true));
	}

	@Test
	public void longPressDeletesTheAnnouncement() throws Exception {
		NoticeListActivity list = receivedAnnouncement();
		ListView rows = list.listViewInner;
		int at = rows.getHeaderViewsCount();
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, at, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.await(() -> list.noticeList.isEmpty());

		NoticeListActivity again = NoticesTest.open(NoticeListActivity.class, "10");
		StandIn.await(() -> again.emptyText.getVisibility() == View.VISIBLE);
	}
}
