/*
 * Rebuilds the friends screen's section list from the top-level children of the friend tree in
 * mode 8196. loadChildren copies those nodes into a new list, numbers each with its index as
 * section position, and resets its selection when clearSelection is set. When clearing with
 * exactly one section, showChildren opens that section through handleItemClick. Otherwise it fills
 * activity.adapter. After a non-clearing load it also scrolls the list toward parentNode using
 * count and limit.
 */
package com.renlavik.cloudattendance.activity;

import android.widget.Toast;

import com.valrivel.common.async.FixedAsyncTask;
import com.valrivel.common.utils.StringUtil;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.database.FriendTreeManager;
import com.renlavik.cloudattendance.entity.Node;
import com.renlavik.cloudattendance.util.DialogHelper;

import java.util.ArrayList;
import java.util.List;

class FriendsNodeLoadTask extends FixedAsyncTask<Void, Void, List<Node>> {
    final FriendsActivity activity;
    boolean clearSelection = false;
    Node parentNode;
    /**
     * count and limit reach only scrollToSection, and only on the non-clearing path; the
     * three-argument constructor leaves both at 0.
     */
    int count;
    int limit;

    public FriendsNodeLoadTask(FriendsActivity activity, boolean clearSelection, Node parentNode) {
        this.activity = activity;
        this.clearSelection = clearSelection;
        this.parentNode = parentNode;
    }

    public FriendsNodeLoadTask(FriendsActivity activity, boolean clearSelection, Node parentNode,int count, int limit) {
        this.activity = activity;
        this.clearSelection = clearSelection;
        this.parentNode = parentNode;
        this.count= count;
        this.limit= limit;
    }

    @Override
    protected List<Node> doInBackground(Void... params) {
        return loadChildren(params);
    }

    @Override
    protected void onPreExecute() {
        // The progress dialog appears only when no tree is cached yet; showChildren dismisses it
        // in either case.
        if (FriendTreeManager.getInstance().getCachedTree(activity) == null) {
            DialogHelper.getInstance().showProgress(activity, activity.getResources().getString(R.string.loadingtip));
        }
    }

    @Override
    protected void onPostExecute(List<Node> result) {
        showChildren(result);
    }

    protected List<Node> loadChildren(Void... params) {
        try {
            List<Node> sectionList = new ArrayList<Node>();
            List<Node> list = FriendTreeManager.getInstance().getTreeByMode(activity,
                    StringUtil.parseInt(Integer.valueOf(8196))).getChildren();
            for (int i = 0; i < list.size(); i++) {
                Node node = list.get(i);
                if (clearSelection) {
                    // Resetting sets the chosen count to 0, hides the section and turns its check
                    // state OFF, so a clearing load starts with nothing selected.
                    node.setChoseRenShu(0);
                    node.setHidden(true);
                    node.setCheck_state(Node.CheckState.OFF);
                }
                // Section position equals list index; the third section gets 2.
                node.setSectionPosition(i);
                sectionList.add(node);
            }
            return sectionList;
        } catch (Exception e) {
            // A null return makes showChildren show the loading-error toast instead of touching
            // the adapter.
            return null;
        }
    }

    protected void showChildren(List<Node> list) {
        try {
            DialogHelper.getInstance().dismissProgress();
            if (list != null) {
                if (clearSelection) {
                    // A single section is opened at once instead of being shown as a one-row list.
                    if (list.size() == 1) {
                        activity.handleItemClick(list.get(0).getFriendsZhuLiuItem());
                    } else {
                        activity.adapter.setData(list);
                        activity.adapter.notifyDataSetChanged();
                    }
                } else {
                    activity.adapter.setData(list);
                    activity.adapter.notifyDataSetChanged();
                    activity.scrollToSection(activity.listView,activity.currentNode, parentNode,count,limit);
                }
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.loadingerrortip), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Errors while updating the adapter, opening the item or scrolling are printed and
            // swallowed.
            e.printStackTrace();
        }
    }
}
