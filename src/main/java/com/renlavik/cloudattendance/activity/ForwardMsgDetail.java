/*
 * Shows one forwarded recommendation, read from the "forward_msg" intent extra, as the only item
 * of a NoticeAdapter list with pull-to-refresh disabled. Audio taps in that list reach
 * playMessageAudio, which runs playAudio on a new thread. One MediaPlayer field is shared by
 * playAudio, the completion callback and stopPlaying, and each reaches it under the activity's
 * lock. onCreate must build the adapter in initViews before addMessage adds the item.
 */
package com.renlavik.cloudattendance.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.adapter.NoticeAdapter;
import com.renlavik.cloudattendance.adapter.listener.NoticeActionListener;
import com.renlavik.cloudattendance.entity.AttachDescription;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.Logger;

/**
 * Msg detail activity
 */
public class ForwardMsgDetail extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView> {
	private TextView titleView;
	private NoticeAdapter adapter;
	private PullToRefreshListView pullListView;
	private ListView listView;
	/**
	 * Stays null when the intent carries no extras, and addMessage then passes null to the
	 * adapter.
	 */
	private XiTongTuiJian forwardMessage;
	private MediaPlayer mediaPlayer;
	/**
	 * Button of the clip last started; playAudio resets its icon before toggling playback.
	 */
	private ImageButton playingButton;
	private Group<XiTongTuiJian> messages = new Group<XiTongTuiJian>();
	public Group<XiTongTuiJian> messageGroup = new Group<XiTongTuiJian>();
	private NoticeActionListener messageListener = new NoticeActionListener() {
		@Override
		public void onAudioClick(View view) {
			// The attachment is stored as the view's tag under the view's own id; only its source
			// URL is carried into a Message for playback.
			AttachDescription ad = (AttachDescription) view.getTag(view.getId());
			Message message = new Message();
			message.setCOLUMN_MSG_AUDIO(ad.source_url);
			playMessageAudio(message, (ImageButton) view);
		}

		// Opening details and favoriting are no-ops on this screen.
		public void openRecommendDetail(String itemJson) {
		}

		public void playMessageAudio(Message message,
				ImageButton playingButton) {
			ForwardMsgDetail.this.playMessageAudio(message, playingButton);
		}

		public void favoriteMessage(Message messageBO) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_xitongtuijian);
		initViews();
		readIntentMessage();
		addMessage();
	}

	/**
	 * The listener interface requires this method, but initList disables pulling, so there is
	 * nothing to refresh.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
	};

	private void showPlayButton(final ImageButton playButton) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				playButton.setImageResource(R.drawable.play_btn);
			}
		});
	}

	/**
	 * Works as a toggle: if a player exists it is stopped and released, so a second tap stops the
	 * clip. Otherwise a new player is prepared and started.
	 */
	private synchronized void playAudio(final ImageButton playButton, String url) {
		resetPlayButton(playingButton);
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		} else {
			mediaPlayer = new MediaPlayer();
			Logger.logInfo("url:" + url);
			try {
				mediaPlayer.setDataSource(url);
				// prepare() blocks until the source is ready, which is why playAudio runs on its
				// own thread.
				mediaPlayer.prepare();
				mediaPlayer.start();
				mediaPlayer.setLooping(false);
			} catch (Exception e) {
				// A bad URL or a network failure lands here: the half-built player is released and
				// the button shows the play icon again.
				e.printStackTrace();
				mediaPlayer.release();
				mediaPlayer = null;
				showPlayButton(playButton);
			}
		}
		// the player is gone when this call only stopped the running playback
		if (mediaPlayer != null) {
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					showPlayButton(playButton);
					// Returning true marks the error as handled, so the completion listener is not
					// called for it.
					return true;
				}
			});
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					resetPlayButton(playButton);
					// Locks the activity so this release cannot overlap playAudio or stopPlaying
					// on another thread.
					synchronized (ForwardMsgDetail.this) {
						mp.release();
						mediaPlayer = null;
					}
				}

			});
		}
		// Recorded even when this call only stopped playback.
		playingButton = playButton;
	}

	private void playMessageAudio(Message message,
			final ImageButton playingButton) {
		try {
			resetPlayButton(playingButton);
			String urlString = message.getCOLUMN_MSG_AUDIO();
			// Paths starting with "/cache" get the secondary endpoint prepended; any other value
			// is used as given.
			final String url = urlString.startsWith("/cache") ? AppConfig
					.getInstance().getSecondaryEndpoint() + urlString
					: urlString;
			new Thread() {
				@Override
				public void run() {
					playAudio(playingButton, url);
				}
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
			resetPlayButton(playingButton);
		}

	}

	private void addMessage() {
		adapter.add(forwardMessage);
	}

	private void resetPlayButton(final ImageButton playingButton) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (playingButton != null) {
					playingButton.setImageResource(R.drawable.member_mute);
				}
			}
		});
	}

	private void initViews() {
		ImageButton finishButton = (ImageButton) findViewById(R.id.image_btn_left);
		if (finishButton != null) {
			finishButton.setVisibility(View.VISIBLE);
			finishButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.forward_detail);
		pullListView = (PullToRefreshListView) findViewById(R.id.msg_list);
		initList();
	}

	private void initList() {
		// Pull gestures are turned off; the refresh listener is still registered.
		pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
		pullListView.setOnRefreshListener(this);
		listView = pullListView.getRefreshableView();
		adapter = new NoticeAdapter(getActivity(), messages,
				messageListener);
		listView.setAdapter(adapter);
	}

	private void readIntentMessage() {
		if (null != getIntent().getExtras()) {
			forwardMessage = (XiTongTuiJian) getIntent().getExtras()
					.getSerializable("forward_msg");
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Releasing the player here stops audio once the screen leaves the foreground. It runs on
		// a worker thread, as stopPlaying waits for a playAudio that is still preparing.
		new Thread() {
			@Override
			public void run() {
				stopPlaying();
			}
		}.start();
	}

	/**
	 * Stops the player only if it is playing, then releases it and clears the field so the next
	 * tap starts fresh.
	 */
	private synchronized void stopPlaying() {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
			Logger.logInfo("stop play...");
		}
	}
}
