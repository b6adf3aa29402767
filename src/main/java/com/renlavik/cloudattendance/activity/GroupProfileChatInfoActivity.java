/*
 * Shows and edits the settings of one group chat: its name, member grid, new-message and save
 * switches, clearing records, and leaving. onCreate reads group_id and group_name from the intent,
 * creates the DAOs and calls initViews, which wires the controls and then calls loadGroupInfo.
 * loadGroupInfo fills members and friendGroup from the local database and falls back to
 * loadMembersFromServer when no member rows are found. Server actions go through GroupNetworkApi
 * after a wait message is shown, with listener objects that receive this activity. A receiver for
 * group notices is registered in onCreate and removed in onDestroy.
 */
package com.renlavik.cloudattendance.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;

import com.android.volley.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.adapter.FriendGroupAdapter;
import com.renlavik.cloudattendance.api.GroupNetworkApi;
import com.renlavik.cloudattendance.database.AppDbo;
import com.renlavik.cloudattendance.database.FriendDao;
import com.renlavik.cloudattendance.database.GroupDao;
import com.renlavik.cloudattendance.database.GroupFriendDao;
import com.renlavik.cloudattendance.database.LatestMessageDao;
import com.renlavik.cloudattendance.database.MessageDao;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.FriendGroup;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import java.util.List;
import java.util.Map;
import android.support.v4.util.ArrayMap;

/**
 * 群聊天设置页面
 */
public class GroupProfileChatInfoActivity extends BaseActivity {

    /**
     * onActivityResult compares these with the result code it gets back.
     */
    public static final int RENAME_REQUEST_CODE = 0;
    public static final int STATE_REQUEST_CODE = 1;

    String groupId;
    String groupName;
    String currentUserId;
    /**
     * initViews hands this same list object to memberAdapter. loadGroupInfo clears and refills it
     * rather than replacing it.
     */
    Group<Friend> members = new Group<Friend>();//人员列表
    FriendGroupAdapter memberAdapter;
    GridView memberGrid;
    private ProgressDialog progressDialog;
    private Switch newMsgSwitch;
    Switch saveSwitch;
    private Context context;
    private MessageDao groupChatDao;
    private LatestMessageDao conversationDao;
    GroupDao groupDao;
    private FriendDao friendDao;
    /**
     * This is set only when local member rows exist. When it is null, loadGroupInfo goes to the
     * server. setSaveFlag and exitOrDisbandGroup read it.
     */
    FriendGroup friendGroup;
    // 切换是否需要触发保存事件的判断标志位
    boolean saveOnToggle = true;

    private BroadcastReceiver groupNotifyReceiver = new GroupNotifyReceiver(this);


    /**
     * 取代用户数据的creator，改成第一个.
     * @param gs 源数据
     * @param creator creatorid
     * @return
     */
    private Group<Friend> sortCreatorFirst(Group<Friend> gs, String creator){
        // Two passes keep the original order within each part: members B, C, D with creator C give
        // C, B, D. Every entry that matches the creator moves forward, and a null creator matches
        // none, so the order stays. On an exception the partly built list is returned.
        Group<Friend> gsNew = new Group<Friend>();
        try {

            for (Friend f : gs) {
                if (f.getUserId().equals(creator)) {
                    gsNew.add(f);
                }
            }

            for (Friend f : gs) {
                if (!f.getUserId().equals(creator)) {
                    gsNew.add(f);
                }
            }
            return gsNew;
        }catch(Exception ex){

        }

        return gsNew;
    }
    /**
     * 修改群名字
     *
     * @param newName
     */
    private void updateGroupName(final String newName) {
        // The wait message shows until RenameSuccessListener, which keeps newName, handles the
        // reply; errors go to the default listener.
        super.showProgressMessage(this.getResources().getString(R.string.waiting));

        RenameSuccessListener secLis = new RenameSuccessListener(this, newName);

        GroupNetworkApi.GroupApi.renameGroup(this, groupId, newName, secLis, this.defaultErrorListener());
    }

