/*
 * Checks that the manifest's application class starts, registers itself as BaseApp's context, and
 * sets the JVM DNS cache properties.
 */
package com.renlavik.cloudattendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.valrivel.common.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Security;

@RunWith(RobolectricTestRunner.class)
public class UxinApplicationTest {

	@Test
	public void manifestApplicationStartsAndKeepsItsContextAndDnsCache() {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(UxinApplication.class, app.getClass());
		assertSame(app, BaseApp.getContext());
		// Values are in seconds: successful lookups are cached for one day, and failed ones are
		// not cached.
		assertEquals("86400", Security.getProperty("networkaddress.cache.ttl"));
		assertEquals("0", Security.getProperty("networkaddress.cache.negative.ttl"));
	}
}
