/*
 * List fragment for recommended items of one category. initViews builds the pull-to-refresh list
 * with a RecommendItemAdapter over items2, registers this fragment for taps and long presses, and
 * creates the DAO. A tap opens the item, and a long press opens a delete dialog whose confirm
 * button goes to TypeDeleteListener. A pull from the end starts TypeLoadTask, which fetches the
 * next items for the category's item type and appends them.
 */
package com.renlavik.cloudattendance.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.adapter.EntityListAdapter;
import com.renlavik.cloudattendance.adapter.RecommendItemAdapter;
import com.renlavik.cloudattendance.database.RecommandDao;
import com.renlavik.cloudattendance.entity.Categorys;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.util.Logger;

@SuppressLint("ValidFragment")
public class TypeFragment extends BaseListFragment implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Shared with the adapter, the load task and the delete listener, which change it in place.
     */
    Group<XiTongTuiJian> items2;
    /**
     * Category index passed to refreshCategory when the list is or becomes empty.
     */
    int position2;
    RecommandDao dao2;
    RecommendItemAdapter adapter2;

    /**
     * Leaves categorys null, yet TypeLoadTask reads its item type, so refreshing needs the
     * three-argument constructor.
     */
    public TypeFragment() {
        items2 = new Group<XiTongTuiJian>();
    }

    public TypeFragment(Categorys categorys, Group<XiTongTuiJian> items2,
                        int position2) {
        this.categorys = categorys;
        // Keeps the caller's list object itself, not a copy.
        this.items2 = items2;
        this.position2 = position2;
    }

    @Override
    void initViews() {
        contentView = inflater.inflate(R.layout.common_ptr_list_view, null);
        listView = (PullToRefreshListView) contentView
                .findViewById(R.id.lv_ptr);
        refreshableListView = listView.getRefreshableView();
        refreshableListView.setOnItemClickListener(this);
        // This fragment handles both taps and long presses itself.
        refreshableListView.setOnItemLongClickListener(this);
        adapter2 = new RecommendItemAdapter(activity);
        ((EntityListAdapter) adapter2).setItems(items2);
        refreshableListView.setAdapter(adapter2);
        // The DAO takes no context; the activity is passed on each call instead.
        dao2 = new RecommandDao();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Logger.logInfo("TypeFragment 初始化");
        return contentView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The code treats position 0 as a header row and shifts the rest down by one: with 5
        // items, positions 1 to 5 open items 0 to 4.
        if (position != 0 && position <= adapter2.getCount()) {
            XiTongTuiJian item = (XiTongTuiJian) adapter2.getItem(position - 1);
            KeyboardUtil.openRecommend(activity, item);
        }
    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        new TypeLoadTask(this).execute();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // getItemAtPosition resolves header rows itself, so no offset is subtracted here, unlike
        // onItemClick.
        XiTongTuiJian item = (XiTongTuiJian) parent
                .getItemAtPosition(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("是否删除该记录？").setNegativeButton("取消", null)
                .setPositiveButton(R.string.alert_dialog_ok,
                        new TypeDeleteListener(this, item)).create().show();
        // Returning true consumes the press, so onItemClick does not also fire.
        return true;
    }

}
