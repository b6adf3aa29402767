/*
 * Lists notices of one message type, loaded in pages of ten by NoticesLoadTask into a
 * NoticeAdapter2 that shares the noticeList group. Row actions go to a NoticesItemClickListener.
 * From there a share popup can forward or delete a notice, and a voice button plays audio through
 * a single MediaPlayer kept in audioPlayer, with the animated button in playingButton. onCreate
 * builds the views, reads the extras that set the title, session and keyboard state, then starts
 * the first load. Pulling from the end and reloadData both load through the same task; reloadData
 * clears the list first, and onStop stops any playback.
 */
package com.renlavik.cloudattendance.activity;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.adapter.NoticeAdapter2;
import com.renlavik.cloudattendance.adapter.listener.NoticeActionListener;
import com.renlavik.cloudattendance.chat.MessageTypes;
import com.renlavik.cloudattendance.chat.PopupDialog;
import com.renlavik.cloudattendance.database.FriendDao;
import com.renlavik.cloudattendance.database.LatestMessageDao;
import com.renlavik.cloudattendance.database.SystemRecommendDao;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.util.DateUtil;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.DialogHelper;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.UserProviderHelper;

public class NoticesActivity extends BaseActivity implements OnRefreshListener<ListView> {

	private TextView titleText;
	PullToRefreshListView listView;
	ListView listViewInner;

	SystemRecommendDao noticeDatabase;
	LatestMessageDao messageDatabase;
	private FriendDao clipDatabase;
	private ClipboardManager clipboard;
	String messageType;

	Group<XiTongTuiJian> noticeList = new Group<XiTongTuiJian>();
	public Group<XiTongTuiJian> sharedNoticeList = new Group<XiTongTuiJian>();

	NoticeAdapter2 noticesAdapter;

	private MediaPlayer audioPlayer;
	/**
	 * Created with the field initialisers and handed to the adapter in setupList, so every row
	 * reports its actions to this activity.
	 */
	private NoticeActionListener itemListener = new NoticesItemClickListener(this);

	private ImageButton playingButton;

	/**
	 * Builds the popup anchored at the tapped view, with the notice content as its header. Forward
	 * and delete each get their own listener, along with the dialog so they can act on it, and the
	 * extra button is always hidden.
	 */
	void showShareDialog(View anchor, final XiTongTuiJian notice) {
		String header = notice.getContent();

		PopupDialog dialog = DialogHelper.getInstance().showPopup(this, anchor,
				R.layout.share_dialog, header);
		final Dialog d = dialog.getDialog();
		dialog.getDeleteButton().setBackgroundResource(R.drawable.popup_side_l);
		dialog.getForwardButton().setOnClickListener(
                new ForwardNoticeClickListener(this, notice, d));
		// Notices of type 13 cannot be forwarded, so their forward button is hidden.
		if (DateUtil.toInt(notice.getMessage_type()) == 13) {
			dialog.getForwardButton().setVisibility(View.GONE);
		}

		dialog.getDeleteButton().setOnClickListener(
                new DeleteNoticeClickListener(this, notice, d));
		dialog.getExtraButton().setVisibility(View.GONE);
	}

	/**
	 * Posted through runOnUiThread so the icon can be reset from a playback thread or a listener.
	 */
	void resetPlayButton(ImageButton voiceBtn) {
		runOnUiThread(new VoiceIconResetRunnable(
		        this, voiceBtn));
	}

	void playAudio(ImageButton voiceBtn, String url) {
		// Resets the button that was playing before (null is ignored). The old player is stopped
		// and released first, so only one MediaPlayer exists at a time.
		resetPlayButton(playingButton);
		if (audioPlayer != null) {
			audioPlayer.stop();
			audioPlayer.release();
			audioPlayer = null;
		}
		audioPlayer = new MediaPlayer();
		Logger.logInfo("url:" + url);
		// prepare() blocks until ready. A failure releases the player and is rethrown, so
		// VoicePlayThread3 resets the button and no listener or playingButton is set.
		try {
			audioPlayer.reset();
			audioPlayer.setDataSource(url);
			audioPlayer.prepare();
			audioPlayer.start();
			audioPlayer.setLooping(false);
		} catch (Exception e) {
			e.printStackTrace();
			audioPlayer.release();
			audioPlayer = null;
			throw new RuntimeException(e);
		}
		// The listeners receive the tapped button so the icon of that button is reset when
		// playback ends or fails.
		audioPlayer.setOnErrorListener(new VoicePlayErrorListener3(this, voiceBtn));
		audioPlayer.setOnCompletionListener(new VoicePlayCompletionListener3(this, voiceBtn));
		playingButton = voiceBtn;
	}

