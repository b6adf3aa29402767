/*
 * Round-trips a User and its Domain through UserProviderHelper under the app's UxinApplication.
 * Also checks that clearUserIds removes the saved user and that saving a user whose id is empty
 * throws IllegalArgumentException.
 */
package com.renlavik.cloudattendance.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.renlavik.cloudattendance.UxinApplication;
import com.renlavik.cloudattendance.entity.Domain;
import com.renlavik.cloudattendance.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserProviderHelperTest {

	/**
	 * Only the id changes from call to call; the name and domain fields are fixed, so the
	 * read-back asserts can compare them literally.
	 */
	private static User user(String id) {
		User user = new User();
		user.setUserId(id);
		user.setRealName("张老师");
		Domain domain = new Domain();
		domain.setAreaName("杭州");
		domain.setApi_url("api.eduportal.example");
		user.setDomain(domain);
		return user;
	}

	@Test
	public void savedUserIsReadBackWithItsDomainThroughTheProvider() {
		Context context = RuntimeEnvironment.getApplication();
		// Confirms that Robolectric created the manifest's UxinApplication, not a plain
		// Application.
		assertTrue(context instanceof UxinApplication);
		// Robolectric gives each test a fresh application, so nothing is stored before the first
		// save.
		assertNull(UserProviderHelper.getCurrentUser(context));

		UserProviderHelper.saveUser(context, user("1001"));

		User read = UserProviderHelper.getCurrentUser(context);
		assertEquals("1001", read.getUserId());
		assertEquals("张老师", read.getRealName());
		// The domain is expected to come back together with the user, not as a separate save.
		assertEquals("杭州", read.getDomain().getAreaName());
		assertEquals("api.eduportal.example", read.getDomain().getApi_url());
	}

	@Test
	public void clearedUserIsGone() {
		Context context = RuntimeEnvironment.getApplication();
		UserProviderHelper.saveUser(context, user("1002"));
		UserProviderHelper.clearUserIds(context);
		assertNull(UserProviderHelper.getCurrentUser(context));
	}

	@Test(expected = IllegalArgumentException.class)
	public void userWithoutIdIsRefused() {
		// An empty id: the test passes only if saveUser throws.
		UserProviderHelper.saveUser(RuntimeEnvironment.getApplication(), user(""));
	}
}
