/*
 * Shows the About screen with the installed version name and three rows: feature introduction, a
 * row holding a SettingsClickListener with the current user, and the update check. On start,
 * requestVersion asks the server for the latest version and passes the result to
 * AboutVersionListener2. showDetails sends the same request again with AboutVersionListener, after
 * showing a waiting dialog. Both requests build their URL from R.string.url_get_new_versionNo,
 * parse the reply into UxinVersion with Gson and share the activity's error listener. The update
 * row compares latestVersion with the installed version code to choose between opening the update
 * details and showing a toast.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.valrivel.common.http.RequestManager;
import com.valrivel.common.http.VcomApi;
import com.valrivel.common.http.parser.GsonParser;
import com.valrivel.common.http.request.VCRequest;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.api.ApiRequestHelper;
import com.renlavik.cloudattendance.entity.UxinVersion;
import com.renlavik.cloudattendance.util.AppVersionUtil;
import com.renlavik.cloudattendance.util.UserProviderHelper;

/**
 * 关于：当前版本、功能介绍、引导页、新版本更新
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	/** Version fetched for the feature introduction page. */
	UxinVersion version;
	/** Version fetched on start; decides the new-version tip. */
	UxinVersion latestVersion;
	View newVersionTip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		ImageButton backButton = (ImageButton) findViewById(R.id.image_btn_left);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new AboutActivityFinishListener(this));
		((TextView) findViewById(R.id.title)).setText("关于");
		((TextView) findViewById(R.id.banbentv)).setText("版本号：" + AppVersionUtil.getVersionName(this));
		newVersionTip = findViewById(R.id.newversion);
		newVersionTip.setVisibility(View.GONE);
		findViewById(R.id.gongnengjianshao_layout).setOnClickListener(new AboutClickListener(this));
		findViewById(R.id.navigate_layout).setOnClickListener(
				new SettingsClickListener(this, UserProviderHelper.getCurrentUser(this)));
		findViewById(R.id.xinbangengxin_layout).setOnClickListener(this);
		// Runs once per creation: the handler receives the parsed UxinVersion, and failures go to
		// getErrorListener() from BaseActivity.
		requestVersion(new AboutVersionListener2(this));
	}

	/**
	 * Fetches the feature introduction address, then opens it (AboutVersionListener).
	 */
	void showDetails() {
		// The dialog goes up before the request is sent, and this request uses a different
		// listener from the start-up one, so its reply is handled apart from latestVersion.
		showProgressDialog(R.string.waiting);
		requestVersion(new AboutVersionListener(this));
	}

	/**
	 * Builds the version endpoint URL and wraps it in a VCRequest with the caller's listener, the
	 * shared error listener and a Gson parser for UxinVersion. It then hands the request to
	 * RequestManager, passing this activity as the second argument.
	 */
	private void requestVersion(Response.Listener<UxinVersion> listener) {
		VcomApi api = new VcomApi(ApiRequestHelper.buildApiUrl(this, R.string.url_get_new_versionNo));
		VCRequest<UxinVersion> request = new VCRequest<UxinVersion>(this, api, listener, getErrorListener(),
				new GsonParser<UxinVersion>(UxinVersion.class));
		RequestManager.doRequest(request, this);
	}

	/** 新版本更新：有新版本时进入更新详情，否则提示已是最新版本 */
	@Override
	public void onClick(View v) {
		// Only a strictly larger server version_id counts as new. With an installed code of 11, a
		// version_id of 12 opens the details, while 11 or lower shows the toast; a null
		// latestVersion also shows the toast.
		if (latestVersion != null && latestVersion.getVersion_id() > AppVersionUtil.getVersionCode(this)) {
			Intent intent = new Intent(this, VersionUpdateDetailActivity.class);
			// The whole UxinVersion goes into the intent under the key uxinVersion, and
			// VersionUpdateDetailActivity has to read it with that same key.
			intent.putExtra("uxinVersion", latestVersion);
			startActivity(intent);
		} else {
			showToast("已是最新版本");
		}
	}
}
