/*
 * Lists the groups of tree mode 8197 and opens one at a time into its members, with a SideBar for
 * jumping within the open group. List clicks go to handleItemClick. It rebuilds rows with
 * buildNodeList on expand and starts JiaZhangZuNodeLoadTask on collapse. buildNodeList also fills
 * adapter.indexMap, which onResult reads to move the list. Only group rows react to clicks.
 * onCreate sets up the list view, SideBar, toast and adapter, then starts the first load.
 */
package com.renlavik.cloudattendance.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.adapter.FriendsListAdapter;
import com.renlavik.cloudattendance.database.FriendTreeManager;
import com.renlavik.cloudattendance.entity.FriendsZhuLiuItem;
import com.renlavik.cloudattendance.entity.Node;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.PinnedSectionListView;
import com.renlavik.cloudattendance.widget.ResultListener;
import com.renlavik.cloudattendance.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

public class FriendsJiaZhangZuActivity extends FriendsAbstractActivity implements View.OnClickListener, ResultListener {

    protected PinnedSectionListView listView;
    protected FriendsListAdapter adapter;
    protected SideBar sideBar;
    protected FriendsListAdapter sectionAdapter;
    protected Node currentNode;
    private Toast toast;

    private TextView toastText;

    /**
     * Child count of the open group, 0 after a collapse; read before each toggle and passed on as
     * the previous count.
     */
    private int childCount = 0;

    /**
     * Builds every top-level group row, with the children of the group matching clickPost by value
     * and type inserted right after it; every other group is marked hidden and childCount is
     * updated.
     */
    private List<Node> buildNodeList(Node clickPost) {
        List<Node> res = new ArrayList<Node>();
        Node node = FriendTreeManager.getInstance().getTreeByMode(FriendsJiaZhangZuActivity.this,
                8197);
        List<Node> menus = node.getChildren();
        for (int i = 0; i < menus.size(); i++) {
            Node n = menus.get(i);
            n.setClickPos(i);
            n.setSectionPosition(i);
            res.add(n);

            if (n.getValue().equals(clickPost.getValue()) && n.getType().equals(clickPost.getType())) {
                n.setHidden(clickPost.isHidden());

                adapter.indexMap.put("first", i);

                List<Node> children = FriendTreeManager.getInstance().getGroupNode(FriendsJiaZhangZuActivity.this,
                        clickPost.getValue(), clickPost.getType()).getChildren();
                childCount = children.size();
                for (int m = 0; m < children.size(); m++) {
                    Node tmp = children.get(m);
                    tmp.setHidden(false);
                    res.add(tmp);

                    if (tmp.isIskeyindex()) {
                        // A keyed child is stored at i + m: for a group at index 2 and a keyed
                        // child at m = 3 the entry is 5, while "end" below is 2 + children.size().
                        adapter.indexMap.put(tmp.getText(), i + m);
                    }

                }
                adapter.indexMap.put("end", i + children.size());
            } else {
                n.setHidden(true);
            }

        }
        return res;
    }

    protected void initToast() {
        toast = new Toast(FriendsJiaZhangZuActivity.this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toastText = new TextView(FriendsJiaZhangZuActivity.this);
        toastText.setTextSize(58);
        toastText.setTextColor(Color.BLACK);
        toast.setView(toastText);
    }

    /**
     * 处理数据项目点击操作
     *
     * @param item
     * @method:handleItemClick
     */
    protected void handleItemClick(FriendsZhuLiuItem item) {
        // Only type 1 (group) items are handled; member rows and any other type fall through with
        // no action.
        if (item != null) {
            if (item.getType() == 1) { // 点击的节点
                adapter.indexMap.clear();
                List<Node> menus = null;
                // Old child count and first visible position are taken before rebuilding, because
                // buildNodeList overwrites childCount.
                int _childCount = this.childCount;
                int _firstItemIndex = listView.getFirstVisiblePosition();
                if (item.getNode().isHidden()) { // true表示收缩
                    listView.setUseZhuLiu(true);
                    item.getNode().setHidden(false);
                    menus = buildNodeList(item.getNode());
                    adapter.setData(menus);
                    adapter.notifyDataSetChanged();
                    setSideBarVisible(sideBar, true);
                    scrollToSection(listView, currentNode, item.getNode(), _childCount, _firstItemIndex);

                } else {
                    listView.setUseZhuLiu(false);
                    // 收起朱六，隐藏侧边SideBar
                    setSideBarVisible(sideBar, false);
                    item.getNode().setHidden(true);
                    childCount = 0;
                    // Collapse reloads through the task with false, where onCreate's first load
                    // passes true.
                    new JiaZhangZuNodeLoadTask(FriendsJiaZhangZuActivity.this, 
                            false, item.getNode(), _childCount, _firstItemIndex).execute();
                }

                // Updated last, so scrollToSection above sees the previously clicked node.
                currentNode = item.getNode();
            }
        }

    }

    protected void showToast(String str) {
        try {
            toastText.setText(str);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onResult(String arg0, int arg1) {
        try {
            showToast(arg0);
            int position = -1;
            // A key missing from indexMap yields null, and unboxing it throws; the catch swallows
            // that, so the letter is toasted but nothing scrolls.
            if (arg0.equals("↑")) // 滑动到最上面
                position = adapter.indexMap.get("first");
            else if (arg0.equals("#"))
                // 滑动到最下面
                position = adapter.indexMap.get("end");
            else
                // 滑动到各个字母分组的位置
                position = adapter.indexMap.get(arg0);

            if (position >= 0)
                listView.setSelection(position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @SuppressLint("NewApi")
    protected void initAdapter() {
        adapter = new FriendsListAdapter(FriendsJiaZhangZuActivity.this);
        setListAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_friendsjiazhang);
        super.initBackButton(FriendsJiaZhangZuActivity.this);
        // The search bar gets AppConfig's type one value.
        setItemClickListener(findViewById(R.id.search_bar), AppConfig.getInstance().getTypeOne());

        listView = (PinnedSectionListView) getListView();

        sideBar = (SideBar) findViewById(R.id.lettersIndexSelectionBar);
        sideBar.setOnTouchingLetterChangedListener(this);
        // 进入好友列表默认隐藏侧边快捷导航
        setSideBarVisible(sideBar, false);
        ((TextView) findViewById(R.id.title)).setText(getResources().getString(R.string.jiazhangzutip));
        initToast();
        initAdapter();
        new JiaZhangZuNodeLoadTask(FriendsJiaZhangZuActivity.this,
                true, null).execute();


    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // No header view is added on this screen, so every position, 0 included, is a data row.
        Node clickNode = (Node) getListView().getAdapter().getItem(position);
        handleItemClick(clickNode.getFriendsZhuLiuItem());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
