/*
 * Confirm button handler for the area screen. With no domain chosen it only shows a tip. Otherwise
 * it points the shared host settings at the chosen domain, saves that domain, and asks the server
 * for a registration grant for the cached business type. The outcome arrives in
 * ConfirmSuccessListener or ConfirmErrorListener, and both reach the activity through this
 * listener's activity field.
 */
package com.valrivel.register.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.valrivel.register.api.RegisterApi;
import com.valrivel.register.cache.BusinessTypeCache;
import com.valrivel.register.cache.DomainCache;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.CodeMessage;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.Logger;

class AreaConfirmClickListener implements OnClickListener {

	final ChoseAreaActivity activity;

	AreaConfirmClickListener(ChoseAreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectedDomain == null) {
			activity.showMessage(activity
					.getString(R.string.registerchoseareaisnulltip));
		} else {
			// The hosts are static fields on AppConfig, so this changes them for the whole process
			// and not just this screen.
			AppConfig.secondaryHost = activity.selectedDomain.getApi_url();
			AppConfig.primaryHost = activity.selectedDomain.getLp_url();
			activity.titleView
					.setText(activity.getString(R.string.registercurareatip)
							+ activity.selectedDomain.getAreaName());

			// When logging is enabled, both hosts are replaced with fixed addresses; the
			// write-back below keeps the saved domain in step with whichever hosts are now in
			// effect.
			if (Logger.enabled) {
				AppConfig.secondaryHost = "http://203.0.113.124";
				AppConfig.primaryHost = "http://203.0.113.125";
			}

			activity.selectedDomain.setApi_url(AppConfig.secondaryHost);
			activity.selectedDomain.setLp_url(AppConfig.primaryHost);
			DomainCache.getInstance().saveDomain(activity,
					activity.selectedDomain);
			// This is the type code saved by the business choice handlers, and it selects which
			// registration grant is requested.
			String typeCode = BusinessTypeCache.getInstance()
					.getBusinessTypeCode(activity.getActivityContext());
			Listener<CodeMessage> listener = new ConfirmSuccessListener(this);
			ErrorListener errorListener = new ConfirmErrorListener(this);
			// Whichever of the two callbacks runs closes this loading indicator.
			activity.showLoading(R.string.waiting);
			RegisterApi.getRegGrant(activity.getActivityContext(), typeCode,
					listener, errorListener);
		}
	}

}
