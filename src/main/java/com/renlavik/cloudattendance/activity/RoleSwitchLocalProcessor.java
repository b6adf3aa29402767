/*
 * Stores the user returned by a role switch: save2Local hands the user to saveLoginUser. That
 * method copies in the password typed for the switch, then refreshes that password in the saved
 * list of related accounts. It copies the domain from the activity's user, saves the user, and
 * resets the stored student id and grade code.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.valrivel.common.exception.DataParseError;
import com.valrivel.common.http.listener.LocalProcessor;
import com.valrivel.common.utils.GsonUtil;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import java.util.List;

class RoleSwitchLocalProcessor implements LocalProcessor<User> {
	final RoleSwitchActivity activity;

	RoleSwitchLocalProcessor(RoleSwitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void save2Local(Context context, User result) {
		saveLoginUser(context, result);
	}

	private void updateFriendPassword(User user) {
		// Related accounts are kept as one JSON list under the prefix plus the user's mobile
		// number; a missing key yields the empty default and nothing changes.
		String relationAccountInfoStr = SharedPrefsHelper.getString(
				activity.getContext(), "relation_account_info"
						+ user.getMobile(), "");
		if (!TextUtils.isEmpty(relationAccountInfoStr)) {
			List<Friend> relationAccountList;
			try {
				relationAccountList = GsonUtil.fromJson(relationAccountInfoStr,
						new FriendListTypeToken(this));
			} catch (DataParseError e) {
				e.printStackTrace();
				// A parse failure is handled like an absent list, so the stored string is left as
				// it was.
				relationAccountList = null;
			}
			// Only lists with two or more accounts are rewritten; with a single stored account its
			// password is not updated.
			if (relationAccountList != null && relationAccountList.size() > 1) {
				for (int index = 0; index < relationAccountList.size(); index++) {
					Friend friend = relationAccountList.get(index);
					if (activity.isSameUser(user, friend)) {
						// store the new password and move the matching account to the end
						friend.setPwd(user.getPassword());
						// The method returns right after this remove-and-append, so the loop never
						// carries on over the shifted indices.
						relationAccountList.remove(friend);
						relationAccountList.add(friend);

						relationAccountInfoStr = GsonUtil
								.toJson(relationAccountList);

						SharedPrefsHelper.putString(activity.getContext(),
								"relation_account_info" + user.getMobile(),
								relationAccountInfoStr);
						return;
					}
				}
			}
		}
	}

	public void saveLoginUser(Context context, User user) {
		// This must come before updateFriendPassword, which reads the new password from this user.
		user.setPassword(activity.swithRolePwd);

		updateFriendPassword(user);

		Logger.logInfo("登录用户名:" + user.getRegisterName() + "当前进程:"
				+ Process.myPid());
		user.setDomain(activity.user.getDomain());

		UserProviderHelper.saveUser(activity.getContext(), user);

		// Both keys are reset to empty strings on every save, after the user itself is stored.
		SharedPrefsHelper.putString(activity.getContext(),
				"student_id", "");
		SharedPrefsHelper.putString(activity.getContext(),
				"gradeCode", "");
	}

}
