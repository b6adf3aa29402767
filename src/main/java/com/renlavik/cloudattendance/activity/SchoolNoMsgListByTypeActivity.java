/*
 * Shows the school-number messages of one type, chosen by the "type" and "sub_type" intent extras,
 * in a pull-to-refresh list, with an optional title from the "title" extra. onCreate runs a fixed
 * order: title bar, intent extras, list setup, a new SendMessageLogDao, then
 * SchoolNoMsgListByTypeLoadTask with true. Pulling down from the top reruns the task with false.
 * showMessages puts a non-empty list into SchoolMessageAdapter or shows an empty-state tip. A
 * broadcast receiver for the chat-list action is registered only between onStart and onStop.
 */
package com.renlavik.cloudattendance.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.adapter.SchoolMessageAdapter;
import com.renlavik.cloudattendance.database.SendMessageLogDao;
import com.renlavik.cloudattendance.entity.SnSendmessagelog;
import com.renlavik.cloudattendance.util.Logger;

import java.util.List;

/**
 * 学校号消息按类型显示
 * 针对：学校号消息
 */
public class SchoolNoMsgListByTypeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

    // 每次加载消息数量
    private static final int PAGE_SIZE = 10;

    PullToRefreshListView messageList;
    ListView listView;

    private SchoolMessageAdapter adapter;

    List<SnSendmessagelog> messages = null;
    /**
     * Starts at 10 and grows by 10 each time showMessages displays a non-empty list.
     */
    int pageSize = 10;

    /**
     * Both default to 0 when the extras leave them out, and a type of 0 is logged as an error.
     */
    int messageType = 0;
    int subType = 0;

    SendMessageLogDao messageDao;

    /** 接受广播Receiver */
    private BroadcastReceiver chatListReceiver = new SchoolNoMsgListByTypeReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup exceptions are printed, which leaves the activity open with the views built so
        // far.
        try {
            setContentView(R.layout.act_schoolno_message_list);
            initBaseView();
            readIntentExtras();
            initListView();
            // The DAO is created after the views and extras are in place and before the first load
            // task starts.
            messageDao = new SendMessageLogDao();
            new SchoolNoMsgListByTypeLoadTask(this, true).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 显示加载到的消息，无消息时显示提示
    void showMessages(List<SnSendmessagelog> list, boolean firstLoad) {
        // Ending the refresh first clears the pull indicator in both the filled and the empty
        // case.
        messageList.onRefreshComplete();
        // For example, a list of 3 messages goes to the adapter and pageSize moves from 10 to 20.
        // A null list or zero messages hides the list and shows school_no_messagetip instead.
        if (list != null && list.size() > 0) {
            ((TextView) findViewById(R.id.tip)).setVisibility(View.GONE);
            messageList.setVisibility(View.VISIBLE);
            if (list != null) {
                adapter.setMessages(list);
                adapter.notifyDataSetChanged();
                pageSize += 10;
            }
        } else {
            messageList.setVisibility(View.GONE);
            TextView tip = (TextView) findViewById(R.id.tip);
            if (tip != null) {
                tip.setVisibility(View.VISIBLE);
                tip.setText(getString(R.string.school_no_messagetip));
            }
        }
    }

    private void initBaseView() {
        super.initTitleBar();
    }

    private void readIntentExtras() {
        if (getIntent().getExtras() != null) {
            String title = getIntent().getExtras().getString("title");
            // The layout's own title is kept unless the extra holds non-empty text.
            if (title != null && !title.isEmpty()) {
                TextView tv = (TextView) findViewById(R.id.title);
                tv.setText(title);
            }
            messageType = getIntent().getExtras().getInt("type", 0);
            subType = getIntent().getExtras().getInt("sub_type", 0);

            if (messageType == 0) {
                // Loading still goes ahead after this error is logged.
                Logger.logError("school no message subject type is null!");
            }

            // getInt without a default returns 0 when the key is absent, so
            // KeyboardUtil.setChecked is skipped in that case.
            int checkedId = getIntent().getExtras().getInt("checkedId");
            if(checkedId != 0){
                KeyboardUtil.setChecked(getActivity(), checkedId);
            }
        }
    }

    private void initListView() {
        messageList = (PullToRefreshListView) findViewById(R.id.msg_list);
        // Only a pull down from the top of the list triggers onRefresh.
        messageList.setMode(Mode.PULL_FROM_START);
        messageList.setOnRefreshListener(this);
        listView = messageList.getRefreshableView();
        // The list scrolls to its last row whenever the adapter's data changes.
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

        SchoolNoMsgListByTypeScrollListener listener = new SchoolNoMsgListByTypeScrollListener(this);

        ImageLoader imageLoader = ImageLoader.getInstance();


        // The false flags keep images loading while scrolling or flinging, and scroll events are
        // passed on to the activity's listener.
        listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, false, false, listener));

        listView.setOnTouchListener(new SchoolNoMsgListByTypeTouchListener(this));

        adapter = new SchoolMessageAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        new SchoolNoMsgListByTypeLoadTask(this, false).execute();
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Paired with unregisterReceiver in onStop, and failures in either call are printed
            // and ignored.
            this.registerReceiver(this.chatListReceiver, new IntentFilter("com.meijiale.macyandlarry.activity.CHATLIST"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            this.unregisterReceiver(this.chatListReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
