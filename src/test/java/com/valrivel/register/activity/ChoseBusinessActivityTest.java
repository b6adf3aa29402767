/*
 * Tests the register entry screen without a server. Each business row saves its type and type code
 * in BusinessTypeCache and opens ChoseAreaActivity. Picking the same row again keeps the cached
 * account, while picking another type drops it. The left title button opens SignInActivity and
 * finishes this screen.
 */
package com.valrivel.register.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.SignInActivity;
import com.valrivel.register.cache.AccountCache;
import com.valrivel.register.cache.BusinessTypeCache;
import com.valrivel.register.entity.AcountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The register entry screen (SignIn "register" opens it). */
@RunWith(RobolectricTestRunner.class)
public class ChoseBusinessActivityTest {

	private static ChoseBusinessActivity open() {
		return Robolectric.buildActivity(ChoseBusinessActivity.class).setup().get();
	}

	@Test
	public void businessRowStoresTheTypeAndOpensAreaChoice() {
		ChoseBusinessActivity activity = open();
		activity.findViewById(R.id.renrentongzhuce).performClick();

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChoseAreaActivity.class.getName(), next.getComponent().getClassName());
		// The renrentongzhuce row is expected to save type 2 with code "rrt".
		assertEquals(2, BusinessTypeCache.getInstance().getBusinessType(activity));
		assertEquals("rrt", BusinessTypeCache.getInstance().getBusinessTypeCode(activity));
	}

	@Test
	public void switchingTypeDropsTheCachedAccountButReselectingKeepsIt() {
		ChoseBusinessActivity activity = open();
		activity.findViewById(R.id.dianzixushengzhengzhuce).performClick();
		// An empty AcountInfo is enough, because only its presence is checked.
		AccountCache.getInstance().saveAccountInfo(activity, new AcountInfo());

		// Picking the same row again must not clear the cache.
		activity.findViewById(R.id.dianzixushengzhengzhuce).performClick();
		assertNotNull(AccountCache.getInstance().getAccountInfo(activity));

		// rl_xuexika is a different type, so the account is dropped and the code becomes
		// "yjtStudyCard".
		activity.findViewById(R.id.rl_xuexika).performClick();
		assertNull(AccountCache.getInstance().getAccountInfo(activity));
		assertEquals("yjtStudyCard", BusinessTypeCache.getInstance().getBusinessTypeCode(activity));
	}

	@Test
	public void leftTitleButtonGoesToSignIn() {
		ChoseBusinessActivity activity = open();
		activity.findViewById(R.id.image_btn_left).performClick();

		assertEquals(SignInActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The screen must also finish, not just open SignIn on top of itself.
		assertTrue(activity.isFinishing());
	}
}
