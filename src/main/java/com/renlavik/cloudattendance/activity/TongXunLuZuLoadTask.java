/*
 * Loads every contact for FriendsTongXunLuZuActivity and shows it in its contactAdapter. Without a
 * cached tree, it shows a progress dialog and reads the whole contacts node from
 * FriendTreeManager. With a cached tree, it takes the all-node children and sorts the first
 * child's children with NodeComparator. Either list goes through the activity's buildSectionList
 * before showNodes updates the adapter.
 */
package com.renlavik.cloudattendance.activity;

import android.widget.Toast;

import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.database.FriendTreeManager;
import com.renlavik.cloudattendance.entity.Node;
import com.renlavik.cloudattendance.util.DialogHelper;

import java.util.Collections;
import java.util.List;

class TongXunLuZuLoadTask extends FixedAsyncTask<Void, Void, List<Node>> {
    final FriendsTongXunLuZuActivity activity;

    TongXunLuZuLoadTask(FriendsTongXunLuZuActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<Node> doInBackground(Void... params) {
        return loadTongXunLuNodes(params);
    }

    @Override
    protected void onPreExecute() {
        // The dialog shows only when no cached tree exists, which matches the uncached branch of
        // loadTongXunLuNodes.
        if (FriendTreeManager.getInstance().getCachedTree(activity) == null) {
            DialogHelper.getInstance().showProgress(activity, activity.getResources().getString(R.string.loadingtip));
        }
    }

    @Override
    protected void onPostExecute(List<Node> nodes) {
        showNodes(nodes);
    }

    protected List<Node> loadTongXunLuNodes(Void... params) {
        try {
            List<Node> allList;
            if (FriendTreeManager.getInstance().getCachedTree(activity) == null) {
                allList = FriendTreeManager.getInstance().getAllContactsNode(activity).getChildren();
            } else {
                allList = FriendTreeManager.getInstance().getCachedTree(activity).getAllNode().getChildren();
                // Only the first top-level node's children are sorted. An empty list throws here,
                // and the catch turns that into the loading-error toast.
                Collections.sort(allList.get(0).getChildren(), new NodeComparator(this));
            }
            return activity.buildSectionList(allList);
        } catch (Exception e) {
            // A null return makes showNodes show the loading-error toast.
            return null;
        }
    }

    protected void showNodes(List<Node> nodes) {
        try {
            DialogHelper.getInstance().dismissProgress();
            if (nodes != null) {
                activity.contactAdapter.setData(nodes);
                activity.contactAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.loadingerrortip), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Failures while updating the adapter or showing the toast are printed and swallowed.
            e.printStackTrace();
        }
    }
}
