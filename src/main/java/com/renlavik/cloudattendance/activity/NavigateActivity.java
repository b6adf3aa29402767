/*
 * Shows guide pages in a ViewPager with a dot indicator whose colors differ for teachers and
 * parents. The "isSetting" and "type" extras are passed to ListFragmentProvider, and "type" also
 * picks the indicator colors through isTeacher.
 */
package com.renlavik.cloudattendance.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseFragmentActivity;
import com.renlavik.cloudattendance.adapter.ListFragmentProvider;
import com.renlavik.cloudattendance.util.AppConfig;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:导航页
 */
public class NavigateActivity extends BaseFragmentActivity {

    private ViewPager viewPager;
    private ListFragmentProvider adapter;
    /**
     * Static and filled once by the initializer below with 0, 1 and 2. Every instance shares it
     * and hands it to the adapter as its page list.
     */
    private static List<Integer> pageIndexes = new ArrayList<>();
    private String type;
    private CirclePageIndicator indicator;
    private boolean isSetting;//是否是设置页面

    static {
        pageIndexes.add(0);
        pageIndexes.add(1);
        pageIndexes.add(2);
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Without extras, isSetting stays false and type stays null, so isTeacher returns false
        // and the parent colors are used.
        if (getIntent().getExtras() != null) {
            isSetting = getIntent().getExtras().getBoolean("isSetting", false);
            type = getIntent().getExtras().getString("type");
        }
        adapter = new ListFragmentProvider(this,isSetting,type);
        // ViewPager raises any limit below 1 to 1, so neighbouring pages are still kept.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(adapter);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        if (isTeacher()) {
            indicator.setFillColor(getResources().getColor(R.color.dot_fill_teacher));
            indicator.setPageColor(getResources().getColor(R.color.dot_page_teacher));
        } else {
            indicator.setFillColor(getResources().getColor(R.color.dot_fill_parent));
            indicator.setPageColor(getResources().getColor(R.color.dot_page_parent));
        }
        // Pages are set last, after the adapter is attached to the pager and the indicator is
        // bound to it.
        adapter.clear();
        viewPager.removeAllViews();
        adapter.setPages(pageIndexes);
    }

    private boolean isTeacher() {
        // Calls equals on the configured value, so a null type gives false rather than throwing.
        if (AppConfig.getInstance().getTypeThree().equals(type)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested before the content view is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.act_navigate);
        initViews();
    }
}