	/**
	 * 添加消息列表
	 * 
	 * @param list
	 *            消息列表
	 */
	void appendNotices(final Group<XiTongTuiJian> list) {
		// The old size is the position of the first appended row; with 10 held and 10 added the
		// list scrolls to row 10.
		int size = noticeList.size();
		noticeList.addAll(list);
		noticesAdapter.notifyDataSetChanged();
		listViewInner.setSelection(size);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Loads the next page of 10 from an offset equal to the rows already held.
		new NoticesLoadTask(this).execute(messageType, 
				noticeList.size(), 
				10);
	}

	/**
	 * Shows the playing state first, then resolves the URL and starts VoicePlayThread3; an
	 * exception in these steps (for example a null audio URL) resets the button.
	 */
	void playMessageAudio(Message message, ImageButton voiceBtn) {
		try {
			setPlayButtonPlaying(voiceBtn);
			String url = message.getCOLUMN_MSG_AUDIO();
			// A path starting with /cache is relative, so the secondary endpoint is prefixed; any
			// other URL is used unchanged.
			if (url.startsWith("/cache")) {
				url = AppConfig.getInstance()
						.getSecondaryEndpoint()
						+ url;
			}
			VoicePlayThread3 thread = new VoicePlayThread3(this, voiceBtn, url);
			thread.start();
		}
		catch (Exception e) {
			e.printStackTrace();
			resetPlayButton(voiceBtn);
		}
	}

	/**
	 * Gets the clipboard service and starts the first page load from the current size, which is 0
	 * in onCreate.
	 */
	private void initClipboardAndLoad() {
		clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		new NoticesLoadTask(this).execute(messageType, 
				noticeList.size(), 
				10);
	}

	/**
	 * Starts the voice animation through runOnUiThread, matching resetPlayButton.
	 */
	void setPlayButtonPlaying(ImageButton voiceBtn) {
		runOnUiThread(new VoiceAnimationStartRunnable(this, voiceBtn));
	}

	private void initViews() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.image_btn_left);
		// The back button is optional in the layout and is only wired when present.
		if (leftButton != null) {
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setOnClickListener(new NoticesBackClickListener(this));
		}

		noticeDatabase = new SystemRecommendDao(this);
		messageDatabase = new LatestMessageDao();
		clipDatabase = new FriendDao();

		titleText = (TextView) findViewById(R.id.title);
		listView = (PullToRefreshListView) findViewById(R.id.msg_list);
		setupList();
	}
	
	private void setupList() {
		listView.setMode(Mode.PULL_FROM_END);
		listView.setOnRefreshListener(this);
		listViewInner = listView.getRefreshableView();

		// The adapter shares noticeList, so appendNotices only has to notify it after adding rows.
		noticesAdapter = new NoticeAdapter2(this, noticeList, itemListener);
		listViewInner.setAdapter(noticesAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_xitongtuijian);

		initViews();
		readIntentExtras();
		// This runs after readIntentExtras, so the first load already has messageType.
		initClipboardAndLoad();
	}

	/**
	 * Unlike the detail screen, this also resets the playing button, so no icon stays animated
	 * after the activity stops.
	 */
	private void stopPlayer() {
		resetPlayButton(playingButton);
		if (audioPlayer != null) {
			if (audioPlayer.isPlaying()) {
				audioPlayer.stop();
			}
			audioPlayer.release();
			audioPlayer = null;
			Logger.logInfo("stop play...");
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopPlayer();
	}

	private void readIntentExtras() {
		if (getIntent().getExtras() != null) {
		    messageType = getIntent().getExtras().getString("message_type");
			titleText.setText(MessageTypes.getMessageTypeName(messageType));
			UserProviderHelper.updateSessionId(this, messageType);
			int type = DateUtil.toInt(messageType);
			// Types 6 and 12 are applied together, so opening either one applies both; for "12"
			// the calls are applyMessageType(6) and then applyMessageType(12).
			if (type == 6 || type == 12) {
				KeyboardUtil.applyMessageType(this, 6);
				KeyboardUtil.applyMessageType(this, 12);
			}
			else {
				KeyboardUtil.applyMessageType(this, DateUtil.toInt(messageType));
			}
			// getInt returns 0 when "checkedId" is absent.
			int checkedId = getIntent().getExtras().getInt("checkedId");
			KeyboardUtil.applyCheckedId(getContext(), checkedId);
		}
	}

	@Override
	protected void reloadData() {
		noticeList.clear();
		noticesAdapter.notifyDataSetChanged();
		new NoticesLoadTask(this).execute(messageType, 
				noticeList.size(), 
				10);
	}

}
