/*
 * Opens an advertisement in the in-app web view when an ad view is tapped. The tapped view's tag
 * must hold the AdertisingItem, and its content URL and title are passed to ZiYuanWebViewActivity
 * as bundle extras.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renlavik.cloudattendance.adapter.listener.AdClickListener;
import com.renlavik.cloudattendance.entity.AdertisingItem;

class AdertisingItemClickListener implements AdClickListener {
    final TeachingApplistActivity activity;

    AdertisingItemClickListener(TeachingApplistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClick(View view) {
        AdertisingItem ad = (AdertisingItem) view.getTag();
        // A tap does nothing if the view has no tag or the ad has no content URL.
        if (ad != null && ad.content_url != null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", ad.getContentUrl());
            bundle.putString("title", ad.getTitle());
            // "nolimit" is always true for ad pages opened here.
            bundle.putBoolean("nolimit", true);
            Intent intent = new Intent(activity.context, ZiYuanWebViewActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
