/*
 * Tests ScanActivity with business type 1. A card number is either typed into the sn field or
 * decoded from a generated camera preview frame, then checked by StubServer. A valid number is
 * stored in SNCache with its card_id and opens AcountInfoActivity. An unknown number shows the
 * platform's message, and a blank one is refused before any request.
 */
package com.valrivel.register.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.util.AppConfig;
import com.valrivel.register.cache.BusinessTypeCache;
import com.valrivel.register.cache.SNCache;
import com.valrivel.register.entity.SNInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The card number typed under the scanner, checked by the platform, kept for the register request. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

	@Before
	public void server() {
		StandIn.restart();
		AppConfig.secondaryHost = "http://api.eduportal.example"; // as ChoseArea sets it from the chosen area
		// Every test in this class runs as business type 1.
		BusinessTypeCache.getInstance().saveBusinessType(RuntimeEnvironment.getApplication(), 1);
	}

	private static ScanActivity submit(String sn) {
		ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.sn)).setText(sn);
		// The right title button sends the typed number.
		activity.findViewById(R.id.btn_right).performClick();
		return activity;
	}

	@Test
	public void validCardNumberIsKeptAndOpensAccountInfo() {
		ScanActivity activity = submit("SN0001");
		StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

		assertEquals(AcountInfoActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		SNInfo sn = SNCache.getInstance().getSNInfo(activity);
		assertEquals("SN0001", sn.getSn());
		// card_id is read from the server's reply: "SN0001" is expected to map to "C0001".
		assertEquals("C0001", sn.card_id);
	}

	/** A camera preview frame (NV21) showing the QR code of text in the middle. */
	private static byte[] frameShowing(String text, Camera.Size size) throws Exception {
		// Encodes the text as a 200 by 200 module matrix.
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		// An NV21 frame is a full-size Y plane followed by a half-size interleaved chroma plane,
		// so it takes width*height*3/2 bytes. For example, 640x480 gives 460800 bytes; every byte
		// starts at 0xFF.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		java.util.Arrays.fill(frame, (byte) 0xFF);
		// Centers the code, for example left 220 and top 140 in a 640x480 preview. The preview
		// must be at least 200 by 200, or the offsets become negative.
		int left = (size.width - qr.getWidth()) / 2, top = (size.height - qr.getHeight()) / 2;
		for (int y = 0; y < qr.getHeight(); y++)
			for (int x = 0; x < qr.getWidth(); x++)
				if (qr.get(x, y)) frame[(top + y) * size.width + left + x] = 0;
		return frame;
	}

	@Test
	public void scannedCardCodeIsCheckedAndOpensAccountInfo() throws Exception {
		ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
		SurfaceView surface = (SurfaceView) activity.findViewById(R.id.surface_view);
		// The surface callbacks are fired by hand, so the activity's camera manager gets a camera
		// to read below.
		for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
			c.surfaceCreated(surface.getHolder());
		// Reads the manager's private "camera" field by reflection.
		Camera camera = ReflectionHelpers.getField(activity.getCameraManager(), "camera");
		// Delivers one frame at the camera's own preview size, as the preview callback would
		// receive it.
		shadowOf(camera).invokePreviewCallback(frameShowing("SN0002", camera.getParameters().getPreviewSize()));
		StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

		assertEquals(AcountInfoActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The decoded text is expected to be written into the sn field, then sent like a typed
		// number.
		assertEquals("SN0002", ((EditText) activity.findViewById(R.id.sn)).getText().toString());
		assertEquals("C0002", SNCache.getInstance().getSNInfo(activity).card_id);
	}

	@Test
	public void unknownCardNumberShowsThePlatformsMessage() {
		ScanActivity activity = submit("SN9999");
		StandIn.await(() -> ShadowToast.getLatestToast() != null);

		assertEquals("卡号无效", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(SNCache.getInstance().getSNInfo(activity));
	}

	@Test
	public void blankCardNumberIsNotSent() {
		// Whitespace only counts as blank: the tip is expected at once, with no request sent.
		ScanActivity activity = submit("   ");

		assertEquals(activity.getString(R.string.registersnisnulltip), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void theCardNumberFieldShows() {
		ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
		// Lays the activity out so the sn field has a real on-screen position.
		StandIn.layOut(activity);
		assertTrue(StandIn.onScreen(activity.findViewById(R.id.sn)));
	}
}
