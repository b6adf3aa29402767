/*
 * Shows a paged list of recommendation items for one message type. onCreate creates the DAO, then
 * readIntentAndLoad reads the type, updates the title, notification and session, builds the list
 * and asks RecommendLoadTask for the first 10 items. Pulling past the bottom of the list asks for
 * the next 10, using the current item count as the offset. addItems appends each page to the
 * shared items group, scrolls to the first new row and marks the type as read. reloadData empties
 * the group and loads again from offset 0.
 */
package com.renlavik.cloudattendance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.renlavik.cloudattendance.UxinApplication;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.adapter.SystemPushAdapter;
import com.renlavik.cloudattendance.adapter.callback.ItemCallback;
import com.renlavik.cloudattendance.chat.MessageTypes;
import com.renlavik.cloudattendance.database.SystemRecommendDao;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.ResDescription;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.parser.ResDescriptionParser;
import com.renlavik.cloudattendance.util.DateUtil;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import java.io.ByteArrayInputStream;

public class TeacherRecommand extends BaseActivity implements OnRefreshListener<ListView> {
	/**
	 * Replaced by the "message_type" extra when extras exist. A missing key makes it null, and
	 * then initListView creates no adapter and addItems appends nothing.
	 */
	String messageType = "";
	TextView emptyView;
	ListView listView;
	PullToRefreshListView refreshListView;
	protected XiTongTuiJian selectedItem;
	SystemPushAdapter adapter;
	private Button actionButton;
	ItemCallback itemListener = new TeacherRecommandClickListener(this);
	/**
	 * Passed to the adapter in initListView. New rows appear only because this group is changed in
	 * place and notifyDataSetChanged follows.
	 */
	Group<XiTongTuiJian> items = new Group<XiTongTuiJian>();
	SystemRecommendDao database;

    /**
     * 重新加载数据
     */
    @Override
    protected void reloadData() {
    	// Clearing first makes items.size() 0, so the load below restarts at offset 0. The notify
    	// shows the empty list while the page loads.
    	this.items.clear();
    	if (adapter != null) adapter.notifyDataSetChanged();
    	new RecommendLoadTask(this).execute(messageType,items.size(),10);
    }

	private ResDescription parseDescription(Object rescontent){
		// The cast fails for anything but a String. getBytes uses the platform default charset
		// before the XML parser reads the bytes.
		String result=(String) rescontent;
		ResDescriptionParser resDescriptionParser=new ResDescriptionParser();
		ByteArrayInputStream is = new ByteArrayInputStream(result.getBytes());
		return resDescriptionParser.parseXml(is);
	}
	
	// 增加更多数据
	void addItems(Group<XiTongTuiJian> moreItems) {
		try {
			if (messageType != null) {
				// start is taken before addAll so setSelection lands on the first new row: with 10
				// rows shown and 10 added, row 10 is selected. Any exception is only printed.
				int start = items.size();
				items.addAll(moreItems);
				adapter.notifyDataSetChanged();
				listView.setSelection(start);
				markAsRead();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	void cacheDescription(ResDescription resDescription){
		final UxinApplication app = (UxinApplication) getApplicationContext();
    	// Stored under the key "resourses" in the application cache map, replacing any earlier
    	// entry.
    	app.getCacheMap().put("resourses", resDescription);
	}


    void openItem(XiTongTuiJian item) {
		// 打开链接,显示
		try {
			// The checks run in order and the first match wins. URL and HTML items both open
			// through openRecommend, app and media items only show a hint, file items open the
			// file, and any other format shows an unsupported-format toast.
			String format = item.getFormat();
			if (KeyboardUtil.isUrlFormat(format)
					|| KeyboardUtil.isHtmlFormat(format)) {
				KeyboardUtil.openRecommend(this, item);
			} else if (KeyboardUtil.isAppFormat(format)) {
				KeyboardUtil.showAppHint(this);
			} else if (KeyboardUtil.isMediaFormat(format)) {
				KeyboardUtil.showMediaHint(this);
			} else if (KeyboardUtil.isFileFormat(format)) {
				KeyboardUtil.openFile(this, item);
			} else {
				showToast("暂不支持的格式");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logException(e);
		}
    }
   
	private void readIntentAndLoad() {
		// Must run after setContentView, because it looks up the title view.
		if (getIntent().getExtras() != null) {
			messageType = getIntent().getExtras().getString("message_type");
			String title  =MessageTypes.getMessageTypeName(messageType);
			((TextView) this.findViewById(R.id.title)).setText(title);

		    // Clears the notification whose id DateUtil derives from this message type.
		    KeyboardUtil.cancelNotification(this, DateUtil.forMessageType(messageType));
			UserProviderHelper.updateSessionId(this, messageType);

			// getInt yields 0 when "checkedId" is absent.
			int messageCount = getIntent().getExtras().getInt("checkedId");
			KeyboardUtil.markChecked(getContext(), messageCount);
		}

		// The list and adapter are built before the first load, so the adapter exists when the
		// task's results arrive.
		initListView();

		new RecommendLoadTask(this).execute(messageType,items.size(),10);

		ImageButton leftButton = (ImageButton) findViewById(R.id.image_btn_left);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new TeacherRecommandCloseClickListener(this));
		emptyView = (TextView) findViewById(R.id.nothing);

	}

    
    private void initListView() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.msg_list);
		// PULL_FROM_END means only a pull past the last row calls onRefresh, which is used for
		// paging.
		refreshListView.setMode(Mode.PULL_FROM_END);
		refreshListView.setOnRefreshListener(this);

		listView = refreshListView.getRefreshableView();

		ImageLoader imageLoader = ImageLoader.getInstance();
		// With both flags false, image loading is not paused while scrolling or flinging.
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader,
				false, false));

		// 系统推荐
		if (messageType != null) {
			adapter = new SystemPushAdapter(this, itemListener);
			listView.setAdapter(adapter);
			adapter.setItems(items);
		}
	}

    private void markAsRead() {
        // A failure here is logged and not rethrown, so a failed read-mark never interrupts
        // addItems.
        try {
            // 更新数据库
            database.markTypeRead(getContext(), messageType);

            KeyboardUtil.notifyReadChanged(getContext());
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_xitongtuijian);
		// Created before readIntentAndLoad so that markAsRead, called once pages arrive, has a
		// DAO.
		database=new SystemRecommendDao(this); 
		readIntentAndLoad();

	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The offset is the number of rows already loaded: with 20 rows, the next request starts
		// at 20 and asks for 10.
		new RecommendLoadTask(this).execute(messageType,items.size(),10);
	}
}
