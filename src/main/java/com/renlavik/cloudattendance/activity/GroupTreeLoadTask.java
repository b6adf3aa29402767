/*
 * Builds the contact tree for the activity's message type in the background and shows it once it
 * is loaded. The root comes from getTreeByMode. Each child node that holds a FriendGroup then gets
 * copies of that group's member nodes attached beneath it. On the main thread the progress dialog
 * closes and the root is stored on the activity. Then either a no-class alert appears, or the
 * adapter is set up and the tree is cached under the message type.
 */
package com.renlavik.cloudattendance.activity;

import android.app.AlertDialog;

import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.UxinApplication;
import com.renlavik.cloudattendance.entity.FriendGroup;
import com.renlavik.cloudattendance.entity.Node;
import com.renlavik.cloudattendance.util.DateUtil;
import com.renlavik.cloudattendance.util.DialogHelper;
import com.renlavik.cloudattendance.util.Logger;

/**
 * 根据消息类型加载通讯录树，并把各班级的成员挂到班级节点下
 *
 */
class GroupTreeLoadTask extends FixedAsyncTask<String, Integer, Node> {
    final GroupTreeActivity activity;

    public GroupTreeLoadTask(GroupTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        DialogHelper.getInstance().showProgress(activity, "正在加载通讯录,请稍后...");
    }

    @Override
    protected Node doInBackground(String... params) {
        return buildTree(params);
    }

    protected Node buildTree(String... params) {
        // The params passed to execute are not read. The tree mode comes from activity.messageType
        // converted to an int.
        final Node selected = activity.database.getTreeByMode(activity.getContext(), DateUtil.toInt(activity.messageType));
        for (Node node : selected.getChildren()) {
            if (node.getData() instanceof FriendGroup) {
                FriendGroup group = (FriendGroup) node.getData();
                Node friends = activity.database
                        .getGroupNode(activity.getContext(),
                                group.getGroupId(), group.getUserType());
                for (Node child : friends.getChildren()) {
                    // Each member node is cloned, and the clone is both given the group node as
                    // parent and added to its children. The nodes returned by getGroupNode are
                    // never themselves attached.
                    Node child2 = child.clone();
                    child2.setParent(node);
                    node.add(child2);
                }
            }

        }

        return selected;
    }

    @Override
    protected void onPostExecute(Node result) {
        onTreeLoaded(result);
    }

    protected void onTreeLoaded(Node selected) {
        try {
            DialogHelper.getInstance().dismissProgress();
            activity.rootNode = selected;
            // An empty root means no classes. The alert's OK handler closes the activity, and
            // nothing is cached in that case.
            if (selected.getChildren().size() == 0) {
                new AlertDialog.Builder(activity).setTitle("提示").setMessage(activity.getContext().getResources().getString(R.string.no_class_tip)).setPositiveButton(R.string.alert_dialog_ok, new GroupTreeNoClassDialogListener(GroupTreeLoadTask.this)).show();

            } else {
                activity.setupAdapter();
                cacheNode(selected);
            }
        } catch (Exception e) {
            // Failures in the adapter setup or caching are printed and not rethrown. The progress
            // dialog has already been dismissed at that point.
            e.printStackTrace();
        }

    }

    /**
     * 按消息类型放入缓存中
     *
     * @param selected：待缓存的数据
     */
    private void cacheNode(final Node selected) {
        UxinApplication application = ((UxinApplication) activity.getApplicationContext());
        // Entries are keyed by the same message type string that chose the tree mode.
        application.getCacheMap().put(activity.messageType, selected);
        Logger.logInfo("数据缓存成功：类型：" + activity.messageType);
    }
}
