/*
 * Sends "kaiguanstate" broadcasts and reads back the preference keys push_ring_swith and
 * push_vibration_swith. Each broadcast has an "oper" extra naming the switch and a boolean extra
 * with the same name. In every getBoolean call the default is the opposite of the expected value,
 * so a key that was never written fails the assert.
 */
package com.renlavik.cloudattendance.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.renlavik.cloudattendance.util.SharedPrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The manifest receiver of "kaiguanstate" keeps the reminder switches in the preferences. */
@RunWith(RobolectricTestRunner.class)
public class ServiceReceiverTest {

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	private static void broadcast(Intent switchState) {
		app().sendBroadcast(switchState.setAction("kaiguanstate"));
		// sendBroadcast only queues the intent; idling the main looper delivers it to the manifest
		// receiver before the asserts run.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void soundAndVibrationSwitchesArePersisted() {
		broadcast(new Intent().putExtra("oper", "shengyin").putExtra("shengyin", false));
		broadcast(new Intent().putExtra("oper", "zhendong").putExtra("zhendong", false));
		assertFalse(SharedPrefsHelper.getBoolean(app(), "push_ring_swith", true));
		assertFalse(SharedPrefsHelper.getBoolean(app(), "push_vibration_swith", true));
	}

	@Test
	public void aSwitchWithoutValueIsTurnedOn() {
		SharedPrefsHelper.putBoolean(app(), "push_vibration_swith", false);
		// There is no "zhendong" boolean extra, yet the stored false is expected to be overwritten
		// with true.
		broadcast(new Intent().putExtra("oper", "zhendong"));
		assertTrue(SharedPrefsHelper.getBoolean(app(), "push_vibration_swith", false));
	}

	@Test
	public void unknownSwitchChangesNothing() {
		SharedPrefsHelper.putBoolean(app(), "push_ring_swith", false);
		// The "oper" value matches no switch, so the "shengyin" extra must be ignored and the
		// stored false must stay.
		broadcast(new Intent().putExtra("oper", "other").putExtra("shengyin", true));
		assertFalse(SharedPrefsHelper.getBoolean(app(), "push_ring_swith", true));
	}
}
