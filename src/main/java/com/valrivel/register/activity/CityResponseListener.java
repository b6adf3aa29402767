/*
 * Receives the city list for SelectCityActivity, fills the parent list and selects the first city
 * at once, which starts the area request for that city.
 */
package com.valrivel.register.activity;

import com.android.volley.Response;
import com.valrivel.register.adapter.CityListAdapter;
import com.valrivel.register.entity.City;

import java.util.List;

/**
 * 城市加载成功响应监听
 */
class CityResponseListener implements Response.Listener<List<City>> {
    final SelectCityActivity activity;

    CityResponseListener(SelectCityActivity selectcityactivity) {
        this.activity = selectcityactivity;
    }

    public void onCitiesLoaded(List<City> cities) {
        // Loading is hidden in every case. On a null or empty list nothing is bound and no area
        // query is sent.
        activity.hideLoading();
        if (cities != null && cities.size() > 0) {
            activity.cityAdapter = new CityListAdapter(activity.getContext(), cities, activity.parentList);
            activity.parentList.setAdapter(activity.cityAdapter);
            activity.selectCity(0);
        }
    }

    @Override
    public void onResponse(List<City> response) {
        onCitiesLoaded(response);
    }
}
