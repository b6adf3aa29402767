package com.renlavik.cloudattendance.chat.sync;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.valrivel.common.exception.DBError;
import com.valrivel.common.exception.DataParseError;
import com.valrivel.common.http.RequestManager;
import com.valrivel.common.http.VcomApi;
import com.valrivel.common.http.listener.LocalProcessor;
import com.valrivel.common.http.parser.GsonParser;
import com.valrivel.common.http.request.VCRequest;
import com.valrivel.common.utils.GsonUtil;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.api.ApiRequestHelper;
import com.renlavik.cloudattendance.entity.SSOAuthInfo;
import com.renlavik.cloudattendance.entity.UserBuyInfo;
import com.renlavik.cloudattendance.entity.UxinVersion;
import com.renlavik.cloudattendance.service.MsgPushService;
import com.renlavik.cloudattendance.service.PushWebSocketClient;
import com.renlavik.cloudattendance.service.push.ConnectionManager;
import com.renlavik.cloudattendance.util.AppVersionUtil;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;

import de.greenrobot.event.EventBus;

/**
 * Keeps the account's side data in step with the server: the push service, the app version (a
 * UxinVersion goes out on EventBus), the purchase state (to the listener, its cookie kept) and
 * the single sign-on info (kept for the web pages).
 */
public class SyncManager extends ApiRequestHelper {

	public static final int SYNC_VERSION = 0x1;

	public static final int SYNC_BUY_STATE = 0x10;

	public static final int SYNC_AUTH_INFO = 0x1000;

	private static final String KEY_AUTH_INFO = "sso_auth_info";

	private static final String KEY_BUY_STATE_COOKIE = "buy_state_cookie";

	private static final String KEY_BUY_TIP_ENABLED = "buy_tip_enabled";

	private Context context;

	private int flags;

	private Listener<UserBuyInfo> buyInfoListener;

	public SyncManager(Context context) {
		this(context, SYNC_VERSION | SYNC_BUY_STATE);
	}

	public SyncManager(Context context, int flags) {
		this.context = context;
		this.flags = flags;
	}

	/**
	 * Starts the push service, which connects for the stored user.
	 */
	public void start() {
		start(context);
	}

	public void start(Context context) {
		context.startService(new Intent(context, MsgPushService.class));
	}

	/**
	 * Ends the push connection of the user signed in before; the service keeps running, and the
	 * closed client connects again for the user now stored. Sign-in and role switch call it right
	 * after start().
	 */
	public void stop() {
		PushWebSocketClient client = ConnectionManager.getInstance().getClient();
		if (client != null) {
			client.close();
		}
	}

	public void sync(Context context) {
		this.context = context;
		sync();
	}

	public void sync() {
		if ((flags & SYNC_VERSION) != 0) {
			checkVersion();
		}
		if ((flags & SYNC_BUY_STATE) != 0) {
			queryBuyState();
		}
		if ((flags & SYNC_AUTH_INFO) != 0) {
			fetchSsoAuthInfo(null, null);
		}
	}

	/**
	 * The listener gets the purchase state now and on later syncs.
	 */
	public void setListener(Listener<UserBuyInfo> listener) {
		this.buyInfoListener = listener;
		queryBuyState();
	}

	/**
	 * Turns the purchase tip off ("never show again") or back on; while off the listener is not
	 * told the purchase state.
	 */
	public void setTipEnabled(boolean enabled) {
		SharedPrefsHelper.putString(context, KEY_BUY_TIP_ENABLED, String.valueOf(enabled));
	}

	private void checkVersion() {
		VcomApi api = new VcomApi(buildApiUrl(context, R.string.url_get_new_versionNo));
		addAuthParams(context, api);
		api.addParams("user_type", getUserType(context));
		RequestManager.doRequest(new VCRequest<UxinVersion>(context, api, new Listener<UxinVersion>() {
			@Override
			public void onResponse(UxinVersion version) {
				version.hasNewVersion = version.getVersion_id() > AppVersionUtil.getVersionCode(context);
				EventBus.getDefault().post(version);
			}
		}, null, new GsonParser<UxinVersion>(UxinVersion.class)), context);
	}

	private void queryBuyState() {
		VcomApi api = new VcomApi(buildApiUrl(context, R.string.url_query_buy_state));
		addAuthParams(context, api);
		api.addParams("area_id", getAreaId(context));
		boolean tipEnabled = !"false".equals(SharedPrefsHelper.getString(context, KEY_BUY_TIP_ENABLED));
		VCRequest<UserBuyInfo> request = new VCRequest<UserBuyInfo>(context, api, tipEnabled ? buyInfoListener : null, null,
				new GsonParser<UserBuyInfo>(UserBuyInfo.class));
		request.setLocalProcessor(new LocalProcessor<UserBuyInfo>() {
			@Override
			public void save2Local(Context context, UserBuyInfo info) throws DBError {
				SharedPrefsHelper.putString(context, KEY_BUY_STATE_COOKIE, info.getUtService());
			}
		});
		RequestManager.doRequest(request, context);
	}

	/**
	 * Signs in to the single sign-on server and keeps the reply for getAuthInfo.
	 */
	public void fetchSsoAuthInfo(final Listener<SSOAuthInfo> listener, ErrorListener errorListener) {
		ssoLogin(context, new Listener<SSOAuthInfo>() {
			@Override
			public void onResponse(SSOAuthInfo info) {
				SharedPrefsHelper.putString(context, KEY_AUTH_INFO, GsonUtil.toJson(info));
				if (listener != null) {
					listener.onResponse(info);
				}
			}
		}, errorListener);
	}

	/**
	 * The last single sign-on reply, or null when none is kept.
	 */
	public SSOAuthInfo getAuthInfo() {
		String json = SharedPrefsHelper.getString(context, KEY_AUTH_INFO);
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return GsonUtil.fromJson(json, SSOAuthInfo.class);
		} catch (DataParseError e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getBuyStateCookie() {
		return SharedPrefsHelper.getString(context, KEY_BUY_STATE_COOKIE);
	}
}
