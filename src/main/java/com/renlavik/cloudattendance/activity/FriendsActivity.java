/*
 * Shows the contact list as top-level groups from FriendTreeManager, and buildNodeList expands
 * only one of them at a time into its member rows. A list click or a posted FriendsEvent reaches
 * handleItemClick. It either rebuilds the rows in place or hands a collapse to
 * FriendsNodeLoadTask, and a member row opens FriendProfileActivity instead. buildNodeList also
 * fills adapter.indexMap, which onResult reads when the SideBar reports a letter, so the bar is
 * shown only while a group is open. A header view carries the search bar and four group buttons,
 * and refreshContacts starts a server sync of contacts.
 */
package com.renlavik.cloudattendance.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.valrivel.common.utils.StringUtil;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.adapter.FriendsListAdapter;
import com.renlavik.cloudattendance.api.client.ContactApi;
import com.renlavik.cloudattendance.chat.FriendsLinkManager;
import com.renlavik.cloudattendance.chat.event.FriendsEvent;
import com.renlavik.cloudattendance.database.AppDbo;
import com.renlavik.cloudattendance.database.FriendTreeManager;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.FriendsZhuLiuItem;
import com.renlavik.cloudattendance.entity.Node;
import com.renlavik.cloudattendance.util.DialogHelper;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.PinnedSectionListView;
import com.renlavik.cloudattendance.util.UserProviderHelper;
import com.renlavik.cloudattendance.widget.ResultListener;
import com.renlavik.cloudattendance.widget.SideBar;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FriendsActivity extends FriendsAbstractActivity implements View.OnClickListener, ResultListener {

    PinnedSectionListView listView;
    FriendsListAdapter adapter;
    private Toast toast;
    private TextView toastText;
    private SideBar sideBar;
    FriendsListAdapter sectionAdapter;
    Node currentNode;
    FriendsLinkManager friendsManager;
    /**
     * 数据列表更新的标志
     */
    private View updatingFlag;
    /**
     * Child count of the group opened by the last buildNodeList call, reset to 0 on collapse;
     * handleItemClick reads it before changing it and passes it on as the previous count.
     */
    private int childCount = 0;
    /**
     * Both sync callbacks hold a reference to this activity; refreshContacts hands them to
     * ContactApi.syncContacts.
     */
    protected Response.Listener<Void> successListener = new ContactsSyncSuccessListener(this);
    private Response.ErrorListener errorListener = new ContactsSyncErrorListener(this);


    /**
     * Rebuilds the flat row list: every top-level group, with the children of the group matching
     * clickPost by value and type inserted directly after it. Every other group is marked hidden.
     * It also stores childCount and fills adapter.indexMap, which handleItemClick clears
     * beforehand.
     */
    private List<Node> buildNodeList(Node clickPost) {
        List<Node> res = new ArrayList<Node>();
        Node node = FriendTreeManager.getInstance().getTreeByMode(this, 8196);
        List<Node> menus = node.getChildren();
        for (int i = 0; i < menus.size(); i++) {
            Node n = menus.get(i);
            // clickPos and sectionPosition take the group's index among groups, not its row in
            // res; groups after the open one sit childCount rows further down in res.
            n.setClickPos(i);
            n.setSectionPosition(i);
            res.add(n);

            if (n.getValue().equals(clickPost.getValue()) && n.getType().equals(clickPost.getType())) {
                // The matched group takes the clicked node's hidden flag, which handleItemClick
                // has just set to false.
                n.setHidden(clickPost.isHidden());

                adapter.indexMap.put("first", i);

                List<Node> children = FriendTreeManager.getInstance().getGroupNode(this, clickPost.getValue(), clickPost.getType()).getChildren();
                childCount = children.size();
                for (int m = 0; m < children.size(); m++) {
                    Node tmp = children.get(m);
                    // Each child is forced visible, whatever state an earlier build left it in.
                    tmp.setHidden(false);
                    res.add(tmp);

                    if (tmp.isIskeyindex()) {
                        // Keyed children map to their res index i + 1 + m.
                        adapter.indexMap.put(tmp.getText(), i + 1 + m);
                    }

                }
                // Example: a group at index 2 with 5 children gives first=2, end=7 (the res index
                // of its last child), and a keyed child at m=3 maps to 6.
                adapter.indexMap.put("end", i + children.size());
            } else {
                n.setHidden(true);
            }

        }
        return res;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 绑定栏目的按钮事件
     *
     * @param view
     */
    private void bindButtons(View view) {
        // A missing id makes findViewById return null and setOnClickListener throw; the catch
        // keeps the header usable, but buttons after the failing one stay unbound.
        try {
            view.findViewById(R.id.buttonjiazhangzu).setOnClickListener(new JiaZhangZuClickListener(this));
            view.findViewById(R.id.buttontongxunlu).setOnClickListener(new TongXunLuZuClickListener(this));
            view.findViewById(R.id.buttonjiaoshizu).setOnClickListener(new JiaoShiZuClickListener(this));
            view.findViewById(R.id.buttonwodequnzu).setOnClickListener(new WoDeQunZuClickListener(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 处理数据项目点击操作
     *
     * @param item
     * @method:handleItemClick
     */
    void handleItemClick(FriendsZhuLiuItem item) {
        // Type 1 items are group rows that toggle expansion, type 0 items are member rows that
        // open a profile, and any other type is ignored.
        if (item != null) {
            if (item.getType() == 1) { // 点击的节点
                // Cleared before either branch so letter positions from the previous layout don't
                // survive the toggle.
                adapter.indexMap.clear();
                List<Node> menus = null;
                // The old child count and first visible row are captured before any rebuild,
                // because buildNodeList overwrites childCount; both go to scrollToSection or the
                // load task.
                int _childCount = this.childCount;
                int _firstItemIndex = listView.getFirstVisiblePosition();
                if (item.getNode().isHidden()) { // true表示收缩
                    // Expanding runs on this thread: rows are rebuilt and the adapter notified
                    // before scrollToSection, so the scroll sees the new rows.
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
                    // Collapsing reloads through the task with false, where onCreate's first load
                    // passes true.
                    new FriendsNodeLoadTask(FriendsActivity.this,
                            false, item.getNode(), _childCount, _firstItemIndex).execute();

                }

                // Set after both branches, so scrollToSection above receives the previously
                // clicked node, not this one.
                currentNode = item.getNode();
            } else if (item.getType() == 0) {
                Intent intent = new Intent(FriendsActivity.this, FriendProfileActivity.class);
                intent.putExtra("person_id", item.getNode().getValue());
                startActivity(intent);
            }
        }

    }

    /**
     * 设置数据列表更新的标志
     *
     * @param isVisible true 显示
     */
    public void setUpdatingFlagVisible(boolean isVisible) {
        // Only GONE and VISIBLE are switched; a flag left INVISIBLE is changed by neither call.
        // updatingFlag is bound in initActionBar, so this needs onCreate to have run.
        if (isVisible && View.GONE == updatingFlag.getVisibility()) {
            updatingFlag.setVisibility(View.VISIBLE);
        } else if (!isVisible && View.VISIBLE == updatingFlag.getVisibility()) {
            updatingFlag.setVisibility(View.GONE);
        }
    }

    private View createHeaderView() {
        View headerView = View.inflate(FriendsActivity.this, R.layout.friend_link, null);
        // The search bar here gets an empty type string, where the group screens pass an AppConfig
        // type.
        setItemClickListener(headerView.findViewById(R.id.search_bar), "");
        bindButtons(headerView);
        return headerView;
    }

    private void initActionBar() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("showtabtip");
        // The flag is shown only when the current user's flag_of_updating reads exactly "true".
        if (StringUtil.getNotNullStr(UserProviderHelper.getCurrentUser(this).getFlag_of_updating()).equals("true")) {
            findViewById(R.id.flag_of_updating).setVisibility(View.VISIBLE);
        } else
            findViewById(R.id.flag_of_updating).setVisibility(View.GONE);
        if (StringUtil.getNotNullStr(UserProviderHelper.getCurrentUser(this).getFlag_of_updating()).equals("true")) {
            findViewById(R.id.flag_of_updating).setVisibility(View.VISIBLE);
        } else
            findViewById(R.id.flag_of_updating).setVisibility(View.GONE);
        Button btnComplete = (Button) this.findViewById(R.id.btn_right2);
        btnComplete.setVisibility(View.VISIBLE);
        btnComplete.setOnClickListener(new ContactsRefreshClickListener(this));
        updatingFlag = findViewById(R.id.flag_of_updating);
    }

    /**
     * 刷新通讯录
     */
    final void refreshContacts() {
        // 同步服务器端通讯录
        String timestr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Logger.logInfo("开始更新通讯录，开始时间:" + timestr);
        // A progress dialog is shown before the request; successListener and errorListener receive
        // the outcome.
        DialogHelper.getInstance().showProgress(FriendsActivity.this, "正在加载通讯录,请稍后...");
        ContactApi.syncContacts(this, successListener, errorListener);
    }

    private void initToast() {
        // One Toast and TextView are made once and reused; showToast only swaps the text, so fast
        // SideBar letter changes share the same toast.
        toast = new Toast(FriendsActivity.this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toastText = new TextView(FriendsActivity.this);
        toastText.setTextSize(58);
        toastText.setTextColor(Color.BLACK);
        toast.setView(toastText);
    }

    @SuppressLint("NewApi")
    private void initListView() {
        adapter = new FriendsListAdapter(FriendsActivity.this);
        // Both pause flags are false, so image loading keeps running while the list scrolls or
        // flings.
        getListView().setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, false, null));
        setListAdapter(adapter);
    }

    /**
     * 向好友表批量插入测试数据
     */
    protected void hideKeyboard() {
        // Logs a start time, then bulk-inserts 10000 Friend rows with f_id values "0" to "9999"
        // into t_friend and logs the end time.
        String timestr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Logger.logInfo("测试插入数据，开始时间:" + timestr);
        List<Friend> serverList = new ArrayList<>();
        Friend bean = null;
        for (int i = 0; i < 10000; i++) {
            bean = new Friend();
            bean.setUserId(i + "");
            serverList.add(bean);
        }

        int _trueMount = 0;

        int size = serverList.size();
        SQLiteDatabase db = AppDbo.getInstance(this).getWritableDatabase();
        // All inserts share one transaction and one compiled statement; if anything throws,
        // setTransactionSuccessful is skipped, so endTransaction in finally rolls back, and the
        // statement is closed either way.
        db.beginTransaction();
        SQLiteStatement stat = null;
        try {
            stat = db
                    .compileStatement("insert into  t_friend ('f_id') values (?)");
            for (int i = 0; i < size; i++) {
                stat.bindString(1, serverList.get(i).getUserId());
                // executeInsert returns -1 on failure; the failure is logged and the loop goes on.
                if (stat.executeInsert() == -1) {
                    Logger.logError("插入失败");
                }
                _trueMount++;
            }
            db.setTransactionSuccessful();
        } finally {
            if (stat != null) {
                stat.close();
            }
            db.endTransaction();
        }

        timestr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Logger.logInfo("测试插入数据，size=" + _trueMount + " 结束时间:" + timestr);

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
            // The letter is toasted even when no position is found for it.
            showToast(arg0);
            int position = -1;
            // indexMap.get returns null for any key buildNodeList never stored, such as a letter
            // while no group is open; unboxing it throws NullPointerException, the catch swallows
            // it and nothing scrolls.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_friendszhuliu);
        // initActionBar looks up views, so the layout must be set first.
        initActionBar();
        listView = (PinnedSectionListView) getListView();
        // The header is added before initListView sets the adapter, as older ListView versions
        // require; it makes row 0 the header.
        listView.addHeaderView(createHeaderView());

        sideBar = (SideBar) findViewById(R.id.lettersIndexSelectionBar);
        sideBar.setOnTouchingLetterChangedListener(this);
        // 进入好友列表默认隐藏侧边快捷导航
        setSideBarVisible(sideBar, false);
        ((TextView) findViewById(R.id.title)).setText(getResources().getString(
                R.string.lianxirentip));
        initToast();
        initListView();
        // First load passes true and no node; the EventBus registration below is undone in
        // onDestroy.
        new FriendsNodeLoadTask(FriendsActivity.this, true, null).execute(new Void[0]);
        friendsManager = new FriendsLinkManager();

        EventBus.getDefault().register(FriendsActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(FriendsActivity.this);

    }

    public void onEvent(FriendsEvent event) {
        // FriendsEvent posts are handled exactly like list clicks.
        handleItemClick(event.data);
    }

    /**
     * 重写事件监听函数，实现对按键的监听
     *
     * @see KeyEvent#KEYCODE_BACK
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts the home screen instead, and super.onKeyDown is not called, so the activity
        // is not finished and stays in the back stack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Row 0 is the header view and is ignored. Other rows are read through
        // getListView().getAdapter(), the header-wrapping adapter, so position needs no offset.
        if (position == 0) {

        } else {
            Node clickNode = (Node) getListView().getAdapter().getItem(position);
            handleItemClick(clickNode.getFriendsZhuLiuItem());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(sideBar!=null) {
            sideBar.resetSections();
        }
        // friendsManager is created in onCreate and bound again on every resume.
        friendsManager.bind(FriendsActivity.this);
    }

}
