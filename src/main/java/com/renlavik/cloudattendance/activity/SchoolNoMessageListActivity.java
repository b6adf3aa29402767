/*
 * Lists the messages of one school number, taken from the "snschool" extra, in a pull-to-refresh
 * list. onCreate sets up the title bar, the more button and its popup menu, then the list, and
 * starts SchoolNoMessageListLoadTask with true. Pulling down from the top starts the same task
 * with false. showMessages, called with a list and that flag, either fills SchoolMessageAdapter or
 * shows an empty-state tip. A broadcast receiver listens for the chat-list action between onStart
 * and onStop.
 */
package com.renlavik.cloudattendance.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.adapter.SchoolMessageAdapter;
import com.renlavik.cloudattendance.entity.SnSchool;
import com.renlavik.cloudattendance.entity.SnSendmessagelog;
import com.renlavik.cloudattendance.util.ListPopup;

import java.util.ArrayList;
import java.util.List;

public class SchoolNoMessageListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

    ListView listView;
    ListPopup<String> actionMenu;
    List<String> menuItems;

    PullToRefreshListView messageList;

    private SchoolMessageAdapter adapter;

    List<SnSendmessagelog> messages = null;
    /**
     * Starts at 10 and grows by 10 in showMessages each time a non-empty list is displayed.
     */
    int pageSize = 10;

    SnSchool school;

    private BroadcastReceiver chatListReceiver = new SchoolNoMessageListReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is only printed, so the activity stays open with whatever
        // views were built before it.
        try {
            setContentView(R.layout.act_schoolno_message_list);

            super.initTitleBar();
            if (getIntent().getExtras() != null) {
                school = (SnSchool) getIntent().getExtras().get("snschool");
            }

            TextView title = (TextView) findViewById(R.id.title);
            title.setText(school.getSchoolName());

            Button button2 = (Button) findViewById(R.id.btn_right2);
            button2.setText("");
            button2.setVisibility(View.VISIBLE);
            // The right-hand button shows only a background image, so its text is cleared.
            button2.setBackgroundResource(R.drawable.xuexiaohaowubeijing);

            initMoreMenu(button2);

            View button1 = findViewById(R.id.btn_right);
            button1.setVisibility(View.GONE);

            button2.setOnClickListener(new SchoolNoMessageDetailListener(this));

            initListView();

            // The true argument marks the initial load, and onRefresh passes false.
            new SchoolNoMessageListLoadTask(this, true).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initMoreMenu(Button button2) {
        actionMenu = new ListPopup<String>();
        menuItems = new ArrayList<String>();
        menuItems.add("清空内容");
        menuItems.add("不再关注");
        actionMenu.setButtonClickListener(new SchoolNoMessageActionListener(this));
    }

    // 显示加载到的消息，无消息时显示提示
    void showMessages(List<SnSendmessagelog> list, boolean firstLoad) {
        // The refresh is ended first in both branches, so the pull indicator stops whether or not
        // messages arrived.
        messageList.onRefreshComplete();
        // A null or empty list hides the list and shows the school_no_messagetip text. Otherwise
        // the list is handed to the adapter with setMessages and the view is redrawn.
        if (list != null && list.size() > 0) {
            ((TextView) findViewById(R.id.tip)).setVisibility(View.GONE);
            messageList.setVisibility(View.VISIBLE);
            if (list != null) {
                adapter.setMessages(list);
                adapter.notifyDataSetChanged();
                // For example, pageSize goes from 10 to 20 after the first non-empty load and to
                // 30 after the next.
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

    private void initListView() {
        messageList = (PullToRefreshListView) findViewById(R.id.msg_list);
        messageList = (PullToRefreshListView) findViewById(R.id.msg_list);
        // Only a pull down from the top of the list triggers onRefresh.
        messageList.setMode(Mode.PULL_FROM_START);
        messageList.setOnRefreshListener(this);
        listView = messageList.getRefreshableView();
        // With TRANSCRIPT_MODE_ALWAYS_SCROLL the list jumps to its last row whenever the adapter's
        // data changes.
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

        SchoolNoMessageListScrollListener listener = new SchoolNoMessageListScrollListener(this);

        ImageLoader imageLoader = ImageLoader.getInstance();

        // The two false flags keep images loading during scroll and fling, and scroll events are
        // still passed on to the activity's own listener.
        listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, false, false, listener));

        listView.setOnTouchListener(new SchoolNoMessageListTouchListener(this));

        listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, false, false, listener));
        listView.setOnTouchListener(new SchoolNoMessageListDragListener(this));
        adapter = new SchoolMessageAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        new SchoolNoMessageListLoadTask(this, false).execute();
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // The receiver is registered here and removed in onStop, so it gets the chat-list
            // action only while the activity is started. Exceptions from either call are printed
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
