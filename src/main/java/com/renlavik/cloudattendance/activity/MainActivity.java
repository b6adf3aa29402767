/*
 * Hosts the app's four bottom tabs in a TabHost, each backed by its own activity and selected
 * through a radio group. onCreate sends a user with no current account to SignInActivity and
 * finishes. Otherwise it builds the DAOs, sets up the tabs, registers the tab-tip receiver and
 * sends a first check for the chat tab. EventBus delivery lets a TipUpdateEvent toggle the
 * contacts tip and a UxinVersion open the update dialog. Notification intents arriving through
 * onNewIntent open a screen chosen by message type. tabHost stays null on the signed-out path, and
 * onCreate and onDestroy use that to skip listener setup and receiver unregistration.
 */
package com.renlavik.cloudattendance.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.ActivityManager2;
import com.renlavik.cloudattendance.activity.messages.ExpertRecommend;
import com.renlavik.cloudattendance.core.event.TipUpdateEvent;
import com.renlavik.cloudattendance.chat.sync.SyncManager;
import com.renlavik.cloudattendance.database.LatestMessageDao;
import com.renlavik.cloudattendance.database.MessageDao;
import com.renlavik.cloudattendance.database.SendMessageLogDao;
import com.renlavik.cloudattendance.database.SystemRecommendDao;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.UxinVersion;
import com.renlavik.cloudattendance.service.push.Analytics;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.DateUtil;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.UserProviderHelper;
import com.renlavik.cloudattendance.widget.MyRadioGroup;

/**
 * 程序入口activity，管理着各个tab Activity，
 */
@SuppressLint("NewApi")
public class MainActivity extends TabActivity {

    private PendingIntent pendingIntent;
    private Context host;
    SendMessageLogDao sessionDao;
    MessageDao contactDao;
    LatestMessageDao chatMessageDao;
    SystemRecommendDao noticeDao;

    TabHost tabHost;

    /**
     * tabTitles and tabClasses are parallel arrays: index i gives the tag and indicator text and
     * the activity of the same tab. setupTabs loops over tabClasses.length and indexes tabTitles
     * with it, so both arrays must keep the same length and order.
     */
    static String[] tabTitles = new String[]{"互动消息", "校园应用", "联系人", "我"};

    private static Class<?>[] tabClasses = new Class[]{ChatListActivity.class,
            TeachingApplistActivity.class,
            FriendsActivity.class,
            SettingActivity.class
    };

    SyncManager updateChecker;
    
    @SuppressWarnings("rawtypes")
    private Intent createTabIntent(int index) {
        // Builds the explicit intent used as one tab's content. The index must lie in 0..3, or the
        // array access throws.
        return new Intent(this, tabClasses[index]);
    }

    /*
     * 注册检查更新监听器
     */
    private void registerUpdateListener() {
        // Only reached when tabHost is non-null, that is, only after setupTabs has run for a
        // signed-in user.
        updateChecker.setListener(new BuyInfoResponseListener(this));
    }

    /**
     * An id of 0 is ignored; getInt returns 0 when "checkedId" is absent. An id that matches no
     * view is ignored too. The button is toggled only when it is not activated, so the radio
     * group's checked-change listener sees the new selection.
     */
    final void checkTab(int id) {
        if (id != 0) {
            RadioButton button = (RadioButton) findViewById(id);
            if (button == null) {
                return;
            }

            if (!button.isActivated()) {
                button.toggle();
            }
        }
    }
    MyRadioGroup tabGroup;

    private void setupTabs() {
        // getCurrentUser must be non-null here, and onCreate ensures this before calling
        // setupTabs. For any type other than the configured third type, the second tab's label is
        // replaced.
        if(!UserProviderHelper.getCurrentUser(this).getType().equals(AppConfig.getInstance().getTypeThree())) {//如果不是教师，则显示成亲子应用
            ((RadioButton)findViewById(R.id.main_tab_edu_app)).setText(R.string.bottom_tab_2_parents);
        }
        tabHost = this.getTabHost();

        // One TabSpec is added per entry, in array order, so tab index i matches tabClasses[i].
        for (int i = 0, len = tabClasses.length; i < len; i++) {
            TabHost.TabSpec spec = tabHost.newTabSpec(tabTitles[i]).setIndicator(tabTitles[i]).setContent(createTabIntent(i));
            tabHost.addTab(spec);
        }

        tabGroup = (MyRadioGroup) this.findViewById(R.id.main_radiogroup);
        // The listener is installed before the chat button is toggled on the next line, so the
        // default selection also passes through it.
        tabGroup.setOnCheckedChangeListener(new MainTabCheckListener(this));
        ((RadioButton) tabGroup.findViewById(R.id.main_tab_chat)).toggle();//默认选中互动消息

        IntentFilter filter = new IntentFilter();
        filter.addAction("showtabtip");
        // The receiver is registered before the broadcast below is sent, so that first check is
        // received here. Only this app's own broadcasts reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(tipReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Before API 33, the receiver only accepts broadcasts from senders that hold this
            // package's TAB_TIP permission.
            registerReceiver(tipReceiver, filter, getPackageName() + ".permission.TAB_TIP", null);
        }

        Intent intent = new Intent("showtabtip");
        intent.putExtra("info", "main_tab_chat");//默认检查消息列表是否有新消息
        sendBroadcast(intent);

