/*
 * Tests the contact profile screen, opened with a "person_id" extra, from the signed-in user's
 * side. A contact already known locally shows at once. Other ids are fetched from the server, so
 * those tests wait for a name or a toast. The tests also fix what each role may do: a teacher can
 * dial and message, a parent viewing a teacher sees no phone, and nobody can message their own
 * profile.
 */
package com.renlavik.cloudattendance.activity;

import static com.renlavik.cloudattendance.StandIn.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FriendProfileActivityTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	/**
	 * Passes only the person_id extra; setup runs the activity through create, start and resume.
	 */
	private static FriendProfileActivity profile(String personId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendProfileActivity.class)
				.putExtra("person_id", personId);
		return Robolectric.buildActivity(FriendProfileActivity.class, intent).setup().get();
	}

	/**
	 * Casts the view to TextView, so an id that is not a TextView fails here.
	 */
	private static String text(FriendProfileActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aContactShowsNameAndPhoneAndCanBeCalledOrMessaged() {
		signIn("teacher01");
		FriendProfileActivity activity = profile("1005");
		// Contact 1005 is asserted right after setup with no wait, unlike 1003 below.
		assertEquals("赵老师", text(activity, R.id.register_name));
		assertEquals("13800000005", text(activity, R.id.phone));

		activity.findViewById(R.id.phone_button).performClick();
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The phone button builds a tel: URI with ACTION_DIAL, which opens the dialer rather than
		// placing a call.
		assertEquals("tel:13800000005", dial.getDataString());

		activity.findViewById(R.id.operate_btn).performClick();
		Intent chat = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChatDetailActivity.class.getName(), chat.getComponent().getClassName());
		// The chat started from the profile is addressed by receiver_id, equal to the profile's
		// person id.
		assertEquals("1005", chat.getStringExtra("receiver_id"));
	}

	@Test
	public void aPersonNotInTheAddressBookIsFetchedFromTheServer() {
		signIn("teacher01");
		FriendProfileActivity activity = profile("1003");
		// The name arrives after setup, so the test waits until it is non-empty.
		StandIn.await(() -> text(activity, R.id.register_name).length() > 0);
		assertEquals("李华家长", text(activity, R.id.register_name));
	}

	@Test
	public void parentsDoNotSeeTheTeachersPhone() {
		signIn("parent02");
		FriendProfileActivity activity = profile("1001");
		StandIn.await(() -> text(activity, R.id.register_name).length() > 0);
		assertEquals("王老师", text(activity, R.id.register_name));
		assertEquals(View.GONE, activity.findViewById(R.id.phone_button).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.phone).getVisibility());
	}

	@Test
	public void ownProfileHasNoMessageButton() {
		signIn("teacher01");
		FriendProfileActivity activity = profile("1001");
		assertEquals("王老师", text(activity, R.id.register_name));
		assertEquals(View.GONE, activity.findViewById(R.id.operate_btn).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.phone).getVisibility());
	}

	@Test
	public void anIdTheServerDoesNotKnowShowsItsMessage() {
		signIn("teacher01");
		FriendProfileActivity activity = profile("9999");
		StandIn.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
		// When the server reports an unknown user, the toast shows its message and the name field
		// stays empty.
		assertEquals("", text(activity, R.id.register_name));
	}
}
