/*
 * Loads the next page of newest items off the main thread. doInBackground asks the DAO for up to
 * six items, starting at the current list size. onPostExecute stops the refresh animation, then
 * appends the page. If nothing came back, it refreshes the category when the list is empty or
 * shows a toast otherwise.
 */
package com.renlavik.cloudattendance.fragment;

import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

public class NewestLoadTask extends FixedAsyncTask<Void, Void, Group<XiTongTuiJian>> {
    final NewestFragment fragment;

    protected NewestLoadTask(NewestFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The offset is the count already shown: with 12 items loaded, the query starts at 12 and asks
     * for 6 more.
     */
    private Group<XiTongTuiJian> fetchItems() {
        Group<XiTongTuiJian> items = fragment.dao
                .queryPageByType(fragment.activity, fragment.typeCode,
                        fragment.items.size(), 6);
        return items;
    }

    /**
     * Called from onPostExecute on the main thread, where the list and adapter may be changed.
     */
    private void appendItems(Group<XiTongTuiJian> items) {
        fragment.items.addAll(items);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    protected Group<XiTongTuiJian> doInBackground(Void... params) {
        return fetchItems();
    }

    @Override
    protected void onPostExecute(Group<XiTongTuiJian> result) {
        // Stopped before the result is checked, so the pull indicator ends in every branch.
        fragment.listView.onRefreshComplete();
        if (result != null && result.size() > 0) {
            appendItems(result);
        } else {
            // An empty list after an empty fetch hands over to refreshCategory instead of a toast.
            if (fragment.items.size() == 0) {
                KeyboardUtil.refreshCategory(fragment.activity, fragment.position);
            } else {
                fragment.showToast("没有了");
            }
        }
    }
}
