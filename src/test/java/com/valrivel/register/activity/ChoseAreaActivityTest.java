/*
 * Tests ChoseAreaActivity. The area grid is loaded from StubServer's domain list; after an area is
 * picked, the right title button asks for the register grant of the business type in
 * BusinessTypeCache. Type 2 goes on to AcountInfoActivity and type 1 to ScanActivity, with the
 * chosen domain saved in DomainCache. Without a pick only a tip shows; a failed request shows an
 * error dialog and no screen opens.
 */
package com.valrivel.register.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.activity.SignInActivity;
import com.renlavik.cloudattendance.util.AppConfig;
import com.valrivel.register.cache.BusinessTypeCache;
import com.valrivel.register.cache.DomainCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Area grid from the domain list, then the register grant for the chosen business type. */
@RunWith(RobolectricTestRunner.class)
public class ChoseAreaActivityTest {

	@Before
	public void server() {
		StandIn.restart();
		// Clears the static domain list so each test loads its own list instead of one left by an
		// earlier test.
		SignInActivity.domains = null;
		AppConfig.secondaryHost = "http://api.eduportal.example"; // as SignIn sets it before "register"
	}

	private static ChoseAreaActivity openWithType(int type) {
		BusinessTypeCache.getInstance().saveBusinessType(RuntimeEnvironment.getApplication(), type);
		ChoseAreaActivity activity = Robolectric.buildActivity(ChoseAreaActivity.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.gridViewMember);
		// The grid fills asynchronously, so the test waits until it has at least one area.
		StandIn.await(() -> grid.getAdapter().getCount() > 0);
		return activity;
	}

	private static void pickFirstArea(ChoseAreaActivity activity) {
		GridView grid = (GridView) activity.findViewById(R.id.gridViewMember);
		// Selects position 0 with a null view and id 0; this is enough for the activity's item
		// listener.
		grid.performItemClick(null, 0, 0);
	}

	@Test
	public void grantedAreaOpensTheNextStepOfTheType() {
		ChoseAreaActivity activity = openWithType(2);
		pickFirstArea(activity);
		activity.findViewById(R.id.btn_right).performClick();
		StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

		assertEquals(AcountInfoActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The first area of the server's list is expected to be stored with its name and API URL.
		assertEquals("湖南", DomainCache.getInstance().getDomain(activity).getAreaName());
		assertEquals("http://api.eduportal.example", DomainCache.getInstance().getDomain(activity).getApi_url());
	}

	@Test
	public void cardTypeGoesToScan() {
		ChoseAreaActivity activity = openWithType(1);
		pickFirstArea(activity);
		activity.findViewById(R.id.btn_right).performClick();
		StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

		assertEquals(ScanActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noAreaChosenOnlyShowsATip() {
		ChoseAreaActivity activity = openWithType(2);
		// No area picked: the tip is expected at once, with no request sent.
		activity.findViewById(R.id.btn_right).performClick();

		assertEquals(activity.getString(R.string.registerchoseareaisnulltip), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(DomainCache.getInstance().getDomain(activity));
	}

	@Test
	public void failedGrantRequestShowsTheErrorDialogAndStays() {
		ChoseAreaActivity activity = openWithType(2);
		pickFirstArea(activity);
		// The server stops only after the grid has loaded, so only the grant request fails.
		StubServer.stop();
		activity.findViewById(R.id.btn_right).performClick();
		// A latest dialog without the showinfo view does not end the wait.
		StandIn.await(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.showinfo) != null);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.no_internet),
				((TextView) dialog.findViewById(R.id.showinfo)).getText().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void thePickedAreaIsWhiteOnItsHighlight() {
		ChoseAreaActivity activity = openWithType(2);
		pickFirstArea(activity);
		GridView grid = (GridView) activity.findViewById(R.id.gridViewMember);
		// The grid has no child views until it is laid out, so getChildAt(0) needs this call
		// first.
		StandIn.layOut(activity);
		TextView name = (TextView) grid.getChildAt(0).findViewById(R.id.name);
		assertEquals(Color.WHITE, name.getCurrentTextColor());
		// The name's parent must be the proviceinfo view, the one that carries the highlight.
		assertEquals(R.id.proviceinfo, ((View) name.getParent()).getId());
	}
}
