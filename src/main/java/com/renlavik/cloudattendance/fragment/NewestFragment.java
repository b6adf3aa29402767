/*
 * List fragment for recommended items under the base type code. initViews builds the
 * pull-to-refresh list with a SystemRecommendAdapter over items and creates the DAO. Each pull
 * from the end starts a NewestLoadTask, which fetches the next page and appends it. Taps and long
 * presses go through NewestItemCallback, and deletions go through the dialog listeners; all of
 * these reach back into this fragment's package-visible fields.
 */
package com.renlavik.cloudattendance.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.adapter.SystemRecommendAdapter;
import com.renlavik.cloudattendance.adapter.callback.ItemCallback;
import com.renlavik.cloudattendance.database.SystemRecommendDao;
import com.renlavik.cloudattendance.entity.Categorys;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.util.Logger;

/**
 * 系统推荐Fragment
 * 
 */
@SuppressLint("ValidFragment")
public class NewestFragment extends BaseListFragment {

    /**
     * Backing list for the adapter; the load task and the delete listener change it in place.
     */
    Group<XiTongTuiJian> items;
    /**
     * Index of this page's category, passed to refreshCategory when the list is empty or an item
     * is deleted.
     */
    int position;
    SystemRecommendDao dao;
    SystemRecommendAdapter adapter;
    /**
     * Set during field initialization, so it already exists when initViews builds the adapter.
     */
    ItemCallback itemCallback = new NewestItemCallback(this);

    /**
     * Starts with an empty list; categorys stays null and position stays 0.
     */
    public NewestFragment() {
        items = new Group<XiTongTuiJian>();
    }

    /**
     * Keeps the caller's items object itself, not a copy.
     */
    public NewestFragment(Categorys categorys, Group<XiTongTuiJian> items,
                          int position) {
        this.categorys = categorys;
        this.items = items;
        this.position = position;
    }

    @Override
    void initViews() {
        contentView = inflater.inflate(R.layout.common_ptr_list_view, null);
        listView = (PullToRefreshListView) contentView
                .findViewById(R.id.lv_ptr);
        refreshableListView = listView.getRefreshableView();
        adapter = new SystemRecommendAdapter(activity, itemCallback);
        adapter.setItems(items);
        refreshableListView.setAdapter(adapter);
        // Used later by the load task and the delete listener.
        dao = new SystemRecommendDao(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Logger.logInfo("NewestFragment 初始化");
        // Returns the view built in initViews, not the base class's return value.
        return contentView;
    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Each pull starts a new task, and that task ends the refresh animation when it finishes.
        new NewestLoadTask(this).execute();
    }

}
