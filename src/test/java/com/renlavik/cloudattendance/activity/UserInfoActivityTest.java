/*
 * Robolectric tests of changing the header photo from UserInfoActivity. The header row starts
 * ExitFromSettings for a result, and its two buttons start either the gallery picker (ACTION_PICK)
 * or the camera (ACTION_IMAGE_CAPTURE). A picked photo is served through the shadow content
 * resolver; ExitFromSettings then finishes with RESULT_OK, its result is fed back to
 * UserInfoActivity, and the test awaits the current user's new header url. A camera result with no
 * data leaves the picker open with the invalid-photo toast.
 */
package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	private static UserInfoActivity openUserInfo() {
		StandIn.signIn("teacher01");
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		return SettingActivityTest.open(setting, R.id.user_info_layout, UserInfoActivity.class);
	}

	@Test
	public void pickedPhotoIsUploadedAsTheNewHeader() {
		UserInfoActivity info = openUserInfo();
		// register_name shows the login name of the signed-in user.
		assertEquals("teacher01", ((TextView) info.findViewById(R.id.register_name)).getText().toString());

		info.findViewById(R.id.layout_header).performClick();
		ShadowActivity.IntentForResult toPicker = shadowOf(info).getNextStartedActivityForResult();
		ExitFromSettings picker = Robolectric.buildActivity(ExitFromSettings.class, toPicker.intent).setup().get();
		picker.findViewById(R.id.exitBtn1).performClick();
		Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, gallery.getAction());

		Uri photo = Uri.parse("content://media/external/images/media/7");
		// Registers a byte stream for the content uri, so opening the picked photo yields data.
		shadowOf(picker.getContentResolver()).registerInputStream(photo,
				new ByteArrayInputStream("jpeg-bytes".getBytes()));
		shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

		// The result is delivered by hand: the picker's result intent goes back to
		// UserInfoActivity under the original request intent.
		shadowOf(info).receiveResult(toPicker.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		// The upload completes after the result is handled; String.valueOf turns a still-null url
		// into "null", so the poll never throws a NullPointerException.
		StandIn.await(() -> String.valueOf(UserProviderHelper.getCurrentUser(info).getHeader_image_url())
				.startsWith("/cache/header/"));
	}

	@Test
	public void cameraWithoutAPhotoReturnsNothing() {
		UserInfoActivity info = openUserInfo();
		info.findViewById(R.id.layout_header).performClick();
		ExitFromSettings picker = Robolectric.buildActivity(ExitFromSettings.class,
				shadowOf(info).getNextStartedActivityForResult().intent).setup().get();
		picker.findViewById(R.id.exitBtn0).performClick();
		Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

		// RESULT_OK with a null intent: the picker treats it as no photo, shows the toast and
		// stays open.
		shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(picker.getString(R.string.tips_invalid_photo), ShadowToast.getTextOfLatestToast());
		assertFalse(picker.isFinishing());
	}
}
