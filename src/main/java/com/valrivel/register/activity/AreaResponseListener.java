/*
 * Receives the area list that SelectCityActivity requests for its chosen city. It shows the list
 * in the activity's child list and makes the activity the click handler for area rows.
 */
package com.valrivel.register.activity;

import com.android.volley.Response;
import com.valrivel.register.adapter.AreaListAdapter;
import com.valrivel.register.entity.Area;

import java.util.List;

/**
 * 地区加载成功响应监听
 */
class AreaResponseListener implements Response.Listener<List<Area>> {
    final SelectCityActivity activity;

    AreaResponseListener(SelectCityActivity selectcityactivity) {
        this.activity = selectcityactivity;
    }

    public void onAreasLoaded(List<Area> areas) {
        // Loading is hidden whether or not areas came back. A null or empty list leaves the child
        // list's current adapter in place.
        activity.hideLoading();
        if (areas != null && areas.size() > 0) {
            activity.areaAdapter = new AreaListAdapter(activity.getContext(), areas);
            activity.childList.setAdapter(activity.areaAdapter);
            activity.childList.setOnItemClickListener(activity);
        }
    }

    @Override
    public void onResponse(List<Area> response) {
        onAreasLoaded(response);
    }
}