    /**
     * 开启或关闭新消息提醒
     *
     * @param enabled
     */
    void setNewMsgEnabled(final boolean enabled) {
        super.showProgressMessage(this.getResources().getString(R.string.waiting));

        ToggleOnSuccessListener secLisOn = new ToggleOnSuccessListener(this);
        ToggleOffSuccessListener secLisOff = new ToggleOffSuccessListener(this);

        // Only one pair is used. Disabling uses the off listener and the close-error listener;
        // enabling uses the on listener and the open-error listener.
        if (!enabled) {//不可用
            GroupNetworkApi.GroupApi.disableNewMsgNotify(this, groupId, secLisOff, this.closeNotifyErrorListener());
        }else{
            GroupNetworkApi.GroupApi.enableNewMsgNotify(this, groupId, secLisOn, this.openNotifyErrorListener());
        }
    }

    /**
     * Stores the switch state as "1" or "0" in friendGroup. It then inserts a group row when none
     * exists for groupId and updates the row otherwise. friendGroup must already be loaded.
     */
    void setSaveFlag(boolean flag) {
        GroupDao gdao = new GroupDao();
        if (gdao.findGroupRow(this, groupId) == null) {
            if (flag) {
                friendGroup.setSave("1");
            } else {
                friendGroup.setSave("0");
            }
            gdao.insertGroup(this, friendGroup);
        } else {
            if (flag) {
                friendGroup.setSave("1");
            } else {
                friendGroup.setSave("0");
            }
            gdao.updateGroup(this, friendGroup);
        }
    }

    // 转义SQL字符串中的单引号
    private static String escapeSql(String value) {
        // loadGroupInfo builds its SQL by joining strings, so each quote is doubled: it's becomes
        // it''s. Null stays null.
        return value == null ? null : value.replace("'", "''");
    }

    private void initViews() {
        super.initTitleBar();

        ((TextView) this.findViewById(R.id.title)).setText(R.string.group_member);//群成员

        newMsgSwitch = (Switch) findViewById(R.id.switch_new_msg);
        saveSwitch = (Switch) findViewById(R.id.switch_save);
        // Only the message switch is wired here. The save switch gets its listener in
        // loadGroupInfo, after its first state is set.
        newMsgSwitch.setOnCheckedChangeListener(new NewMsgCheckedListener(this));

        this.findViewById(R.id.delete_and_exit_btn).setOnClickListener(new DeleteExitClickListener(this));
        this.findViewById(R.id.group_name_layout).setOnClickListener(new GroupNameClickListener(this));
        this.findViewById(R.id.group_set_layout).setOnClickListener(new GroupSetClickListener(this));

        // 显示群组成员列表
        memberAdapter = new FriendGroupAdapter(this);
        memberGrid = (GridView)findViewById(R.id.gridViewMember);
        memberGrid.setAdapter(memberAdapter);

        memberAdapter.setItems(members);

        PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader.getInstance(), false, false);
        memberGrid.setOnScrollListener(listener);


        memberGrid.setOnItemClickListener(new GridItemClickListener(this));
        memberGrid.setOnItemLongClickListener(new GridItemLongClickListener(this));

