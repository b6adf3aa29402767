/*
 * Shows the available areas in a grid, marks the one already cached in DomainCache as selected,
 * and moves on according to the business type. onCreate titles the screen with the cached area
 * name or a prompt, builds the grid and its adapter, then loads the list. The list comes from
 * SignInActivity.domains or, failing that, from DomainApi behind a progress dialog. Clicks on grid
 * items and on the next button go to AreaItemClickListener and AreaConfirmClickListener, which
 * receive this activity.
 */
package com.valrivel.register.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.valrivel.register.adapter.AreaGridAdapter;
import com.valrivel.register.cache.ActivityStackManager;
import com.valrivel.register.cache.BusinessTypeCache;
import com.valrivel.register.cache.DomainCache;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.SignInActivity;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.api.user.DomainApi;
import com.renlavik.cloudattendance.entity.Domain;
import com.renlavik.cloudattendance.util.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择activity
 * 
 */
public class ChoseAreaActivity extends BaseActivity implements ActionCallback {

    /**
     * 界面标题
     */
    TextView titleView;

    /**
     * Backs the grid; initViews creates it before any list arrives, so updateDomainList can use
     * it.
     */
    AreaGridAdapter adapter;

    /**
     * 域名列表
     */
    private List<Domain> domains;

    /**
     * Area read from DomainCache in onCreate; it is matched by area name, not identity, when the
     * list comes in.
     */
    protected Domain selectedDomain;

    /**
     * 更新域名列表
     */
    void updateDomainList(List<Domain> domains) {
        // A null list leaves the grid unchanged.
        if (domains == null)
            return;

        // The index refers to the incoming list and stays -1 when nothing is selected or no area
        // name matches, in which case no position is set. Example: cached "B" with incoming [A, B,
        // C] selects 1.
        int position = -1;
        for (int i = 0; i < domains.size(); i++) {
            if (selectedDomain != null) {
                if (selectedDomain.getAreaName().equals(domains.get(i).getAreaName())) {
                    position = i;
                    break;
                }
            }
        }

        if (position != -1) {
            adapter.setSelectedPosition(position);
        }
        // Appends to the list handed to the adapter in initViews, then asks the grid to redraw.
        this.domains.addAll(domains);
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        initTitleBar();
        onAction();

        titleView = (TextView) findViewById(R.id.title);

        GridView gridView = (GridView) findViewById(R.id.gridViewMember);
        adapter = new AreaGridAdapter(this);

        domains = new ArrayList<Domain>();
        adapter.setDomains(domains);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AreaItemClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().addActivity(this);
        setContentView(R.layout.act_register_chosearea);
        selectedDomain = DomainCache.getInstance().getDomain(this);
        if (selectedDomain == null) {
            ((TextView) findViewById(R.id.title)).setText(R.string.registerchoseareatip);
        } else {
            ((TextView) findViewById(R.id.title)).setText(selectedDomain.getAreaName());
        }
        // initViews must come before loadDomains, which may call updateDomainList at once with the
        // held list and so needs adapter and domains in place.
        initViews();
        loadDomains();
    }

    /**
     * 加载域名列表
     */
    final void loadDomains() {
        // A list already held by SignInActivity is reused and no request is made.
        if (SignInActivity.domains != null) {
            updateDomainList(SignInActivity.domains);
        } else {
            DialogHelper.getInstance().showProgress(this, "正在获取域名列表...");

            AreaErrorListener errorListener = new AreaErrorListener(this);
            AreaListListener successListener = new AreaListListener(this);
            DomainApi.fetchDomainList(getRequestTag(), successListener, errorListener);
        }
    }

    final void navigateNext() {
        // Type 2 goes straight to the account form; types 1, 3 and 4 first scan a card; any other
        // type stays here.
        switch (BusinessTypeCache.getInstance().getBusinessType(this)) {
        case 1:
            openActivity(ScanActivity.class);
            break;
        case 2:
            openActivity(AcountInfoActivity.class);
            break;
        case 3:
            openActivity(ScanActivity.class);
            break;
        case 4:
            openActivity(ScanActivity.class);
            break;
        default:
            break;
        }
    }

    @Override
    public void onAction() {
        Button button = (Button) findViewById(R.id.btn_right);
        button.setText(getString(R.string.next));
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new AreaConfirmClickListener(this));
    }

}
