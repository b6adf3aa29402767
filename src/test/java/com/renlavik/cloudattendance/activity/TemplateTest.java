/*
 * Robolectric tests of picking a message template. From SendNoticeActivity, the select-template
 * button starts TemplateGroupActivity for a result; a child row there starts
 * TemplateContentActivity for a result. Confirming a template finishes both screens, and their
 * results are handed back by hand with receiveResult, innermost first, until the text lands in the
 * compose field. A second test opens TemplateContentActivity for an unknown group id and expects
 * the server's refusal text as a toast and an empty adapter.
 */
package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.entity.TemplateGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TemplateTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	@Test
	public void aPickedTemplateFillsTheHomeworkText() throws Exception {
		StandIn.signIn("teacher01");
		// message_type 7 with this title opens the composer for homework.
		Intent start = new Intent(RuntimeEnvironment.getApplication(), SendNoticeActivity.class).putExtra("message_type", 7).putExtra("title", "发作业");
		SendNoticeActivity compose = Robolectric.buildActivity(SendNoticeActivity.class, start).setup().get();
		compose.findViewById(R.id.btn_select_template).performClick();
		ShadowActivity.IntentForResult pickGroup = shadowOf(compose).getNextStartedActivityForResult();

		TemplateGroupActivity groups = Robolectric.buildActivity(TemplateGroupActivity.class, pickGroup.intent).setup().get();
		StandIn.await(() -> groups.groups.size() == 2);
		// The loading dialog must be hidden once the two groups have arrived.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("节日问候", groups.groups.get(0).type_name);
		ExpandableListView list = groups.listView;
		list.expandGroup(0);
		// Child 0 of group 0 only has a flat list position after expandGroup, which is why the
		// group is expanded first.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
		ShadowActivity.IntentForResult pickContent = shadowOf(groups).getNextStartedActivityForResult();

		TemplateContentActivity contents = Robolectric.buildActivity(TemplateContentActivity.class, pickContent.intent).setup().get();
		StandIn.await(() -> contents.adapter.getCount() == 1);
		contents.adapter.getView(0, null, contents.listView).findViewById(R.id.btn_confrim).performClick();
		assertTrue(contents.isFinishing());

		// Each screen here was built on its own, so each result is delivered by hand: content to
		// groups first, then groups to compose.
		shadowOf(groups).receiveResult(pickContent.intent, shadowOf(contents).getResultCode(), shadowOf(contents).getResultIntent());
		// Receiving the content result makes the group screen finish as well, passing the text on
		// in its own result.
		assertTrue(groups.isFinishing());
		shadowOf(compose).receiveResult(pickGroup.intent, shadowOf(groups).getResultCode(), shadowOf(groups).getResultIntent());
		assertEquals("国庆放假七天，请注意安全。", ((TextView) compose.findViewById(R.id.et_edit_message)).getText().toString());
	}

	@Test
	public void aRefusedTemplateRequestShowsTheServersReason() throws Exception {
		StandIn.signIn("teacher01");
		TemplateGroup gone = new TemplateGroup();
		// Id 99 is a group the server refuses, and the toast shows the server's reason text as
		// given.
		gone.id = "99";
		Intent start = new Intent(RuntimeEnvironment.getApplication(), TemplateContentActivity.class).putExtra("template_group", gone);
		TemplateContentActivity contents = Robolectric.buildActivity(TemplateContentActivity.class, start).setup().get();
		StandIn.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("模板分类不存在", ShadowToast.getTextOfLatestToast());
		assertEquals(0, contents.adapter.getCount());
	}
}
