/*
 * Sign-in screen. On create it builds a default domain and applies its hosts to the global
 * AppConfig and stored preferences. It then prefills the account name and, through autoLogin, logs
 * in if both fields are filled. Logging in first fetches the related accounts for the name through
 * friendsListener and friendsProcessor. The remaining steps (the domain login, the contact sync
 * and the domain picker) are wired through listener fields that receive this activity. The domain
 * list is held in a static field shared by every instance, so it is fetched over the network only
 * while that field is null.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.valrivel.common.http.listener.LocalProcessor;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.api.client.ContactApi;
import com.renlavik.cloudattendance.api.user.DomainApi;
import com.renlavik.cloudattendance.chat.sync.SyncManager;
import com.renlavik.cloudattendance.database.AppDbo;
import com.renlavik.cloudattendance.entity.Domain;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.AreaPickerPopup;
import com.renlavik.cloudattendance.util.AreaPickerPopup2;
import com.renlavik.cloudattendance.util.DateUtil;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;

import java.util.List;

public class SignInActivity extends BaseActivity  {
	protected User user;
	protected EditText accountInput;
	protected EditText passwordInput;

	Domain domain;
	AreaPickerPopup2 domainSelector;
	/**
	 * Static, so a list fetched once stays available to later instances of this screen for the
	 * life of the process.
	 */
	public static List<Domain> domains;

	final void saveLoginName(String name) {
		SharedPrefsHelper.putString(this, "login_name", name);
	}
	
	final void startSyncService() {
		SyncManager syncManager = new SyncManager(getActivityContext());
		syncManager.start();
	}
	
	final void stopSyncService() {
		SyncManager syncManager = new SyncManager(getActivityContext());
		syncManager.stop();
	}

	/**
	 * Both fields must be non-empty after nullToEmpty; a blank password means no request is sent.
	 * Only the account text is passed on, and the password field is left for later steps to read.
	 */
	final void loginIfFilled() {
		if (!DateUtil.nullToEmpty(accountInput.getText().toString())
				.equals("")
				&& !DateUtil.nullToEmpty(passwordInput.getText().toString())
						.equals("")) {
			loginWithAccount(accountInput.getText().toString());
		}
	}
	final void openForgetPassword(){
		// Uses the current domain's tms url, so it reflects whatever applyDomain last wrote into
		// that domain.
		String url = domain.getTms_url()+"/tms/ucUser/forgetPwdUxin.do";
		Intent it = new Intent(this,
						ZiYuanWebViewActivity.class);
				it.putExtra("url", url);
				it.putExtra("isOtherApp", true);
				startActivity(it); 
	}
	final void openDomainPicker(){
		// Passing true opens the picker in its popup-showing mode; loadDomains passes false
		// instead.
		showDomainPicker(true);
	}
	/*** 自动登录 ***/
	final void autoLogin(){
		try {
			// If the intent has no extras, bundle is null and the next call throws; the catch then
			// falls through to the default path below.
			Bundle bundle = getIntent().getExtras();
			String isAutoLogin = DateUtil.nullToEmpty(bundle
					.getString("autologin"));
			// Only the exact value "1" fills the account and password from the extras before
			// trying to log in; any other value keeps the prefilled name and an empty password.
			if (isAutoLogin.equals("1")) {
				accountInput.setText(bundle
						.getString("user_name"));
				passwordInput
						.setText(bundle
								.getString("user_password"));
				// Both paths apply the domain again and then try the login; because applyDomain
				// reads back the values it wrote, a second call leaves the domain and AppConfig
				// unchanged.
				applyDomain(domain);
				loginIfFilled();
				return;
			}
		} catch (Exception e) {
		}
		applyDomain(domain);
		loginIfFilled();
	}
	
	protected void updateContacts() {
		showLoadingDialog("正在更新通讯录,请稍后...");
		// Success goes to syncListener and failure to a fresh SignInErrorListener; the loading
		// dialog shown first is left for those listeners to close.
		ContactApi.syncContacts(getActivityContext(), syncListener,
				new SignInErrorListener(this));
	}

	protected void login(String loginName, String domainId) {
		DomainApi.login(getActivityContext(), loginName, domainId,
				userListener, errorListener, userProcessor);
	}

	private void loginWithAccount(String loginName) {
		showProgressDialog(R.string.waiting);
		// The related accounts for the name are fetched first; friendsProcessor receives the list
		// alongside friendsListener, and the later login uses the userListener and userProcessor
		// fields.
		DomainApi.fetchRelationAccounts(getActivityContext(), loginName,
				friendsListener,getErrorListener(), friendsProcessor);
	}

	protected boolean hasContacts() {
		boolean contactExists = false;
		try {
			// True when t_groupFriend has at least one row; any database error is reported as no
			// contacts.
			contactExists = AppDbo.getInstance(this).hasRecords(
					"select * from t_groupFriend limit 1");
		} catch (Exception ex) {
		}
		return contactExists;
	}

	/**
	 * Overwrites the global AppConfig hosts and every url field of the given domain in place, so
	 * callers see the changed domain afterwards. The secondary host and pat url are always fixed
	 * values, and the primary host comes from the domain's lp url. When AppConfig.LOGGING_ENABLED
	 * is set, every host is replaced by a fixed alternative before being written back.
	 */
	void applyDomain(Domain domain) {
		AppConfig.secondaryHost = "http://api.eduportal.example";
		AppConfig.primaryHost = domain.getLp_url();
		String pls_url = domain.getPls_url();
		String sso_url = domain.getSso_url();
		String tms_url = domain.getTms_url();
		String gl_url = domain.getGl_url();
		String pat_url = "http://203.0.113.10";
		String cms_url = domain.getCms_url();
		String hdxx_url = domain.getHdxx_url();
		String lcs_url = domain.getLcs_url();
		String tqms_url = domain.getTqms_url();
		String eng_url = domain.getEng_url();
		// switch to the internal test hosts
		if (AppConfig.LOGGING_ENABLED) {
			AppConfig.secondaryHost = "http://192.168.163.71";
			AppConfig.primaryHost = "ws://192.168.163.72";
			pls_url = "http://pls.testportal.example";
			sso_url = "http://sso.testportal.example";
			tms_url = "http://tms.testportal.example";
			gl_url = "http://glpt.testportal.example";
			pat_url = "http://192.168.165.27";
			cms_url = "http://cms.testportal.example:8080";
			hdxx_url = "http://hdxx.testportal.example";
			lcs_url = "http://lcs.testportal.example";
			tqms_url = "http://tqms.testportal.example";
			eng_url = "http://en.testportal.example";
		}
		
		domain.setApi_url(AppConfig.secondaryHost);
		domain.setLp_url(AppConfig.primaryHost);
		domain.setPls_url(pls_url);
		domain.setSso_url(sso_url);
		domain.setTms_url(tms_url);
		domain.setGl_url(gl_url);
		domain.setPat_url(pat_url);
		domain.setCms_url(cms_url);
		domain.setHdxx_url(hdxx_url);
		domain.setLcs_url(lcs_url);
		domain.setTqms_url(tqms_url);
		domain.setEng_url(eng_url);
		// The area name and API host are stored so that other code can read them from preferences
		// later.
		SharedPrefsHelper.putString(getActivityContext(), "area_name",
				domain.getAreaName());// 地区名称
		SharedPrefsHelper.putString(getActivityContext(), "host_api",
				AppConfig.secondaryHost);
	}

	void showFriendPicker(List<Friend> pFriends) {
		// The keyboard is hidden first so the popup is not covered; the click listener gets both
		// the popup and the list so it can close one and pick from the other.
		KeyboardUtil.hideKeyboard(getActivityContext(), accountInput);
		AreaPickerPopup popup = new AreaPickerPopup();
		popup.setConfirmListener(new FriendItemClickListener(this,
				popup, pFriends));
		popup.show(findViewById(R.id.layout_sign_in), getActivityContext(),
				pFriends);
	}

	/**
	 * Field initializers pass this before onCreate runs, so these listeners must not touch views
	 * when they are constructed.
	 */
	private Response.Listener<List<Friend>> friendsListener = new FriendsResponseListener(
			this);
	private LocalProcessor<List<Friend>> friendsProcessor = new RelationAccountSaver(
			this);

	void showDomainPicker(boolean showPop) {
		KeyboardUtil.hideKeyboard(getActivityContext(), accountInput);// 隐藏键盘
		// Any open selector is dismissed before a new one is made, so at most one domain popup is
		// held at a time.
		if (domainSelector != null) {
			domainSelector.dismiss();
		}
		domainSelector = new AreaPickerPopup2();
		domainSelector
				.setConfirmListener(new DomainItemClickListener(this,
						showPop));
		domainSelector.show(findViewById(R.id.layout_sign_in),
				getActivityContext(), domains);
	}

	boolean isSameUser(User user, Friend friend) {
		// A null user gives false before the friend's id is read; a friend with a null id would
		// throw.
		return user != null
				&& friend.getUserId().equals(user.getUserId());
	}

	boolean isFirstUseFor(String roleId) {
		// The role id is compared with AppConfig's getTypeThree value to choose between the
		// is_frist_teacher_use and is_frist_parent_use keys; either one defaults to true when it
		// has never been stored.
		if (AppConfig.getInstance().getTypeThree().equals(roleId)) {// 教师
			return SharedPrefsHelper.getBoolean(getActivityContext(),
					"is_frist_teacher_use", true);
		} else {
			return SharedPrefsHelper.getBoolean(getActivityContext(),
					"is_frist_parent_use", true);
		}
	}

	protected Response.Listener<Void> syncListener = new SignInResponseListener(
			this);
	protected Response.Listener<User> userListener = new UserLoginListener(this);
	protected LocalProcessor<User> userProcessor = new SignInSaveProcessor(this);
	protected Response.ErrorListener errorListener = new SignInErrorListener2(this);

    private void loadDomains() {
		// A cached list opens the picker straight away with showPop false; otherwise a progress
		// dialog covers the fetch, and the received-and-reload listener carries on from there.
		if (domains != null) {
			showDomainPicker(false);
		} else {
			showProgressDialog("提示", "正在获取域名列表...");
			DomainApi.fetchDomains(getActivityContext(),
					new DomainsReceivedAndReloadListener(this)
					, getErrorListener());
		}
	}

	private boolean hasNoDomains() {
		// Null and empty are treated alike here, unlike the null-only checks in loadDomains and
		// pickDomainOrFetch.
		return domains == null || domains.size() == 0;
	}

	private void fetchDomainList() {
		// Fetches in the background with no error listener, so a failure has no handler here.
		DomainApi.fetchDomains(getActivityContext(),
				new DomainsCacheListener(this), null);
	}

	private void pickDomainOrFetch() {
		if (domains != null) {
			openDomainPicker();
		} else {
			showProgressDialog("提示", "正在获取域名列表...");
			DomainApi.fetchDomains(getActivityContext(),
					new DomainsLoadedListener(this),
					getErrorListener());
		}
	}

	private void chooseDomainFlow() {
		// An empty but non-null list goes to pickDomainOrFetch, which sees it as present and opens
		// the picker without fetching; only a null list triggers a fetch.
		if (hasNoDomains()) {
			pickDomainOrFetch();
		} else {
			openDomainPicker();
		}
	}

	private Domain createDefaultDomain() {
		// The fixed hosts and area code and name used before any domain has been picked; onCreate
		// applies them at once, so AppConfig is set before any request is made.
		Domain domain = new Domain();
		domain.setApi_url("http://api.eduportal.example");
		domain.setLp_url("ws://lp.eduportal.example");
		domain.setPls_url("http://pls.eduportal.example");
		domain.setSso_url("http://sso.eduportal.example");
		domain.setTms_url("http://tms.eduportal.example");
		domain.setGl_url("http://glpt.eduportal.example");
		domain.setPat_url("http://203.0.113.10");
		domain.setCms_url("http://cms.eduportal.example:8080");
		domain.setHdxx_url("http://ilearn.eduportal.example");
		domain.setLcs_url("http://lcs.eduportal.example");
		domain.setTqms_url("http://tqms.eduportal.example");
		domain.setEng_url("http://en.eduportal.example");

		domain.setAreaCode("28");
		domain.setAreaName("湖南");
		return domain;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_signin);
		accountInput = (EditText) findViewById(R.id.uname);
		passwordInput = (EditText) findViewById(R.id.pword);
		// The default domain must be applied before autoLogin and the listeners issue requests
		// that depend on AppConfig's hosts.
		domain = createDefaultDomain();
		applyDomain(domain);
		String lastUser = SharedPrefsHelper.getString(
				this, "login_name");
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// When the intent has extras, its user_name replaces the stored login name even if it
			// is missing; for example, extras holding only error_msg leave the account field
			// empty.
			lastUser = bundle.getString("user_name");
			String ERROR_MSG = bundle.getString("error_msg");
			if (DateUtil.nullToEmpty(ERROR_MSG).length() > 0) {
				showToast(ERROR_MSG);
			}
		}
		// A name made only of spaces counts as empty and clears the field.
		if (lastUser != null && lastUser.trim().length() > 0) {
			accountInput.setText(lastUser);
		} else {
			accountInput.setText("");
		}

		TextView titleTextView = (TextView) findViewById(R.id.title);
		titleTextView.setText(R.string.app_name);
		findViewById(R.id.submit).setOnClickListener(
				new SignInClickListener(this));

		findViewById(R.id.register).setOnClickListener(
				new ChoseBusinessClickListener(this));
		findViewById(R.id.tv_forget_pwd).setOnClickListener(
				new SignInActionClickListener(this));
		/*** 自动登录 ***/
		autoLogin(); 
	}

}
