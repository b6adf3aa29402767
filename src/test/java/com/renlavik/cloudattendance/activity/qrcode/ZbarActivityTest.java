/*
 * Tests the scanner ZbarActivity by handing it a made-up camera frame that holds a QR code. scan
 * reports the surface as created, reads the private camera out of CameraManager by reflection to
 * learn the preview size, and draws a ZXing-encoded code into a white NV21 frame. It delivers the
 * frame through the preview callback and returns the screen the scanner then starts.
 * QrFinderResultActivity then shows the text, and loads it in its WebView only when it is a link.
 */
package com.renlavik.cloudattendance.activity.qrcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ZbarActivityTest {

	/** Shows a QR code of the text to the scanner's camera and returns the screen it opens. */
	private static Intent scan(String text) throws Exception {
		ZbarActivity zbar = Robolectric.buildActivity(ZbarActivity.class).setup().get();
		SurfaceView surface = (SurfaceView) zbar.findViewById(R.id.surface_view);
		// Every registered callback is told the surface was created, so the screen reacts as if a
		// real surface had appeared.
		for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(surface.getHolder());
		}
		// The camera field is private, so reflection is the only way to reach the camera the
		// screen opened.
		java.lang.reflect.Field cameraField = CameraManager.class.getDeclaredField("camera");
		cameraField.setAccessible(true);
		Camera camera = (Camera) cameraField.get(zbar.cameraManager);
		Camera.Size size = camera.getParameters().getPreviewSize();
		// one preview frame (NV21: the luminance plane first) with the code in its middle
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200,
				java.util.Collections.singletonMap(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8"));
		// NV21 holds width*height luminance bytes followed by half as many chroma bytes; a 640x480
		// preview gives 307200 + 153600 = 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// Every byte starts at 255, so the luminance plane is a white background.
		Arrays.fill(frame, (byte) 255);
		// The code is centred: a 640-wide preview and a 200-wide code give left = (640 - 200) / 2
		// = 220.
		int left = (size.width - code.getWidth()) / 2, top = (size.height - code.getHeight()) / 2;
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				if (code.get(x, y)) {
					// Only the luminance plane is written, at row * width + column; dark modules
					// become 0.
					frame[(top + y) * size.width + left + x] = 0;
				}
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		// peek waits without taking the intent, so getNextStartedActivity below can still return
		// it.
		StandIn.await(() -> shadowOf(zbar).peekNextStartedActivity() != null);
		return shadowOf(zbar).getNextStartedActivity();
	}

	// ---- "+" menu: scan -> result page

	@Test
	public void scannedLinkOpensInTheResultPage() throws Exception {
		Intent next = scan("http://www.eduportal.example/class/join?id=101");
		assertEquals(QrFinderResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://www.eduportal.example/class/join?id=101", next.getStringExtra("result"));

		QrFinderResultActivity result = Robolectric.buildActivity(QrFinderResultActivity.class, next).setup().get();
		assertEquals("http://www.eduportal.example/class/join?id=101", ((TextView) result.findViewById(R.id.qrcode)).getText().toString());
		assertEquals(View.VISIBLE, result.webView.getVisibility());
		assertEquals("http://www.eduportal.example/class/join?id=101", shadowOf(result.webView).getLastLoadedUrl());
	}

	@Test
	public void scannedPlainTextIsShownWithoutAPage() throws Exception {
		Intent next = scan("座位号 12");
		QrFinderResultActivity result = Robolectric.buildActivity(QrFinderResultActivity.class, next).setup().get();
		assertEquals("座位号 12", ((TextView) result.findViewById(R.id.qrcode)).getText().toString());
		assertEquals(View.GONE, result.webView.getVisibility());
	}
}
