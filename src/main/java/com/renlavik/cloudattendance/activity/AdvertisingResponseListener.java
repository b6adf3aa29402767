/*
 * Handles the advertisement response from the server. When the status code is 0, it records the ad
 * version in shared preferences, replaces the stored ads with the new list and refreshes the slide
 * show. The activity's advertisingInfo, ad database, slide adapter and slide view are all written
 * through the held activity reference.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.valrivel.common.utils.LogUtil;
import com.renlavik.cloudattendance.entity.AdvertisingInfo;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;

import java.util.List;

class AdvertisingResponseListener implements Response.Listener<AdvertisingInfo> {
    final TeachingApplistActivity activity;

    AdvertisingResponseListener(TeachingApplistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(AdvertisingInfo advertisingInfo) {
        handleAdvertising(advertisingInfo);
    }

    public void handleAdvertising(AdvertisingInfo advertisingInfo) {
        // A null response or any nonzero status code leaves the current ads, version and database
        // as they were.
        if (advertisingInfo == null || advertisingInfo.getStatusCode() != 0) {
            LogUtil.v("no new content!");
        } else {
            LogUtil.i("adsNo: " + advertisingInfo.getAdsNo());
            activity.advertisingInfo = advertisingInfo;
            SharedPrefsHelper.putString(activity.context, "adertising_version",
                    advertisingInfo.getAdsNo());
            // When the list is null, the new info and version are still kept, but the stored and
            // shown ads stay as before.
            List list = activity.advertisingInfo.getMessageContent();
            if (list != null) {
                // Deleting before saving makes the database hold exactly the new list, not the new
                // list merged with the old one.
                activity.advertisingDb.deleteAll();
                activity.advertisingDb.saveAll(list);
                LogUtil.i("content size: " + Integer.toString(list.size()));
                activity.slideAdapter.setItems(list);
                activity.slideShowView.setData(activity.context, activity.slideAdapter);
            } else {
                LogUtil.v("no content!");
            }
        }
    }
}
