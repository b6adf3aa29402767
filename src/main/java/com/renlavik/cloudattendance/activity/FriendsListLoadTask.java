/*
 * Loads the top-level children of the friend tree in mode 8196 and puts them into the activity's
 * sectionAdapter. A progress dialog covers the load. showNodes dismisses it first, then either
 * updates the adapter or shows a loading-error toast.
 */
package com.renlavik.cloudattendance.activity;

import android.widget.Toast;

import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.database.FriendTreeManager;
import com.renlavik.cloudattendance.entity.Node;
import com.renlavik.cloudattendance.util.DialogHelper;

import java.util.List;

class FriendsListLoadTask extends FixedAsyncTask<Void, Void, List<Node>> {
    final FriendsActivity activity;

    private FriendsListLoadTask(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<Node> doInBackground(Void... params) {
        return loadNodes(params);
    }

    @Override
    protected void onPreExecute() {
        DialogHelper.getInstance().showProgress(activity, activity.getResources().getString(R.string.loadingtip));
    }

    @Override
    protected void onPostExecute(List<Node> result) {
        showNodes(result);
    }

    protected List<Node> loadNodes(Void... params) {
        List<Node> nodes = null;
        try {
            // Any exception, including one thrown when getTreeByMode gives no tree, leaves nodes
            // null. showNodes reports that null as a loading error.
            nodes = FriendTreeManager.getInstance().getTreeByMode(activity, 8196).getChildren();
        } catch (Exception e) {
        }
        return nodes;
    }

    protected void showNodes(List<Node> nodes) {
        try {
            DialogHelper.getInstance().dismissProgress();
            if (nodes != null) {
                activity.sectionAdapter.setData(nodes);
                activity.sectionAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.loadingerrortip), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Failures while updating the adapter or showing the toast are printed and swallowed,
            // so the task never throws on the UI side.
            e.printStackTrace();
        }
    }
}
