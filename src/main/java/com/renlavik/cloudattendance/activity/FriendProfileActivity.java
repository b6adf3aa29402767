/*
 * Shows a contact's profile: avatar, name, phone, signature, a dial button and a send-message
 * button. The Friend comes from the "friend" intent extra when present. Otherwise loadFriend
 * resolves the "person_id" extra against the current user, then FriendDao, then a DomainApi
 * request, and each path ends in showFriend. showFriend fills the views and picks which phone and
 * action views appear. That choice depends on whether the profile is the user's own and whether
 * the current user's type equals AppConfig's third type.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.api.user.DomainApi;
import com.renlavik.cloudattendance.database.FriendDao;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.ImageOptions;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import java.io.Serializable;
import java.util.List;

/**
 * Friend profile activity
 */
public class FriendProfileActivity extends BaseActivity {

	private String personId;
	private Friend friend;

	private void showFriend(final Friend friend) {
		ImageButton homeBtn = (ImageButton) findViewById(R.id.image_btn_left);
		if (null != homeBtn) {
			homeBtn.setVisibility(View.VISIBLE);
			homeBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					FriendProfileActivity.this.finish();
				}
			});
		}
		// Own profile: the message and dial buttons are hidden but the number stays visible.
		if (UserProviderHelper.getCurrentUser(this).getUserId()
				.equals(friend.getUserId())) {
			findViewById(R.id.operate_btn).setVisibility(View.GONE);
			findViewById(R.id.phone_button).setVisibility(View.GONE);
			findViewById(R.id.phone_textview_rl).setVisibility(View.VISIBLE);
			findViewById(R.id.phone).setVisibility(View.VISIBLE);
		} else {
			// Other people's numbers and the dial button are shown only to users of AppConfig's
			// third type. Everyone else has the whole phone block hidden, divider line included.
			if (UserProviderHelper.getCurrentUser(getActivity()).getType()
					.equals(AppConfig.getInstance().getTypeThree())) {
				findViewById(R.id.phone_button).setVisibility(View.VISIBLE);
				findViewById(R.id.phone_textview_rl).setVisibility(View.VISIBLE);
				findViewById(R.id.phone).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.phone_button).setVisibility(View.GONE);
				findViewById(R.id.blank_line).setVisibility(View.GONE);
				findViewById(R.id.phone_textview_rl).setVisibility(View.GONE);
				findViewById(R.id.phone).setVisibility(View.GONE);
			}

		}
		((TextView) findViewById(R.id.title)).setText(getResources().getString(
				R.string.detail_info));
		// Header image paths are joined to the secondary endpoint, and the default header drawable
		// shows as a placeholder.
		String header_url = AppConfig.getInstance().getSecondaryEndpoint()
				+ friend.getHeader_image_url();
		ImageLoader.getInstance().displayImage(header_url,
				(ImageView) findViewById(R.id.header),
				ImageOptions.getPlaceholderImageOptions(R.drawable.f_default_header));
		if (friend.getType().equals(AppConfig.getInstance().getTypeThree())) {
			((TextView) findViewById(R.id.register_name)).setText(friend
					.getRealName());
		}else{
			((TextView) findViewById(R.id.register_name)).setText(friend
					.getRealName());
		}

		String phonenum = "";
		if (friend.getType().equals(AppConfig.getInstance().getTypeThree())) {
			phonenum = friend.getMobile();
		}else{
			phonenum = friend.getMobile();
		}
		((TextView) findViewById(R.id.phone)).setText(phonenum);

		((TextView) findViewById(R.id.sign)).setText(friend.getSign());
		findViewById(R.id.image_btn_right).setVisibility(View.GONE);
		findViewById(R.id.phone_button).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The number is read at tap time; null, empty or the "not available"
						// string opens nothing.
						String number = friend.getMobile();
						if (number != null
								&& !number.equals("")
								&& !number
										.equals(FriendProfileActivity.this
												.getResources()
												.getString(
														R.string.no_availible))) {
							callHiddenNumber(number);
						}

					}
				});
		((Button) findViewById(R.id.operate_btn)).setText("发消息");
		findViewById(R.id.operate_btn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						startPrivateChat(friend);
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_friend_profile);
		// Without extras nothing is loaded and the layout stays unfilled.
		if (null != getIntent().getExtras()) {
			Serializable serializable = getIntent().getSerializableExtra(
					"friend");

			if (serializable != null) {
				Friend mFriend = (Friend) serializable;
				showFriend(mFriend);
			} else {
				personId = getIntent().getExtras().getString("person_id");
				// friendDao is created only on this path, which is the one that calls loadFriend.
				friendDao = new FriendDao();
				loadFriend();
			}

		}
	}

	private FriendDao friendDao;
	private String personName;

	private void loadFriend() {
		try {
			User currentUser = UserProviderHelper.getCurrentUser(this);
			// Viewing oneself needs no lookup, since the profile is built from the signed-in
			// User's fields. If person_id was absent, personId is null, the equals call throws,
			// and the catch below swallows it.
			if (currentUser != null && personId.equals(currentUser.getUserId())) {
				Friend mFriend = new Friend();
				mFriend.setRegisterName(currentUser.getRegisterName());
				mFriend.setRealName(currentUser.getRealName());
				mFriend.setGender(currentUser.getGender());
				mFriend.setHeader_image_url(currentUser.getHeader_image_url());
				mFriend.setMobile(currentUser.getMobile());
				mFriend.setUserId(currentUser.getUserId());
				mFriend.setType(currentUser.getType());
				mFriend.setSign(currentUser.getSign());
				showFriend(mFriend);
			} else {
				Friend storedFriend = friendDao
						.getFriendById(FriendProfileActivity.this, personId);
				// Not stored locally: a progress dialog shows while DomainApi fetches the person,
				// and only the first returned Friend is displayed.
				if (null == storedFriend) {

					showProgress(R.string.waiting);
					Response.Listener<List<Friend>> personCallback = new Response.Listener<List<Friend>>() {

						@Override
						public void onResponse(
								List<Friend> data) {
							dismissProgress();
							if (null != data && !data.isEmpty()) {
								// Kept in the friend field as well as shown.
								friend = data.get(0);
								showFriend(friend);
							} else {
								showToast("数据请求失败");
							}
						}
					};
					DomainApi.fetchFriend(getActivity(), personId, personCallback, getErrorListener(),
							null);
				} else {
					showFriend(storedFriend);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** 拨打电话：号码交给拨号界面，由用户确认后拨出 */
	void callHiddenNumber(String number) {
		// ACTION_DIAL only fills in the dialer, so no call permission is involved.
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}

	/** 发消息：打开与该联系人的单聊 */
	void startPrivateChat(Friend friend) {
		Intent intent = new Intent(this, ChatDetailActivity.class);
		// The chat screen receives only the contact's user id, under "receiver_id".
		intent.putExtra("receiver_id", friend.getUserId());
		startActivity(intent);
	}

}
