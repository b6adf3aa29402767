/*
 * Deletes cached files off the UI thread while a progress dialog is shown, then refreshes the
 * cache list. onPreExecute stores the dialog on the activity. doInBackground hands the
 * List<FileItem> from the first execute argument to the activity's removeFiles. onPostExecute
 * dismisses the dialog and resets the selection state.
 */
package com.renlavik.cloudattendance.activity;

import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.FileItem;

import java.util.List;

public class CacheDeleteTask extends FixedAsyncTask {
    final CacheManagerActivity activity;

    protected CacheDeleteTask(CacheManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        return deleteFiles((List<FileItem>) objects[0]);
    }

    @Override
    protected void onPostExecute(Object o) {
        refreshAfterDelete((Boolean) o);
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog = activity.showProgressDialog("缓冲提示", "正在删除，请稍后...");
    }

    protected Boolean deleteFiles(List<FileItem>... list) {
        activity.removeFiles(list[0]);
        // The result is always true, so the refresh runs whatever removeFiles did.
        return true;
    }

    protected void refreshAfterDelete(Boolean b) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        if (activity.adapter != null) {
            // Nothing is checked after a deletion, so the checked count goes back to 0 and the
            // select-all label below is reset to match.
            activity.adapter.setCheckedCount(0);
            activity.listView.setAdapter(activity.adapter);
            activity.adapter.notifyDataSetChanged();
        }
        // 重置为全选
        if (activity.selectAllButton != null)
            activity.selectAllButton.setText(R.string.select_all);
        // If no files are left after the deletion, the screen switches to the empty view.
        if (activity.adapter.getCount() == 0) {
            activity.showEmptyView(true);
        }
    }
}
