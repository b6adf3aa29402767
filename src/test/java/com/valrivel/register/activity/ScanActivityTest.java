package com.valrivel.register.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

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

/** J11: the card number typed under the scanner, checked by the platform, kept for the register request. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

	@Before
	public void server() {
		StandIn.restart();
		AppConfig.secondaryHost = "http://api.eduportal.example"; // as ChoseArea sets it from the chosen area
		BusinessTypeCache.getInstance().saveBusinessType(RuntimeEnvironment.getApplication(), 1);
	}

	private static ScanActivity submit(String sn) {
		ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.sn)).setText(sn);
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
		assertEquals("C0001", sn.card_id);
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
		ScanActivity activity = submit("   ");

		assertEquals(activity.getString(R.string.registersnisnulltip), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
