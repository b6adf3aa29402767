/*
 * Robolectric tests open ZiYuanWebViewActivity after a sign-in and then call its WebViewClient
 * directly to see where a tapped link goes. A link on the start page's host and port loads in the
 * same WebView. A link to another site is handed to CommonWebActivity and the page finishes,
 * unless the "nolimit" extra is true. The home address closes the page, and the "useCache" extra
 * set to false turns the WebView cache off.
 */
package com.renlavik.cloudattendance.activity;

import static com.renlavik.cloudattendance.StandIn.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZiYuanWebViewActivityTest {

	/**
	 * The start page for every test; the in-site link below shares its host and port, and the
	 * other-site links differ in both.
	 */
	private static final String JOBS = "http://pat.portal.example:8887/JobSearch/Index?userid=1001&roleid=3";

	@Before
	public void server() {
		StandIn.restart();
	}

	/**
	 * Signs in as teacher01 before the activity is built. setup() runs create, start and resume,
	 * so the first page load has already been issued when this returns.
	 */
	private static ZiYuanWebViewActivity open(Intent extras) {
		signIn("teacher01");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZiYuanWebViewActivity.class).putExtras(extras);
		return Robolectric.buildActivity(ZiYuanWebViewActivity.class, intent).setup().get();
	}

	/** A link tapped inside the page. */
	private static boolean follow(ZiYuanWebViewActivity activity, String url) {
		// The client the activity registered on its WebView, reached through the shadow. Calling
		// it directly is how a tap inside the page is imitated, since no real page is rendered.
		WebViewClient client = shadowOf(activity.webView).getWebViewClient();
		return client.shouldOverrideUrlLoading(activity.webView, url);
	}

	@Test
	public void thePageLoadsUnderItsTitleAndLinksOnItsSiteStayInside() {
		ZiYuanWebViewActivity activity = open(new Intent().putExtra("url", JOBS).putExtra("title", "校园招聘")
				.putExtra("useCache", false));
		assertEquals(JOBS, shadowOf(activity.webView).getLastLoadedUrl());
		assertEquals("校园招聘", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.header_layout).getVisibility());
		// "useCache" false is what selects LOAD_NO_CACHE.
		assertEquals(WebSettings.LOAD_NO_CACHE, activity.webView.getSettings().getCacheMode());

		String next = "http://pat.portal.example:8887/JobSearch/Detail?id=1";
		// The client returns true and then loads the URL itself, so last-loaded equals next and no
		// other screen is started.
		assertTrue(follow(activity, next));
		assertEquals(next, shadowOf(activity.webView).getLastLoadedUrl());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aLinkToAnotherSiteLeavesForTheCommonBrowser() {
		ZiYuanWebViewActivity activity = open(new Intent().putExtra("url", JOBS));
		String other = "http://www.other-site.example:8080/page";
		assertTrue(follow(activity, other));
		Intent common = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommonWebActivity.class.getName(), common.getComponent().getClassName());
		assertEquals(other, common.getStringExtra("url"));
		// Handing the link on also finishes this page.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anUnlimitedPageFollowsAnyLink() {
		// With "nolimit" true, the same other-site link that goes to CommonWebActivity in the
		// previous test loads in place.
		ZiYuanWebViewActivity activity = open(new Intent().putExtra("url", JOBS).putExtra("nolimit", true));
		String other = "http://www.other-site.example:8080/page";
		assertTrue(follow(activity, other));
		assertEquals(other, shadowOf(activity.webView).getLastLoadedUrl());
	}

	@Test
	public void theHomeLinkClosesThePage() {
		ZiYuanWebViewActivity activity = open(new Intent().putExtra("url", JOBS));
		// The return value is not checked; only finishing matters here.
		follow(activity, "http://www.eduportal.example/");
		assertTrue(activity.isFinishing());
	}
}