        this.loadGroupInfo();
    }

    final void loadGroupInfo(){
        try {
            // Clears any progress left by an earlier server load before the local database is
            // read.
            hideProgress();

            GroupDao gdao = new GroupDao();
            // Only a row with group_type 'CG' for this group counts. Without one the screen is not
            // changed, and friendGroup decides the next step.
            String sContition = " where g_id='" + escapeSql(groupId) + "' and group_type='CG'";
            Group<Group> gsG = gdao.queryGroupObjects(this, sContition);
            if (gsG != null && gsG.size() > 0) {
                Group g = gsG.get(0);
                GroupFriendDao gfriendDao = new GroupFriendDao();

                String sContitionFriendId = "select * from t_groupFriend where g_id='" + escapeSql(groupId) + "'";
                
                List<ArrayMap> groupf = AppDbo.getInstance(this).sqlQueryObjectList(sContitionFriendId);//查询组员sql

                List<FriendGroup> gsF = gfriendDao.toFriendGroups(groupf);

                if (gsF.size() > 0) {
                    // The first member row becomes friendGroup. Its name, save flag and creator
                    // are then taken from the group row.
                    friendGroup = gsF.get(0);
                    friendGroup.setGroupName(g.getGROUPNAME());
                    friendGroup.setSave(g.getSave());
                    friendGroup.setCreatorId(g.getCREATEID());
                    friendGroup.setUserType("CG");
                }

                ((TextView) findViewById(R.id.group_name)).setText(g.getGROUPNAME());

                //显示组员信息

                Group<Friend> gsNew = new Group<Friend>();

                for (FriendGroup fg: gsF) {
                    // Each member row is looked up in the local friend table, and the grid shows
                    // these Friend objects.
                    Friend friend = friendDao.getFriendById(this, fg.getUserId());
                    gsNew.add(friend);//friend 补到gsNew
                }

                gsNew = sortCreatorFirst(gsNew, g.getCREATEID());//把creator的放在第一个

                String currentUserId = UserProviderHelper.getCurrentUser(this).getUserId();
                // The creator gets both an "add" and a "del" placeholder after the members; anyone
                // else gets only "add". A creator with 3 members sees 5 cells.
                if (currentUserId.equals(g.getCREATEID())) {//创建人增加删除按钮，其他人增加“+”，按钮.
                    Friend friend = new Friend();
                    friend.setUserId("add");//"+"或"-"符号
                    Friend friend_del = new Friend();
                    friend_del.setUserId("del");//"+"或"-"符号
                    gsNew.add(friend);
                    gsNew.add(friend_del);
                } else {
                    Friend friend = new Friend();
                    friend.setUserId("add");//"+"或"-"符号
                    gsNew.add(friend);
                }

                members.clear();

                members.addAll(gsNew);//把友元添加到列表

                memberAdapter.notifyDataSetChanged();

            }

            // With no local member data, the server load takes over and the switch setup below is
            // skipped.
            if (friendGroup == null) {
                //从服务器加载成员列表
                this.loadMembersFromServer();
                return;
            } else {
                // 如果本地有成员数据，则按照本地的成员数据显示
            }

            String save = friendGroup.getSave();
            boolean sb = false;
            if (!TextUtils.isEmpty(save)) {
                if ("1".equals(save)) {
                    sb = true;
                }
            }

            // The listener is removed while the stored state is applied, so setChecked does not
            // start a save. It is attached again afterwards.
            saveSwitch.setOnCheckedChangeListener(null);
            saveSwitch.setChecked(sb);
            this.saveOnToggle = true;
            saveSwitch.setOnCheckedChangeListener(new SaveCheckedListener(this));

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * 从服务器加载群成员
     */
    private void loadMembersFromServer() {
        LoadGroupSuccessListener secLis = new LoadGroupSuccessListener(this);
        LoadGroupErrorListener errLis = new LoadGroupErrorListener(this);

        this.showProgress(R.string.waiting);

        // The success listener and both error listeners get this activity. errLis is passed in
        // addition to the default error listener.
        GroupNetworkApi.GroupApi.loadGroupMembers(this.getActivityContext(), groupId,
                secLis, this.defaultErrorListener(), errLis);
    }

    /**
     * 清空聊天记录
     */
    final void clearChatRecords() {
        // Removes the conversation's latest-message entry, then its messages, then the local group
        // row. A failure part way is printed and leaves the later steps undone.
        try {
            conversationDao.deleteByChat(this,
                    groupId, groupId,
                    "1", "");
            groupChatDao.deleteConversation(this, "1",
                    groupId, groupId);

            groupDao.deleteGroup(this, groupId);//清空群组列表
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解散或退出群聊
     */
    final void exitOrDisbandGroup() {
        super.showProgressMessage(this.getResources().getString(R.string.waiting));

        ExitGroupSuccessListener secLis = new ExitGroupSuccessListener(this);

        // The creator disbands the group and anyone else quits it; both cases share one success
        // listener and one error listener. This needs friendGroup, which exists only once local
        // member data was found.
        if ((UserProviderHelper.getCurrentUser(this)).getUserId().equals(friendGroup.getCreatorId())) {
            //群主,解散
            GroupNetworkApi.GroupApi.dismissGroup(this, groupId, secLis, this.exitGroupErrorListener());
        } else {
            //群员，退出
            GroupNetworkApi.GroupApi.quitGroup(this, groupId, secLis, this.exitGroupErrorListener());
        }
    }

    /**
     * 开启群消息提醒失败的提示信息
     * @return
     */
    protected Response.ErrorListener openNotifyErrorListener() {
        return new OpenErrorListener(this);
    }

    /**
     * 关闭群消息提醒失败的提示信息
     * @return
     */
    protected Response.ErrorListener closeNotifyErrorListener() {
        return new CloseErrorListener(this);
    }
    /**
     * 退出/解散群失败的提示信息
     * @return
     */
    protected Response.ErrorListener exitGroupErrorListener() {
        return new ExitGroupErrorListener(this);
    }

    public ProgressDialog showProgressDialog() {
        // The dialog is built once and reused. Back can cancel it; a touch outside cannot.
        if (progressDialog == null) {
            ProgressDialog dia = new ProgressDialog(this);
            dia.setMessage(getString(R.string.waiting));
            dia.setIndeterminate(true);
            dia.setCancelable(true);
            dia.setCanceledOnTouchOutside(false);
            progressDialog = dia;
        }
        progressDialog.show();
        return progressDialog;
    }

    public void dismissProgressDialog() {
        super.dismissProgressDialog();
        // Ignores the errors from a dialog that was never built or whose window is already gone.
        try {
            progressDialog.dismiss();
        } catch (IllegalArgumentException | NullPointerException e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            // The new name from the "new_name" extra is shown and written to the local group row.
            // It is then returned to the caller with RESULT_OK.
            case RENAME_REQUEST_CODE://群名修改成功
                if (data != null) {
                    String newName = data.getStringExtra("new_name");
                    groupName = newName;
                    ((TextView) this.findViewById(R.id.group_name)).setText(newName);//修改group名称
                    // 修改数据库
                    try {
                        groupDao.updateGroupName(this, groupId, newName);

                        Intent intent = new Intent(GroupProfileChatInfoActivity.this, GroupProfileChatInfoActivity.class);
                        intent.putExtra("new_name", newName);
                        this.setResult(Activity.RESULT_OK, intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case STATE_REQUEST_CODE:
                if (data != null) {
                    String state = data.getStringExtra("state");
                    String newGroupId = data.getStringExtra("group_id");

                    // Reloads only when state is "true" and a new group id came back. friendGroup
                    // is cleared first, so loadGroupInfo goes to the server if the new group has
                    // no local rows.
                    if (!TextUtils.isEmpty(state) && "true".equals(state) && !TextUtils.isEmpty(newGroupId)) {
                        groupId = newGroupId;
                        friendGroup = null;
                        //重新加载成员
                        loadGroupInfo();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_group_profile_chatinfo);
        context = this;

        // Without extras no DAO or view is set up, so the screen stays empty.
        if (this.getIntent().getExtras() != null) {
            groupId = this.getIntent().getExtras().getString("group_id");

            groupName = this.getIntent().getExtras().getString("group_name");

            Logger.logInfo("groupId=" + groupId + ";groupName=" + groupName);

            groupChatDao = new MessageDao();
            groupDao = new GroupDao();
            conversationDao = new LatestMessageDao();
            friendDao = new FriendDao();

            this.initViews();
        }

        // This fills the currentUserId field. loadGroupInfo uses its own local variable of the
        // same name.
        User user = UserProviderHelper.getCurrentUser(getActivityContext());
        if (user != null) {
            currentUserId = user.getUserId();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadcastgroupnotify");
        // The receiver listens for the "broadcastgroupnotify" action, and onDestroy unregisters
        // it.
        this.registerReceiver(groupNotifyReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        this.unregisterReceiver(groupNotifyReceiver);

        super.onDestroy();
    }
}
