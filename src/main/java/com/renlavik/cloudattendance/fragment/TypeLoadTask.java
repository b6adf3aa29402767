/*
 * Loads more items for the category off the main thread. doInBackground queries the DAO by the
 * category's item type, using the current list size as the offset. onPostExecute stops the refresh
 * and appends a non-empty result. If nothing came back, it refreshes the category when the list is
 * empty or shows a toast otherwise.
 */
package com.renlavik.cloudattendance.fragment;

import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

public class TypeLoadTask extends FixedAsyncTask<Void, Void, Group<XiTongTuiJian>> {
    final TypeFragment fragment;

    protected TypeLoadTask(TypeFragment fragment) {
        this.fragment = fragment;
    }

    private Group<XiTongTuiJian> fetchItems() {
        // Only the offset is passed and the DAO decides the page size; for example, with 8 items
        // shown the query starts at 8. categorys must be set.
        Group<XiTongTuiJian> items = fragment.dao2.queryByItemType(
                fragment.activity, fragment.categorys.getItem_type(),
                fragment.items2.size());
        return items;
    }

    private void appendItems(Group<XiTongTuiJian> items) {
        // Runs from onPostExecute on the main thread, where the list and adapter may be changed.
        fragment.items2.addAll(items);
        fragment.adapter2.notifyDataSetChanged();
    }

    @Override
    protected Group<XiTongTuiJian> doInBackground(
            Void... params) {
        return fetchItems();
    }

    @Override
    protected void onPostExecute(Group<XiTongTuiJian> result) {
        // Stopped before the result is checked, so the pull indicator ends in every branch.
        fragment.listView.onRefreshComplete();
        if (result != null && result.size() > 0) {
            appendItems(result);
        } else {
            // No items at all after an empty fetch hands over to refreshCategory; otherwise the
            // user is told there are no more.
            if (fragment.items2.size() == 0) {
                KeyboardUtil.refreshCategory(fragment.activity, fragment.position2);
            } else {
                fragment.showToast("没有了");
            }
        }
    }
}
