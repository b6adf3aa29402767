/*
 * Switches the app to another account, given as a Friend in the "swith_role" extra, while showing
 * a waiting layout. onCreate reads the current user, registers the activity with ActivityManager2
 * and calls handleSwitchRole, which opens a waiting dialog and logs in with the friend's register
 * name and password. The login result goes to userListener, localProcessor or errorListener, and
 * updateContacts reports the finished contact fetch to voidListener; each of these listener
 * objects holds this activity. The class extends Activity directly, so it carries its own dialog,
 * toast, navigation and database helpers.
 */
package com.renlavik.cloudattendance.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.Response;
import com.valrivel.common.http.listener.LocalProcessor;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.ActivityManager2;
import com.renlavik.cloudattendance.api.client.ContactApi;
import com.renlavik.cloudattendance.api.user.DomainApi;
import com.renlavik.cloudattendance.chat.sync.SyncManager;
import com.renlavik.cloudattendance.database.AppDbo;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;
import com.renlavik.cloudattendance.util.UserProviderHelper;

public class RoleSwitchActivity extends Activity {

	private Context context;

	private ProgressDialog progressDialog;

	/** 切换角色 **/
	Friend swithRole;

	/** 切换角色的密码 **/
	String swithRolePwd;

	/**
	 * Account that was current when onCreate ran, before any switch.
	 */
	User user;

	protected ProgressDialog showProgressDialog(int titleRes, int messageRes) {
		return this.showProgressDialog(getResources().getString(titleRes),
				getResources().getString(messageRes), null);
	}

	protected ProgressDialog showProgressDialog(int titleRes, String message) {
		return this.showProgressDialog(
				getResources().getString(titleRes), message, null);
	}

	/**
	 * Every show variant ends here and replaces progressDialog, so dismissDialog only closes the
	 * latest dialog; the back key cancels it and calls listener, which the overloads pass as null,
	 * while touches outside do not.
	 */
	protected ProgressDialog showProgressDialog(String title, String message,
			DialogInterface.OnCancelListener listener) {
		this.progressDialog = ProgressDialog.show(this, title, message, true,
				true);
		this.progressDialog.setOnCancelListener(listener);
		this.progressDialog.setCancelable(true);
		this.progressDialog.setCanceledOnTouchOutside(false);
		return this.progressDialog;
	}

	/**
	 * Shows a waiting message, then fetches contacts; success goes to voidListener and network
	 * failures to RoleSwitchNetworkErrorListener.
	 */
	protected void updateContacts() {
		showWaitingDialog("正在更新通讯录,请稍后...");
		ContactApi.fetchContacts(getContext(), this.voidListener, new RoleSwitchNetworkErrorListener(this));
	}

	protected void showToast(int id) {
		// Length 0 is Toast.LENGTH_SHORT.
		showToast(getContext().getString(id), 0);
	}

	protected void openActivity(Class<?> class1) {
		openActivity(class1, null);
	}

	protected void openActivity(Class<?> class1, Bundle bundle) {
		Intent intent = new Intent(this, class1);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	protected void showToast(String id) {
		showToast(id, 0);
	}

	protected void showToast(String message, int length) {
		Toast.makeText(getContext(), message, length).show();
	}

	protected void openAction(String action, Bundle bundle) {
		Intent intent = new Intent(action);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/**
	 * 请求服务器登录
	 */
	protected void loginUser(String name, String password) {
		DomainApi.login(getContext(), name, password,
				this.userListener, this.errorListener, this.localProcessor);
	}

	protected ProgressDialog showWaitingDialog(int resId) {
		return this.showProgressDialog(null, getResources()
				.getString(resId), null);
	}

	protected ProgressDialog showWaitingDialog(String title, String message) {
		return this.showProgressDialog(title, message, null);
	}

	protected void dismissDialog() {
		if ((this.progressDialog != null)
				&& (this.progressDialog.isShowing())) {
			this.progressDialog.dismiss();
		}
	}

	/** Dao区域 **/
	protected boolean hasGroupFriends() {
		// Probes for any row in t_groupFriend; any exception reads as false.
		boolean b1 = false;
		try {
			AppDbo appDbo = AppDbo.getInstance(this);
			String sql = "select * from t_groupFriend limit 1";
			b1 = appDbo.hasRecords(sql);
		} catch (Exception e) {

		}
		return b1;
	}

	protected boolean hasExtra2(String s1) {
		if (getIntent() != null) {
			return getIntent().hasExtra(s1);
		}
		return false;
	}

	protected final Context getContext() {
		return this;
	}

	/** 切换角色开始 **/
	protected User currentUser;

	/**
	 * These listener fields are built when the object is constructed, before onCreate, so they
	 * exist whenever loginUser or updateContacts passes them on.
	 */
	protected Response.Listener<User> userListener = new RoleSwitchResponseListener(
			this);

	/** 切换角色成功，获取所需子数据后 **/
	protected Response.Listener<Void> voidListener = new RoleSwitchCompleteListener(
			this);

	protected LocalProcessor<User> localProcessor = new RoleSwitchLocalProcessor(
			this);

	protected Response.ErrorListener errorListener = new RoleSwitchErrorListener(
			this);

	protected void openAction(String s1) {
		openAction(s1, null);
	}

	boolean isSameUser(User user2, Friend friend) {
		// A null user never matches; friend must not be null since its id is read directly.
		if (user2 == null) {
			return false;
		}
		if (friend.getUserId().equals(user2.getUserId())) {
			return true;
		}
		return false;
	}

	protected ProgressDialog showWaitingDialog(String message) {
		return this.showProgressDialog(null, message, null);
	}

	/**
	 * Each call builds a fresh SyncManager over this context.
	 */
	final void startSync() {
		new SyncManager(getContext()).start();
	}

	private void saveLoginName(String loginName) {
		SharedPrefsHelper.putString(this,
				"login_name", loginName);
	}

	final void stopSync() {
		new SyncManager(getContext()).stop();
	}

	/**
	 * Maps the role type to its own first-use flag, defaulting to true: type three reads
	 * is_frist_teacher_use, type two reads is_frist_parent_use, and any other type gives false.
	 */
	final boolean isFirstUse(String s2) {
		boolean flag = true;
		if (AppConfig.getInstance().getTypeThree().equals(s2))
			flag = SharedPrefsHelper.getBoolean(getContext(),
					"is_frist_teacher_use", true);
		else if (AppConfig.getInstance().getTypeTwo().equals(s2))
			flag = SharedPrefsHelper.getBoolean(getContext(),
					"is_frist_parent_use", true);
		else
			flag = false;
		return flag;
	}

	private void handleSwitchRole() {
		if (getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				swithRole = (Friend) bundle.getSerializable("swith_role");
				// Without a Friend extra nothing is requested and the activity stays on its
				// waiting layout.
				if (swithRole != null) {
					swithRolePwd = swithRole.getPwd();
					showWaitingDialog(R.string.waiting);
					loginUser(swithRole.getRegisterName(), swithRole.getPwd());
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.role_switch_waiting_layout);
		this.context = this;

		this.user = UserProviderHelper.getCurrentUser(this.context);
		ActivityManager2.getInstance().add((Context) this);

		handleSwitchRole();
	}

}
