/*
 * Shared base for pull-to-refresh list fragments. It keeps the attached activity, and in
 * onCreateView it stores the inflater, has the subclass build its views through initViews, and
 * then wires the list in configureList. Subclasses must assign listView inside initViews, because
 * configureList uses it straight after. Subclasses then return their own contentView instead of
 * this method's result. A pull from the list end calls the subclass's onRefresh.
 */
package com.renlavik.cloudattendance.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.renlavik.cloudattendance.entity.Categorys;

public abstract class BaseListFragment extends Fragment
        implements PullToRefreshBase.OnRefreshListener<ListView> {
    protected PullToRefreshListView listView;
    protected ListView refreshableListView;
    protected View contentView;
    protected LayoutInflater inflater;
    protected Activity activity;

    protected Categorys categorys;
    /**
     * Type code that subclasses and their load and delete helpers pass to DAO calls; it is fixed
     * here.
     */
    protected String typeCode = "5";


    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Stored before initViews because the subclass inflates its layout with this field.
        this.inflater = inflater;
        initViews();
        configureList();
        // Subclasses override this method and return contentView, so this return value is not what
        // they display.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    abstract void initViews();

    protected void configureList() {
        // Only a pull from the bottom triggers onRefresh, which subclasses use to load the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(this);
        // Both flags are false, so the image loader keeps loading while the list scrolls or
        // flings.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
                .getInstance(), false, false));
    }

}
