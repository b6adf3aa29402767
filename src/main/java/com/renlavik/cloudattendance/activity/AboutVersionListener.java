/*
 * Handles a loaded version record for the about screen. It hides the progress indicator, stores
 * the record on the activity, and then opens a web page. The page address is the record's intro
 * address appended to the secondary endpoint.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.renlavik.cloudattendance.entity.UxinVersion;
import com.renlavik.cloudattendance.util.AppConfig;

class AboutVersionListener implements Response.Listener<UxinVersion> {
    final AboutActivity activity;

    AboutVersionListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(UxinVersion response) {
        onVersionLoaded(response);
    }

    public void onVersionLoaded(UxinVersion response) {
        activity.hideProgress();
        activity.version = response;
        Intent introIntent = new Intent(activity, CommonWebActivity.class);
        introIntent.putExtra("title", "功能介绍");
        // The stored version is read back here, so the assignment to activity.version must come
        // first. The intro path is joined directly onto the endpoint with no separator added.
        introIntent.putExtra("url", AppConfig.getInstance().getSecondaryEndpoint() + activity.version.getIntro_Url());
        activity.startActivity(introIntent);
    }

}
