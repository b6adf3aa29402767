/*
 * Shows the schools of the chosen area in one tab per StuStage and opens SelectClassActivity for
 * the school picked in the pager. initData reads the area id, creates the pager adapter over all
 * stage values and requests the first stage's schools. loadSchools either queries one stage
 * through a SchoolListListener or, once schoolsByStage holds an entry per stage, hands the map to
 * the pager and tabs. Confirming stores the school under "regist_shool" and passes its id as
 * "school_id".
 */
package com.valrivel.register.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.valrivel.register.adapter.StageFragmentAdapter;
import com.valrivel.register.api.RegisterApi;
import com.valrivel.register.cache.ActivityStackManager;
import com.valrivel.register.entity.School;
import com.valrivel.register.entity.StuStage;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseFragmentActivity;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;
import com.astuetz.PagerSlidingTabStrip;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择学校列表
 */
public class SelectSchoolActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * 根据选择的城市确定区域id
     */
    public static String areaId;
    /**
     * Created in initData over all stages; it also holds the school the user has selected, which
     * confirmSelection reads.
     */
    StageFragmentAdapter pagerAdapter;

    /**
     * 所有学校
     */
    Map<StuStage, List<School>> schoolsByStage;

    /**
     * 学校数据缓存
     */
    private Map<StuStage, List<School>> schoolCache;
    private FragmentManager fragmentManager;

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabIndicator;

    /**
     * All StuStage values in declaration order; loadSchools compares the map's size to this count.
     */
    List<StuStage> stages;

    private Response.ErrorListener errorListener;

    public SelectSchoolActivity() {
        super();
        errorListener = new SchoolErrorListener(this);
        // A LinkedHashMap keeps entries in the order they were put, so the pager receives stages
        // in that order.
        schoolsByStage = new LinkedHashMap<StuStage, List<School>>();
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
        tv_titlle.setText(R.string.select_school);

        tabIndicator = (PagerSlidingTabStrip) findViewById(R.id.tab_indicator);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String id = bundle.getString("areaId");
            if (!TextUtils.isEmpty(id)) {
                // areaId is static, so an intent without a non-empty "areaId" extra keeps the
                // value set by an earlier instance, or null if there was none.
                areaId = bundle.getString("areaId");
            }
        }
        fragmentManager = getSupportFragmentManager();
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        stages = Arrays.asList(StuStage.values());
        viewPager.setOffscreenPageLimit(0);
        pagerAdapter = new StageFragmentAdapter(SelectSchoolActivity.this, stages);
        viewPager.setAdapter(pagerAdapter);
        showLoading(R.string.waiting);
        // Only the first stage is requested here. The pager gets no data until loadSchools runs
        // with one map entry per stage; for example, with four stages that is after the fourth
        // list is stored.
        loadSchools(0, stages.get(0));
    }

    /**
     * 确定选择学校
     */
    private void confirmSelection() {
        School selectedSchool = pagerAdapter.getSelectedSchool();
        // Without a selected school, or with an empty schoolId, the user gets a toast and nothing
        // is stored.
        if (selectedSchool == null
                || TextUtils.isEmpty(selectedSchool.schoolId)) {
            showToast("请选择学校");
            return;
        }
        SharedPrefsHelper.putObject(getContext(), "regist_shool", selectedSchool);
        Bundle bundle = new Bundle();
        // SelectClassActivity.loadGrades reads this "school_id" extra to query the school's
        // grades.
        bundle.putString("school_id", selectedSchool.schoolId);
        openActivity(SelectClassActivity.class, bundle);
    }

    /**
     * 加载学校
     *
     * @param position 阶段index
     * @param stage    当前阶段
     */
    public void loadSchools(int position, StuStage stage) {
        if (schoolsByStage.size() == stages.size()) {
            hideLoading();
            // The adapter and pager are cleared before the full map is set, so pages from an
            // earlier fill do not remain. Tabs are attached after the data so they match the new
            // pages.
            pagerAdapter.clear();
            viewPager.removeAllViews();
            pagerAdapter.setData(schoolsByStage);
            tabIndicator.setViewPager(viewPager);
            viewPager.setCurrentItem(0);
        } else {
            // Each request carries its stage and tab position to the listener; the query uses the
            // static areaId and the stage's code.
            SchoolListListener schoolListener = new SchoolListListener(SelectSchoolActivity.this,
                    stage, position);
            RegisterApi.querySchool(getContext(), areaId, stage.getCode(),
                    schoolListener, errorListener);
        }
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().addActivity(this);
        setContentView(R.layout.act_select_school);
        initViews();
        initData();
    }
}