        TextView tipView = (TextView)tabGroup.findViewById(R.id.main_tab_contacts_tip);
        
        // The tip shows only when the flag string is exactly "true"; null or any other value hides
        // it. Calling equals on the literal avoids a NullPointerException when the flag is null.
        if("true".equals(UserProviderHelper.getCurrentUser(this).getFlag_of_updating())){
        	tipView.setVisibility(View.VISIBLE);
        }else{
        	tipView.setVisibility(View.GONE);
        }
        
    }


    /**
     * @Description: 显示更新，是否现在更新
     */
    @SuppressWarnings("deprecation")
    public void showUpdateDialog(UxinVersion intelligentSystem) {
        // The version object goes to the positive-button listener. The negative button is handled
        // by CancelDialogListener, which gets only this activity.
        OnClickListener updateListener = new UpdateDetailClickListener(this, intelligentSystem); // 立即版本升级
        OnClickListener cancelListener = new CancelDialogListener(this);

        new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle(R.string.welcom_tip).setMessage(R.string.version_updatetip)
                .setPositiveButton(R.string.update_now, updateListener).setNegativeButton(R.string.update_later, cancelListener).show();

    }

    /**
     * (non-Javadoc)
     *
     * @see android.app.ActivityGroup#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        host = this;
        // With no signed-in user, sign-in is started and this activity finishes without a layout,
        // so tabHost and tabGroup stay null. The statements after this if/else still run on both
        // paths.
        if (UserProviderHelper.getCurrentUser(this) == null) {
            startActivity(new Intent(this, SignInActivity.class));
            finish();
        } else {
            this.setContentView(R.layout.act_main_tab);
            contactDao = new MessageDao();
            chatMessageDao = new LatestMessageDao();
            sessionDao = new SendMessageLogDao();
            noticeDao = new SystemRecommendDao(this);
            this.setupTabs();
            ActivityManager2.getInstance().addActivity(this);
            Analytics.getInstance().trackPage(this, "主页");
        }
        // Runs on both branches, including after finish() has been called for a signed-out user.
        new PreloadMessageTask(this).execute();
        EventBus.getDefault().register(this);
        updateChecker = new SyncManager(this);
        // tabHost is non-null only when setupTabs ran, so this test separates the signed-in path
        // from the signed-out one.
        if (tabHost != null) {
            // Signed in: the purchase state is asked for now and shown by BuyInfoResponseListener.
            registerUpdateListener();
        }
        // The "checkedId" extra is a radio-button view id that chooses the starting tab.
        if (this.getIntent().getExtras() != null) {
            checkTab(this.getIntent().getExtras().getInt("checkedId"));
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered only when tabHost is set, which mirrors its registration in
        // setupTabs. Any exception is printed, not rethrown; if super.onDestroy throws, the later
        // steps are skipped.
        try {
            super.onDestroy();
            if (tabHost != null) {
                unregisterReceiver(tipReceiver);
            }
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created as the activity is constructed, before onCreate, so it exists by the time setupTabs
     * registers it.
     */
    private BroadcastReceiver tipReceiver = new MainBroadcastReceiver(this);

    /**
     * EventBus picks this method by its parameter type. The event's visible flag shows or hides
     * the contacts tip view.
     */
    public void onEvent(TipUpdateEvent event) {
        TextView tipView = (TextView) tabGroup.findViewById(R.id.main_tab_contacts_tip);
        if (event.visible) {
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    public void onEvent(UxinVersion uxinVersion) {
        // Versions without hasNewVersion set are ignored; only flagged ones open the dialog.
        if (uxinVersion.hasNewVersion) {
            showUpdateDialog(uxinVersion);
        }
    }

    // 新增消息需要在此加入对应逻辑
    @Override
    protected void onNewIntent(Intent intent) {
        Logger.logDebug(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Message message = (Message) extras.getSerializable("message");
            if (message != null) {
                Intent i = null;
                // The message type string is converted with DateUtil.toInt before the switch. For
                // example, "7" opens HomeWorkActivity with the receiver id, and "14" or "20" leave
                // i null so nothing starts. Any value not listed opens ChatDetailActivity, keyed
                // by group id, with the sender as receiver_id.
                switch (DateUtil.toInt(message.getCOLUMN_MSG_TYPE())) {
                    case 5:
                        i = new Intent(this, ExpertRecommend.class);
                        break;
                    case 6:
                    case 12:
                        i = new Intent(this, NoticesActivity.class);
                        break;
                    case 7:
                        i = new Intent(this, HomeWorkActivity.class);
                        i.putExtra("receiver_id", message.getCOLUMN_RECEIVER_ID());
                        break;
                    case 11:
                        i = new Intent(this, TeacherRecommand.class);
                        break;
                    case 14:
                    case 20:
                        break;
                    default:
                        i = new Intent(this, ChatDetailActivity.class);
                        String group_id = message.getCOLUMN_GROUP_ID();
                        i.putExtra("group_id", message.getCOLUMN_GROUP_ID());
                        i.putExtra("receiver_id", message.getCOLUMN_SENDER_ID());
                        break;
                }
                if (i != null) {
                    // Every intent that is started also carries the raw type string under
                    // "message_type".
                    i.putExtra("message_type", message.getCOLUMN_MSG_TYPE());
                    startActivity(i);
                }
            }
        }
    }

    private int[] tipMessageTypes = {6, 7, 9};
}
