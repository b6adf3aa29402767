/*
 * Shows an advertisement slideshow above a pull-to-refresh list of stored messages for the current
 * user's school. Two tabs switch messageType between 8 and 9. loadMessages runs the
 * SendMessageLogDao query in an AsyncTask. A reload replaces the list with the first page, while a
 * pull gesture appends the next page from nextOffset. nextOffset is shared between those
 * background runs and is written on the worker thread. A broadcast received while the activity is
 * started also triggers a reload. showMessages swaps between the list and an empty-state tip.
 */
package com.renlavik.cloudattendance.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.util.UserProviderHelper;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.adapter.AdvertisingPagerAdapter;
import com.renlavik.cloudattendance.adapter.SchoolMessageAdapter;
import com.renlavik.cloudattendance.adapter.listener.AdClickListener;
import com.renlavik.cloudattendance.database.SendMessageLogDao;
import com.renlavik.cloudattendance.entity.AdertisingItem;
import com.renlavik.cloudattendance.entity.SnSendmessagelog;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.widget.LoadingDialog;
import com.renlavik.cloudattendance.widget.SlideShowView;

import java.util.ArrayList;
import java.util.List;

public class WoSchoolActivity extends BaseActivity implements OnClickListener, OnRefreshListener<ListView> {
    
    /**
     * Page size for both the initial slice taken on reload and each appended page.
     */
    private final static int PAGE_SIZE = 10;
    private TextView onlineTab;
    private TextView offlineTab;
    private SlideShowView adSlideShow;
    private AdvertisingPagerAdapter adLogoAdapter;
    private SchoolMessageAdapter messageAdapter;
    private LoadingDialog loadingDialog;
    Context context;
    PullToRefreshListView refreshListView;
    ListView listView;
    SendMessageLogDao messageStore;
    private int[] adImageIds = {R.drawable.pic_lt_index, R.drawable.pic_lt_wap, R.drawable.pic_hhlt_wxin};
    List<SnSendmessagelog> messageList = null;
    /**
     * Offset of the next page to fetch. Each reload resets it to the number of rows shown, and
     * each pull-to-refresh moves it forward by PAGE_SIZE.
     */
    int nextOffset = PAGE_SIZE;
    /**
     * Type filter passed to queryMessages; onClick sets it to 8 or 9 before reloading.
     */
    int messageType = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wo_school);
        context = this;

        initViews();
        handleCheckedId();
        loadAdvertisements();
        initListView();
        // Views, adapters and messageStore must exist before the first load, so the calls run in
        // this order.
        loadMessages(true);
    }

    private void initViews() {
        ImageButton imgbtnLeft = (ImageButton) this.findViewById(R.id.image_btn_left);
        if (imgbtnLeft != null) {
            imgbtnLeft.setVisibility(View.VISIBLE);
            imgbtnLeft.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                    WoSchoolActivity.this.finish();
                }
            });
        }

        ((TextView) this.findViewById(R.id.title)).setText("沃的校园");
        this.onlineTab = (TextView) this.findViewById(R.id.tv_online);
        this.offlineTab = (TextView) this.findViewById(R.id.tv_offline);
        this.onlineTab.setOnClickListener(this);
        this.offlineTab.setOnClickListener(this);
        this.onlineTab.setSelected(true);
        this.adSlideShow = (SlideShowView) findViewById(R.id.adLogoView);
        // adLoadCallback is a field initialised before onCreate runs, so it is already non-null
        // when handed to the adapter here.
        this.adLogoAdapter = new AdvertisingPagerAdapter(context, adLoadCallback);
        messageStore = new SendMessageLogDao();
    }

    private void handleCheckedId() {
        if (getIntent().getExtras() != null) {
            int checkedId = getIntent().getExtras().getInt("checkedId");
            // A missing or zero "checkedId" extra leaves the selection untouched; any other value
            // goes to KeyboardUtil.setChecked.
            if (checkedId != 0) {
                KeyboardUtil.setChecked(this, checkedId);
            }
        }
    }

    private void loadAdvertisements() {
        List<AdertisingItem> items = new ArrayList<AdertisingItem>();
        AdertisingItem adertisingItem = new AdertisingItem();
        adertisingItem.setItemId("1");
        adertisingItem.setTitle("中国联通网上营业厅");
        // Each item uses a local drawable id from adImageIds with an empty image URL. All three
        // share item id "1".
        adertisingItem.setId(adImageIds[0]);
        adertisingItem.setContentUrl("http://www.10010.com");
        adertisingItem.setImageUrl("");
        items.add(adertisingItem);

        AdertisingItem adertisingItem2 = new AdertisingItem();
        adertisingItem2.setItemId("1");
        adertisingItem2.setTitle("中国联通手机营业厅");
        adertisingItem2.setId(adImageIds[1]);
        adertisingItem2.setContentUrl("http://wap.10010.com");
        adertisingItem2.setImageUrl("");
        items.add(adertisingItem2);

        AdertisingItem adertisingItem3 = new AdertisingItem();
        adertisingItem3.setItemId("1");
        adertisingItem3.setTitle("中国联通网上营业厅");
        adertisingItem3.setId(adImageIds[2]);
        // With a null content URL, adLoadCallback ignores clicks on this third slide.
        adertisingItem3.setContentUrl(null);
        adertisingItem3.setImageUrl("");
        items.add(adertisingItem3);
        adLogoAdapter.setItems(items);
        adSlideShow.setData(context, adLogoAdapter);

    }

    private void initListView() {
        refreshListView = (PullToRefreshListView) this.findViewById(R.id.msg_list);
        refreshListView.setMode(Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(this);
        listView = refreshListView.getRefreshableView();
        // ALWAYS_SCROLL makes the list jump to its last row whenever the adapter reports new data.
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

        // The two false flags tell Universal Image Loader not to pause loading during scroll or
        // fling. The wrapped listener does nothing.
        PauseOnScrollListener pauseOnScrollListener = new PauseOnScrollListener(ImageLoader.getInstance(), false, false,
                new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    }
                });

        listView.setOnScrollListener(pauseOnScrollListener);

        listView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the list's normal handling.
                return false;
            }
        });

        messageAdapter = new SchoolMessageAdapter(this);
        listView.setAdapter(messageAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Registered in onStart and removed in onStop, so broadcasts reload the list only
            // while the activity is visible.
            registerReceiver(chatListReceiver, new IntentFilter("com.meijiale.macyandlarry.activity.CHATLIST"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that isn't
            // registered. The catch keeps onStop from failing, for example after a failed
            // registration in onStart.
            unregisterReceiver(chatListReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver chatListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.meijiale.macyandlarry.activity.CHATLIST".equals(intent.getAction())) {
                loadMessages(true);
            }
        }
    };

    private void loadMessages(boolean reload) {
        new AsyncTask<String, Object, Object>() {

            private boolean reload;

            // Stores the flag on the task instance and returns the task, so execute can be chained
            // straight after it.
            private AsyncTask<String, Object, Object> setParams(boolean reload) {
                this.reload = reload;
                return this;
            }

            @Override
            protected Object doInBackground(String... arg0) {
                List<SnSendmessagelog> messages = null;
                try {
                    // Example of a reload: a query returning 23 rows copies the first 10, and
                    // nextOffset ends at 10. If the query throws, messages is still the empty list
                    // created here, so the empty tip is shown.
                    if (reload) {
                        messages = new ArrayList<SnSendmessagelog>();
                        List<SnSendmessagelog> allMessages = messageStore.queryMessages(WoSchoolActivity.this, UserProviderHelper.getCurrentUser(WoSchoolActivity.this).getSchool_id(), messageType, 0, 0);
                        nextOffset = allMessages.size();
                        for (int index = 0; index < nextOffset && index < PAGE_SIZE; index++) {
                            messages.add(allMessages.get(index));
                        }
                        nextOffset = messages.size();
                    } else {
                        // Example of a pull: with nextOffset 10 this fetches offset 10, count 10,
                        // and sets nextOffset to 20 whatever the count returned. An exception here
                        // leaves messages null.
                        int limits = nextOffset + PAGE_SIZE;
                        messages = messageStore.queryMessages(WoSchoolActivity.this, UserProviderHelper.getCurrentUser(WoSchoolActivity.this).getSchool_id(), messageType, nextOffset,
                                PAGE_SIZE);
                        nextOffset = limits;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logException(e);
                }
                return messages;
            }

            @Override
            protected void onPostExecute(Object result) {
                if (result != null) {
                    // A reload, or the first load, starts a fresh list; otherwise the new page is
                    // appended to what is already shown.
                    if (reload || messageList == null) {
                        messageList = new ArrayList<SnSendmessagelog>();
                    }
                    messageList.addAll((List<SnSendmessagelog>) result);
                    showMessages(messageList, reload);
                } else {
                    // A null result only stops the refresh spinner and keeps the current list.
                    refreshListView.onRefreshComplete();
                }
            };
        }.setParams(reload).execute();
    }

    void showMessages(List<SnSendmessagelog> messages, boolean reload) {
        // Stopping the spinner first means it ends whether or not any messages arrived.
        refreshListView.onRefreshComplete();
        if (messages != null && messages.size() > 0) {
            ((TextView) this.findViewById(R.id.tip)).setVisibility(View.GONE);
            refreshListView.setVisibility(View.VISIBLE);
            if (messages != null) {
                messageAdapter.setMessages(messages);
                messageAdapter.notifyDataSetChanged();
            }
        } else {
            refreshListView.setVisibility(View.GONE);
            TextView tipView = (TextView) findViewById(R.id.tip);
            if (tipView != null) {
                tipView.setVisibility(View.VISIBLE);
                tipView.setText(getString(R.string.no_activity));
            }
        }
    }

    protected void openWebPage(String url, String title) {
        Intent intent = new Intent(this, CommonWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private AdClickListener adLoadCallback = new AdClickListener() {
        @Override
        public void onAdClick(View view) {
            AdertisingItem item = (AdertisingItem) view.getTag();
            String title = item.getTitle();
            String url = item.getContentUrl();
            // Only items with a non-empty content URL open CommonWebActivity, titled with the
            // item's title.
            if (url != null && !url.isEmpty()) {
                openWebPage(url, title);
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Each tab selects itself, clears the other, switches messageType and reloads from the
        // first page; other view ids are ignored.
        switch (view.getId()) {
            case R.id.tv_online:
                onlineTab.setSelected(true);
                offlineTab.setSelected(false);
                messageType = 8;
                loadMessages(true);
                break;
            case R.id.tv_offline:
                onlineTab.setSelected(false);
                offlineTab.setSelected(true);
                messageType = 9;
                loadMessages(true);
                break;
        }
    }
    
    final void showLoadingDialog(){
        // Creates a new dialog on each call and replaces the stored reference.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.show();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The pull gesture never reloads: it always appends the page at nextOffset.
        loadMessages(false);
    }
}
