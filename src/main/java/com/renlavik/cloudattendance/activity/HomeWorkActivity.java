/*
 * Shows a pull-to-refresh list of messages of the type named in the intent, fetched by
 * HomeWorkLoader in pages of 10 with the current list size as offset. From the list, entries can
 * be forwarded, removed, signed and have their audio played. onCreate must run initViews before
 * readIntentExtras, because readIntentExtras writes the title into titleView. Audio uses one
 * MediaPlayer field shared across calls, with playingButton tracking which entry's button to
 * reset; onStop releases the player. A receiver for sign_status_update broadcasts is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.renlavik.cloudattendance.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.adapter.NoticeAdapter;
import com.renlavik.cloudattendance.adapter.listener.NoticeActionListener;
import com.renlavik.cloudattendance.api.message.MessageReadService;
import com.renlavik.cloudattendance.chat.MessageTypes;
import com.renlavik.cloudattendance.chat.PopupDialog;
import com.renlavik.cloudattendance.database.FriendDao;
import com.renlavik.cloudattendance.database.LatestMessageDao;
import com.renlavik.cloudattendance.database.SystemRecommendDao;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.DateUtil;
import com.renlavik.cloudattendance.util.DialogHelper;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import org.json.JSONObject;

public class HomeWorkActivity extends BaseActivity implements OnRefreshListener<ListView> {
	
	Group<XiTongTuiJian> messages = new Group<XiTongTuiJian>();
	public Group<XiTongTuiJian> receivedMessages = new Group<XiTongTuiJian>();
	SystemRecommendDao messageDatabase;
	LatestMessageDao configDatabase;
	private FriendDao fileDatabase;
	
	private TextView titleView;
	ListView listView;
	PullToRefreshListView refreshList;
	NoticeAdapter messageAdapter;
	TextView emptyView;
	String messageType, senderId;
	private ClipboardManager clipboard;
	private MediaPlayer mediaPlayer;
	private ImageButton playingButton;
	
	/**
	 * Row actions from NoticeAdapter are routed back into this activity through
	 * HomeWorkActionListener.
	 */
	private NoticeActionListener adapterListener = new HomeWorkActionListener(this);;
	
	protected Handler uiHandler = new HomeWorkHandler(this);
	
	
	
	private String extractContent(XiTongTuiJian message) {
		String text = "";
		try {
			text = message.getContent();
			int msgType = DateUtil.toInt(message.getMessage_type());
			// Type 12 content is returned as stored; any other type is parsed as JSON, and its
			// content field is used when present.
			if(msgType!= 12){
				JSONObject input = new JSONObject(text);
				if(input.has("content")){
					text = input.getString("content");
				}
				
			} 
		} catch (Exception e) {
			// Any failure, such as content that is not JSON, falls back to the raw content already
			// held in text.
			e.printStackTrace();
		}
		return text;
	}

	void showMessagePopupMenu(View view, XiTongTuiJian message) {
		String content = message.getContent();
		// The popup opens next to the tapped row and carries the raw content for copying; the
		// forward and remove actions are bound to the message and its dialog window.
		PopupDialog dialog = DialogHelper.getInstance().showCopyPopupNearView(this, view, R.layout.share_dialog, content);
		Dialog window = dialog.getDialog();
		LinearLayout statusLayout = dialog.getRemoveView();
		statusLayout.setBackgroundResource(R.drawable.popup_side_l);
		dialog.getForwardView().setOnClickListener(new HomeWorkForwardClickListener(this, message, window));//转发

		OnClickListener onClickListener = new HomeWorkRemoveClickListener(this, message,
				window);
		statusLayout.setOnClickListener(onClickListener);

		LinearLayout checkLayout = dialog.getCheckView();
		checkLayout.setVisibility(View.GONE);
	}


	
	void startPlay(ImageButton button) {
		runOnUiThread(new HomeWorkAnimStartTask(this, button));
	}
	
	void prepareAudio(ImageButton button, String path) {
		// Resets the button of whichever entry was playing before; on the first call playingButton
		// is still null.
		playAudio(playingButton);
		// The previous player is stopped and released, so only one MediaPlayer is held at a time.
		if(mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		mediaPlayer = new MediaPlayer();
		Logger.logInfo("url:" + path);
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			// prepare() blocks until the source is ready; a failure here or in setDataSource is
			// only logged.
			mediaPlayer.prepare();
			mediaPlayer.start();
			mediaPlayer.setLooping(false);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The listeners are attached even after a failed start, and both receive the new button.
		mediaPlayer.setOnErrorListener(new HomeWorkAudioErrorListener(this, button));
		mediaPlayer.setOnCompletionListener(new HomeWorkAudioCompletionListener(this, button));
		// Recorded last, so the next prepareAudio or stopAudio resets this entry's button.
		playingButton = button;
	}

	
	void appendMessages(Group<XiTongTuiJian> msgs) {
		// The old size is taken before adding, so the list lands on the first new entry: with 10
		// rows listed and 10 more loaded, the selection moves to row 10.
		int position = messages.size();
		messageAdapter.addAll(msgs);
		listView.setSelection(position);
		
	}
	
	void playAudio(final Message message, final ImageButton button) {
		try {
			playAudio(button);
			String voicePath = message.getCOLUMN_MSG_AUDIO();
			// For /cache/a.amr the URL becomes the secondary endpoint followed by /cache/a.amr. A
			// null audio path throws here and lands in the catch, which resets the button.
			final String urlOfAudio = voicePath.startsWith("/cache") ? 
					AppConfig.getInstance().getSecondaryEndpoint() + voicePath : voicePath;//缓存中的语音需要拼svr地址
		    new HomeWorkAudioThread(this, button, urlOfAudio).start();
		} catch (Exception e) {
			e.printStackTrace();
			playAudio(button);
		}
		
	}
	
	void statMessage(XiTongTuiJian message, TextView statusView) {
		if(message != null ){
			// The message is marked as signed by the current user locally, before the request goes
			// out.
			message.setReceive_id(UserProviderHelper.getCurrentUser(getActivityContext()).getUserId());
			message.setIs_signed(1);
			final String messageId = message.getMessage_id();
			HomeWorkStatListener listener = new HomeWorkStatListener(this, messageId);
			HomeWorkSignListener errorListener = new HomeWorkSignListener(this, messageId);
			HomeWorkStatErrorListener errorListener2 = new HomeWorkStatErrorListener(this);
			MessageReadService.signMessage(getActivityContext(), message, listener, errorListener2, errorListener);
		}
	}
	
	private void loadMessages() {
		clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		final String type = messageType;
		HomeWorkLoader task = new HomeWorkLoader(this);
		// First page: the offset is the current size, 0 on a fresh list, and 10 entries are
		// requested.
		task.execute(type, messages.size(), 10);
	}
	
	void playAudio(ImageButton button) {
		// runOnUiThread runs the task at once on the UI thread, or posts it there when called from
		// any other thread.
		runOnUiThread(new HomeWorkAnimStopTask(this, button));
	}
	
	
	
	private void initViews() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.image_btn_left);
		if (leftButton != null) {//左上角按钮事件
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setOnClickListener(new HomeWorkBackListener(this));
		}
		messageDatabase = new SystemRecommendDao(this);
		fileDatabase = new FriendDao();
		configDatabase = new LatestMessageDao();
		titleView = (TextView) findViewById(R.id.title);
		refreshList = (PullToRefreshListView) findViewById(R.id.msg_list);
		setupList();
	}
	
	private void setupList() {
		refreshList.setMode(Mode.PULL_FROM_END);
		refreshList.setOnRefreshListener(this);
		listView = refreshList.getRefreshableView();
		messageAdapter = new NoticeAdapter(getActivityContext(), messages, adapterListener);
		listView.setAdapter(messageAdapter);
	}
	
	private void readIntentExtras() {
		if (getIntent().getExtras() != null) {
			messageType = getIntent().getExtras().getString("message_type");
			senderId = getIntent().getExtras().getString("sender_id");
			if (!TextUtils.isEmpty(messageType)) {
			
				// The title is set only when a type is given, and it needs initViews to have run
				// first.
				titleView.setText(MessageTypes.getMessageTypeName(messageType));
			}
			// The notification id comes from the type and sender strings joined together; for
			// example, type 5 and sender 42 pass the string 542 to DateUtil.toInt.
			KeyboardUtil.clearNotification(HomeWorkActivity.this,
					DateUtil.toInt(messageType+senderId));
			UserProviderHelper.updateSessionId(HomeWorkActivity.this, "7");
			// A missing checkedId extra reads as 0.
			int checkedId = getIntent().getExtras().getInt("checkedId");
			KeyboardUtil.saveCheckedId(getActivityContext(), checkedId);
			
		}
	}
	
	private void stopAudio() {
		playAudio(playingButton);
		if(mediaPlayer != null) {
			// stop() is called only while playing; release() runs either way, and clearing the
			// field makes a later call do nothing.
			if(mediaPlayer.isPlaying()){
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
			Logger.logInfo("stop play...");
		}
	}
	
	@Override
	protected void reloadData() {
		// Clearing first resets the offset to 0, so the reload starts from the first page.
		messages.clear();
		messageAdapter.notifyDataSetChanged();
		HomeWorkLoader task = new HomeWorkLoader(this);
		task.execute(messageType, messages.size(), 10);
	}
	
	private BroadcastReceiver signReceiver = new HomeWorkReceiver(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_xitongtuijian);
		initViews();
		readIntentExtras();
		loadMessages();
		IntentFilter filter = new IntentFilter();
		filter.addAction("sign_status_update");
		registerReceiver(signReceiver, filter);
	}
	
	

	@Override
	public void onDestroy() {
		try {
			super.onDestroy();
			// Unregistering happens after super.onDestroy(); any exception, such as a receiver
			// already removed, is only logged.
			unregisterReceiver(signReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Logger.logDebug(intent);
		// A new intent restarts the screen instead of updating it, so a fresh instance reads the
		// new extras in onCreate.
		finish();
		startActivity(intent);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pulling from the end loads the next page, offset by how many entries are already listed.
		HomeWorkLoader task = new HomeWorkLoader(this);
		task.execute(messageType, messages.size(), 10);
	}
	
	

	@Override
	protected void onStop() {
		super.onStop();
		// Playback ends once the screen is no longer visible.
		stopAudio();
	}

}
