/*
 * Lets the user pick a city and, where needed, one of its areas, then opens SelectSchoolActivity
 * with the chosen area id. onCreate loads cities for the cached domain's area.
 * CityResponseListener fills parentList and calls selectCity(0), and AreaResponseListener answers
 * that area query by filling childList. Row clicks from both lists arrive in onItemClick.
 * Confirming stores the city and area under "regist_city" and "regist_area".
 */
package com.valrivel.register.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.valrivel.register.adapter.AreaListAdapter;
import com.valrivel.register.adapter.CityListAdapter;
import com.valrivel.register.api.RegisterApi;
import com.valrivel.register.cache.ActivityStackManager;
import com.valrivel.register.cache.DomainCache;
import com.valrivel.register.entity.Area;
import com.valrivel.register.entity.City;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.entity.Domain;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;

import java.util.List;

/**
 * 注册选择城市
 */
public class SelectCityActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Package-visible so the two response listeners can bind adapters to these lists.
     */
    ListView parentList;
    ListView childList;

    /**
     * Set by the city and area response listeners when their lists arrive; both stay null until
     * then.
     */
    CityListAdapter cityAdapter;
    AreaListAdapter areaAdapter;

    private City selectedCity;
    private Area selectedArea;
    /**
     * Kept so the previously ticked area can be unticked when another row is clicked.
     */
    private Area lastCheckedArea;

    /**
     * 城市加载成功响应监听
     */
    private Response.Listener<List<City>> cityListener = new CityResponseListener(
            this);

    /**
     * 地区加载成功响应监听
     */
    private Response.Listener<List<Area>> areaListener = new AreaResponseListener(
            this);

    public SelectCityActivity() {
        super();
        // Starts as an empty City, so confirmSelection's null check passes and its areaId check
        // decides.
        selectedCity = new City();
    }

    private void loadCities() {
        showLoading(R.string.waiting);
        Domain d = new DomainCache().getDomain(getContext());
        // Without a cached domain, the city query is sent with an empty area id.
        String areaId = d != null ? d.getAreaId() : "";
        RegisterApi.queryCity(getContext(), areaId, cityListener, getErrorListener());
    }

    private void initViews() {
        ImageButton imgLeftBtn = (ImageButton) findViewById(R.id.image_btn_left);
        Button rightBtn = (Button) findViewById(R.id.btn_right);

        imgLeftBtn.setVisibility(View.VISIBLE);
        rightBtn.setVisibility(View.VISIBLE);

        rightBtn.setText(R.string.next);

        imgLeftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);

        TextView tv_titlle = (TextView) findViewById(R.id.title);
        tv_titlle.setText(R.string.select_city);

        parentList = (ListView) findViewById(R.id.lv_parent);
        childList = (ListView) findViewById(R.id.lv_child);

        parentList.setOnItemClickListener(this);
    }

    /**
     * 选择城市
     */
    void selectCity(int position) {
        cityAdapter.setSelectedPosition(position);
        cityAdapter.notifyDataSetInvalidated();
        selectedCity = (City) cityAdapter.getItem(position);
        // The area chosen for the previous city is dropped so it cannot be confirmed with the new
        // city. The new area list comes back through AreaResponseListener.
        selectedArea = null;

        RegisterApi.queryArea(getContext(), selectedCity.areaId, areaListener, getErrorListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_btn_left:
                finish();
                break;
            case R.id.btn_right:
                confirmSelection();
                break;
            default:
                break;
        }
    }

    /**
     * 确定选择城市
     */
    private void confirmSelection() {
        if (selectedCity == null || TextUtils.isEmpty(selectedCity.areaId)) {
            showToast("请选择地区");
            return;
        }

        String id = null;
        // A city whose isNode is "1" is submitted with its own id and needs no area. With any
        // other isNode value, an area with an id is required; for example, no area clicked shows
        // the toast.
        if (selectedCity.isNode.equals("1")) {
            id = selectedCity.areaId;
        } else if (selectedArea != null && !TextUtils.isEmpty(selectedArea.areaId)) {
            id = selectedArea.areaId;
        } else {
            showToast("请选择地区");
            return;
        }

        SharedPrefsHelper.putObject(getContext(), "regist_city", selectedCity);
        // selectedArea is stored even when null, which happens on the isNode "1" path before any
        // area is clicked.
        SharedPrefsHelper.putObject(getContext(), "regist_area", selectedArea);
        Bundle bundle = new Bundle();
        // SelectSchoolActivity reads this "areaId" extra and keeps it only when it is non-empty.
        bundle.putString("areaId", id);
        openActivity(SelectSchoolActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().addActivity(this);
        setContentView(R.layout.act_select_city);
        initViews();
        // initViews must run first, because the listeners and selectCity use parentList and
        // childList, which are only looked up there.
        loadCities();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (parent.getId()) {
            case R.id.lv_parent:
                selectCity(position);
                break;
            case R.id.lv_child:
                // Only one area stays ticked: the previous one is cleared before the clicked one
                // is set and the adapter redrawn.
                if (lastCheckedArea != null) {
                    lastCheckedArea.isChecked = false;
                }
                selectedArea = (Area) parent.getItemAtPosition(position);
                selectedArea.isChecked = true;
                areaAdapter.notifyDataSetChanged();
                lastCheckedArea = selectedArea;
                break;
            default:
                break;
        }
    }
}
