/*
 * Runs one conversation screen, either with one friend or with a group. It reads receiver_id or
 * group_id from the launching intent, loads history through LoadHistoryTask and shows it in a
 * ChatListAdapter built on the shared messages list. An outgoing text, voice or image message goes
 * through createMessage, then is saved to the latest-message store and the message table, appended
 * to the list and handed to MessageSender with success and error listeners. Voice recording uses a
 * MediaRecorder, a full-screen dialog and delayed handler codes, while playback keeps a single
 * MediaPlayer in a field. Unsent input is stored as a draft with send state "4" on pause and is
 * put back in the input box each time messages load.
 */
package com.renlavik.cloudattendance.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.adapter.ChatActionListener;
import com.renlavik.cloudattendance.adapter.ChatListAdapter;
import com.renlavik.cloudattendance.api.message.MessageSender;
import com.renlavik.cloudattendance.api2.ApiService;
import com.renlavik.cloudattendance.database.FriendDao;
import com.renlavik.cloudattendance.database.GroupDao;
import com.renlavik.cloudattendance.database.LatestMessageDao;
import com.renlavik.cloudattendance.database.MessageDao;
import com.renlavik.cloudattendance.entity.Action;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.parser.PushMessageParser;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.AudioUtil;
import com.renlavik.cloudattendance.util.DateFormatter;
import com.renlavik.cloudattendance.util.DateUtil;
import com.renlavik.cloudattendance.util.DialogHelper;
import com.renlavik.cloudattendance.util.FileUtils;
import com.renlavik.cloudattendance.util.ListPopup;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 聊天详情
 */
public class ChatDetailActivity extends BaseActivity implements OnRefreshListener<ListView>
{

	/**
	 * Millisecond delays: 100 ms delays WHAT_SHOW_DIALOG after recording starts, and 300 ms delays
	 * hiding the keyboard when recording starts.
	 */
	private static final long DELAY_100_MS = 100;
	private static final long DELAY_300_MS = 300;
	private static final long DELAY_500_MS = 500;
	private static final long DELAY_1000_MS = 1000;
	// 录音对话框
	Dialog voiceDialog;
	private final int firstMode = 0;
	private final int secondMode = 1;
	private final int thirdMode = 2;
	private final int fourthMode = 3;
	
	
	/**
	 * Conversation-list store. Each saveFromMessage call runs before the matching insert into
	 * messageDao, and deleteByChat drops the conversation row when its last message is deleted.
	 */
	private LatestMessageDao messageStore;
	/**
	 * startRecording posts WHAT_STOP_RECORD to the handler this long after the recorder starts,
	 * which is 60,000 ms.
	 */
	public static final long MAX_RECORD_MS = 60 * 1000; // 60秒
	/**
	 * These are the handler codes for the recording flow. WHAT_SHOW_DIALOG is posted 100 ms after
	 * recording starts, and WHAT_DISMISS_DIALOG is sent with obj false when the window regains
	 * focus while the recording dialog is up.
	 */
	public static final int WHAT_SHOW_DIALOG = 1;
	private static final int WHAT_DISMISS_DIALOG = 2;
	private static final int WHAT_STOP_RECORD = 3;
	protected static final float MIN_AMPLITUDE_DB = -150;
	ImageButton voiceToggleButton;
	Button talkButton;
	Button pressToTalkButton;
	TextView headerText;
	TextView subtitleText;
	private ProgressDialog waitDialog;
	ListView messageList;
	PullToRefreshListView messageListView;
	ImageButton moreButton, keyboardButton;
	Button sendButton;
	/**
	 * Taken from the current user in onCreate, which runs after initViews. It stays null when
	 * there is no current user, and createMessage stamps it as the sender.
	 */
	private String myUserId;
	private FriendDao friendDao;
	private GroupDao groupDao;
	MessageDao messageDao;
	/**
	 * Read from the intent extras. For a friend whose type differs from AppConfig's getTypeThree,
	 * receiverId is replaced by the friend's getUserId.
	 */
	String receiverId, receiverName;
	String groupId, groupName;
	long lastUpdateTime;
	ChatListAdapter messageAdapter;
	MediaRecorder recorder;
	TextView voiceTipText;
	EditText inputEdit;
	/**
	 * Remembers the voice button that is playing, and whether its message is incoming, so that
	 * playVoice and stopPlaying can reset that icon before something else plays.
	 */
	private ImageButton playingButton;
	String playingIsComing;

	/**
	 * Set once a history page comes back null or with fewer than 10 messages.
	 */
	protected boolean noMoreMessages;
	/**
	 * saveDraft does nothing unless this flag is true.
	 */
	protected boolean draftEnabled;
	/**
	 * Stamped at the start of sendMessage. resendMessage logs the milliseconds elapsed since this
	 * stamp.
	 */
	private long sendStartTime;

	private File selectedFile;
	private ImageView dialogImage;
	/**
	 * The list the adapter renders. Older pages are inserted at index 0 and new sends are
	 * appended, and each change is followed by notifyDataSetChanged.
	 */
	List<Message> messages = new ArrayList<Message>();

	/**
	 * At most one player is held at a time. prepareVoicePlayer resets and releases the previous
	 * one before creating a new one.
	 */
	MediaPlayer player = null;

	/**
	 * 录音状态
	 */
	boolean isRecording = false;
	/**
	 * Static, so its value is shared by every instance of this screen. updateRecordIcon maps it to
	 * one of 14 animation frames.
	 */
	static double amplitude = 0;
	/**
	 * 录音相关消息处理
	 */
	Handler handler = new VoiceRecordHandler(this);

	/**
	 * 弹出菜单
	 */
	ListPopup<Action> actionMenu;
	/**
	 * Rebuilt from scratch on every long press in showMessageMenu.
	 */
	private List<Action> menuActions = new ArrayList<Action>();
	/**
	 * 录音文件 
	 */
	File voiceFile;
	/**
	 * Message type stamped by createMessage: "1" is set for text and "2" when a photo is picked or
	 * shared. sendText does not change it, so a voice message carries whichever type was set last.
	 */
	String msgType;
	/**
	 * Taken from the photo_share_msg extra. appendHistory sends it as an image once the first
	 * history page arrives, then clears it so it is sent only once.
	 */
	private Message pendingShareMessage = null;
	/**
	 * "1" is set for a friend chat and "2" for a group chat in initViews.
	 */
	private String chatType;
	/**
	 * Created with the activity and released in onDestroy. Recording itself uses the separate
	 * recorder field.
	 */
	final MediaRecorder recorderInstance = new MediaRecorder();
	/**
	 * Holds the id last produced by createMessage or saveDraft.
	 */
	private int messageId;
	/**
	 * 我的显示名称
	 */
	private String myRealName = "";
	/**
	 * Kept across activity recreation through the "tempPhotoFile" key in onSaveInstanceState and
	 * onCreate. onActivityResult reads it for request code 1.
	 */
	File tempPhotoFile;
	LinearLayout mediaLayout;
	File imageFile, thumbFile;
	/**
	 * Any child result carrying this code (-100) makes onActivityResult finish this screen.
	 */
	public static int finishResultCode = -100;

	/**
	 * 聊天列表广播接收器
	 */
	private BroadcastReceiver chatReceiver = new ChatBroadcastReceiver(this);

	
	/**
	 * Handed to ChatListAdapter so that row actions can call back into this activity.
	 */
	protected ChatActionListener adapterCallback = new ChatMessageActionListener(this);

	/**
	 * Attached to actionMenu each time the menu is shown. The chosen message travels as the menu's
	 * tag.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ChatItemClickListener(this);

	/**
	 * 显示软键盘
	 */
	@SuppressWarnings("unused")
	void showInputMethod(View view){ 

		// Always targets inputEdit, whatever view is passed. Any failure is only printed.
		try {
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE); 
			imm.showSoftInput(inputEdit, 0); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates a fresh player after releasing the old one, but sets no data source here. Both
	 * listeners carry the button and URL so they can restore the icon when playback ends or fails.
	 */
	void prepareVoicePlayer(ImageButton voiceButton , String audio)
	{
		// 释放之前的播放器
		if(player != null){
			player.reset();
			player.release();
			player = null;
		}
		player = new MediaPlayer();
		
		player.setOnErrorListener(new VoicePlayErrorListener(this, voiceButton, audio));
		player.setOnCompletionListener(new VoicePlayCompletionListener(this, voiceButton, audio));
	}
	/**
	 * Takes a page of older messages and first ends the pull-to-refresh spinner so the header
	 * never stays stuck.
	 */
	void appendHistory( Group<Message> l)
	{
		try
		{
			messageListView.onRefreshComplete();
			if(l != null && l.size() != 0)
			{
				messages.addAll(0, l);
				messageAdapter.notifyDataSetChanged();
				// Keeps the former top row in view. For example, after 10 older messages are
				// prepended, position 10 is the row that was first before.
				messageList.setSelection(l.size());
			}
			
			// A short page means the history is used up. For example, a page of 7 sets
			// noMoreMessages, while a page of 10 leaves it false.
			if(null == l || l.size() < 10)
			{
				noMoreMessages = true;
			}
			// Sending the shared photo only after history is in place makes it appear after the
			// older messages.
			if (null != pendingShareMessage)
			{
				sendImageMessage(pendingShareMessage.getCOLUMN_MSG_PROCESS_IMAGE(), pendingShareMessage.getCOLUMN_MSG_SOURCE_IMAGE());
				pendingShareMessage = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 长按弹出菜单：复制，删除，重发或转发
	 */
	void showMessageMenu(Message msg , View view)
	{
		// COPY is offered only when getMessageContent returns text, which happens only for type
		// "1".
		hideKeyboard();
		menuActions.clear();
		if(!TextUtils.isEmpty(getMessageContent(msg))){
			menuActions.add(Action.COPY);
		}
		menuActions.add(Action.DELETE);
		// Send state "2" gets RESEND, and every other state gets FORWARD.
		if("2".equals(msg.getCOLUMN_MSG_SEND_STATE())){
			menuActions.add(Action.RESEND);
		}else{
			menuActions.add(Action.FORWARD);
		}
		// For an incoming message, the group name overrides the friend name when both are set.
		// Outgoing messages are titled with the user's own name.
		if("1".equals(msg.getCOLUMN_MSG_ISCOMING())){
			if(null != receiverName && receiverName.length() > 0){
				actionMenu.setTitle(receiverName);
			}
			if(null != groupName && groupName.length() > 0){
				actionMenu.setTitle(groupName);
			}
		}else{
			actionMenu.setTitle(myRealName);
		}
		actionMenu.setOnItemClickListener(itemClickListener);
		actionMenu.setTag(msg);
		actionMenu.show(view, this.getContext(), menuActions);
	}

	void playVoice(Message msg, ImageButton voiceButton, ImageView playVoicebg)
	{
		try
		{
			// Resets the previous playing button's icon before the new one starts.
			showStoppedIcon(playingButton, playingIsComing);
			System.out.println("play voiceButton:" + voiceButton);

			if(playVoicebg != null)
				playVoicebg.setVisibility(View.GONE);
			// The stored audio value is a path, so the secondary endpoint is prefixed to form the
			// playable URL.
			String audio = AppConfig.getInstance().getSecondaryEndpoint() + msg.getCOLUMN_MSG_AUDIO();
			// Playback runs on its own thread. The playing button and direction are recorded right
			// after start, so a later stopPlaying can find them.
			VoicePlayThread voicePlayThread = new VoicePlayThread(this, voiceButton, msg, audio);
			voicePlayThread.start();

			playingButton = voiceButton;
			playingIsComing = msg.getCOLUMN_MSG_ISCOMING();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// If setup throws, the button is put back to its stopped icon.
			showStoppedIcon(voiceButton, msg.getCOLUMN_MSG_ISCOMING());
		}

	}

	/**
	 * 创建一条待发送的消息
	 */
	private Message createMessage(String txt, String voice, String processImage, String sourceImage)
	{
		// In a group chat the receiver is the group id with receiver type "2"; otherwise it is the
		// friend id with type "1". A new message is marked outgoing ("0"), unsent ("0") and read
		// ("1").
		Message msg = new Message();
		msg.setCOLUMN_SENDER_ID(myUserId);
		msg.setCOLUMN_SENDER_TYPE("1");
		msg.setCOLUMN_RECEIVER_ID(TextUtils.isEmpty(groupId) ? receiverId : groupId);
		msg.setCOLUMN_RECEIVER_TYPE(TextUtils.isEmpty(groupId) ? "1" : "2");
		msg.setCOLUMN_MSG_TYPE(msgType);
		msg.setCOLUMN_GROUP_ID(groupId);
		msg.setCOLUMN_MSG_ISCOMING("0");
		msg.setCOLUMN_MSG_SEND_STATE("0");
		msg.setCOLUMN_MSG_READ_STATE("1");
		if(!TextUtils.isEmpty(txt)){
			msg.setCOLUMN_MSG_TXT(txt);
		}
		if(!TextUtils.isEmpty(voice)){
			msg.setCOLUMN_MSG_AUDIO(voice);
		}
		// Image fields are set only when both the processed and the source URI are non-empty. One
		// of them alone is dropped.
		if (!TextUtils.isEmpty(processImage) && !TextUtils.isEmpty(sourceImage))
		{
			msg.setCOLUMN_MSG_PROCESS_IMAGE(processImage);
			msg.setCOLUMN_MSG_SOURCE_IMAGE(sourceImage);
		}
		// Truncates the millisecond clock to its low 32 bits, so the id can be negative
		// (4294967301 ms becomes 5).
		messageId = (int) System.currentTimeMillis();
		// The create time is local wall-clock time to the second. The message id is the truncated
		// millisecond int turned into a string.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		String date = format.format(System.currentTimeMillis());
		msg.setCOLUMN_CREATE_TIME(date);
		msg.setCOLUMN_MSG_ID(DateUtil.valueToString(messageId));

		return msg;
	}

	/**
	 * 开始播放语音,显示播放图标
	 */
	void showPlayingIcon(ImageButton voiceButton, final String isComiong)
	{
		//播放图片
		runOnUiThread(new VoiceAnimationStarter(this, isComiong, voiceButton));
	}

	/**
	 * 停止播放语音，恢复原图标
	 */
	void showStoppedIcon(ImageButton voiceButton, final String isComiong)
	{
		// Icon changes are posted to the UI thread, so this can be called from any thread.
		runOnUiThread(new VoiceIconResetter(this, voiceButton, isComiong));
	}

	private void addMessageToList(Message message)
	{
		// Clears the input box as a side effect, even when the message is already listed.
		inputEdit.setText("");
		// Duplicates, as judged by Message.equals, are skipped, so adding the same message twice
		// shows it once.
		if (null != messages && !messages.contains(message))
		{
			messages.add(message);
			messageAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 加载最近消息
	 */
	final void loadMessages()
	{
		// A friend chat takes precedence over a group chat. The second argument is "0" for a
		// friend and "1" for a group.
		if(!TextUtils.isEmpty(receiverId))
		{
			new LoadHistoryTask(this, receiverId, "0").execute();
		}
		else if(!TextUtils.isEmpty(groupId))
		{
			new LoadHistoryTask(this, groupId, "1").execute();
		}
		// The draft is reloaded on every call, including each pull-to-refresh, and overwrites any
		// text being typed if a draft exists.
		loadDraft();
	}

	/**
	 *更新会话列表
	 */
	private boolean updateChatList(Message message)
	{
		// deleteMessage calls this before removing the message from the list. So a size of 1 means
		// the message being deleted is the last one, and the conversation entry is dropped.
		boolean result = true;
		try
		{
			if(messages.size() == 1)//一条消息，删除会话记录
			{
				try
				{
					//0：单聊 1：群聊
					if(DateUtil.toInt(message.getCOLUMN_CHAT_TYPE()) == 1)
					{
						// For a group chat, the group id is passed in both id positions.
						messageStore.deleteByChat(this, message.getCOLUMN_GROUP_ID(), message.getCOLUMN_GROUP_ID(), "1", message.getCOLUMN_MSG_TXT());
					}
					else
					{
						messageStore.deleteByChat(this, message.getCOLUMN_SENDER_ID(), message.getCOLUMN_RECEIVER_ID(), "0", message.getCOLUMN_MSG_TXT());
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			result = false;
		}

		return result;
	}
	/**
	 * 加载草稿
	 */
	private void loadDraft(){
		// Only a non-empty draft touches the input box, so typed text stays when there is no
		// draft.
		String draft = messageDao.getUnsentText(getContext(), this.receiverId, this.groupId);
		if (!TextUtils.isEmpty(draft))
		{
			inputEdit.setText(draft);
		}
	}
	/**
	 * 删除信息，先删除数据库中消息，再更新界面
	 */
	boolean deleteMessage(Message message)
	{
		boolean result = false;

		try
		{
			// The database row goes first. updateChatList then runs while the message is still in
			// the list, so that its size check sees the pre-delete count.
			result = messageDao.deleteMessage(this, message.getCOLUMN_MSG_ID());
			updateChatList(message);
		}
		catch (Exception e)
		{
		}

		// An exception above is swallowed and leaves result false, which shows the failure toast.
		if(result)
		{
			// Turns off auto-scroll so the list does not jump to the bottom after a removal.
			messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);//取消自动滚动到最后一条消息
			messages.remove(message);
			messageAdapter.notifyDataSetChanged();//更新
			Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
		}
		else
		{
			Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show();
		}
		return result;
	}

	/**
	 * 获取要复制的内容
	 */
	String getMessageContent(Message message)
	{
		String msg = "";
		if (null != message)
		{
			try
			{
				String result = message.getCOLUMN_MSG_TXT();
				String msgType = message.getCOLUMN_MSG_TYPE();
				// Only text messages ("1") yield copyable content. Any other type returns an empty
				// string, which hides COPY in the menu.
				if ("1".equals(msgType))
				{
					msg = result;
					try
					{
						// Text that parses as a push payload is replaced by its content URL when
						// the title is non-empty, otherwise by its content when the subject is
						// non-empty. Text that is not JSON stays as written.
						JSONObject json = new JSONObject(msg);
						PushMessageParser parser = new PushMessageParser();

						XiTongTuiJian f = parser.parsePushMessage(json);
						if (null != f)
						{
							String title = f.getTitle();
							title = DateUtil.nullToEmpty(title);
							if (!title.equals(""))
							{
								msg = f.getContent_url();
							}
							else
							{
								if (!DateUtil.nullToEmpty(f.getSubject()).equals(""))
								{
									msg = f.getContent();
								}
							}
						}
					}
					catch (Exception e)
					{
					}
				}
				else if ("2".equals(msgType))
				{
					msg = "";
				}
				else if ("3".equals(msgType))
				{
					msg = "";
				}
				else
				{
					msg = "";
				}
			}
			catch (Exception e)
			{
				return msg;
			}
		}
		return msg;
	}

	/**
	 * 将指定内容copy到剪切板
	 */
	void copyToClipboard(String txt)
	{
		// The toast is shown before the copy is made.
		Toast.makeText(getContext() , "复制成功",Toast.LENGTH_SHORT).show();
		ClipboardManager clip = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
		clip.setText(txt);
	}

	private void initViews()
	{
		try
		{
			// An exception anywhere in this method skips the rest of the wiring without any
			// message.
			ImageButton backButton = (ImageButton) this.findViewById(R.id.image_btn_left);
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(new ChatBackClickListener(this));

			// The list and its adapter are built before the extras are read. The adapter needs
			// friendDao, which onCreate creates before calling initViews.
			initMessageList();

			if (null != this.getIntent().getExtras())
			{
				this.receiverId = this.getIntent().getExtras().getString("receiver_id");
				this.groupId = this.getIntent().getExtras().getString("group_id");
				int checkedid = this.getIntent().getExtras().getInt("checkedId");
				KeyboardUtil.restoreCheckedId(this.getContext() , checkedid);

				this.msgType = "1";
				String chatid = "";
				if (!TextUtils.isEmpty(groupId))//判断当前是在聊天还是群聊
				{
					// The chat id is msgType followed by the target id. For example, msgType "1"
					// with receiverId "42" gives "142", which DateUtil.toInt turns into 142 for
					// KeyboardUtil.
					chatid = msgType + groupId;
				}
				else
				{
					chatid = msgType + receiverId;
				}

				int chatId = DateUtil.toInt(chatid);
				KeyboardUtil.setChatId(this, chatId);
				UserProviderHelper.updateSessionId(this, chatid);

				// A shared photo switches msgType to "2", so the image sent later in appendHistory
				// carries the image type.
				this.pendingShareMessage = (Message) this.getIntent().getExtras().get("photo_share_msg");
				if (this.getIntent().getExtras().containsKey("photo_share_msg"))
				{
					msgType = "2";
				}
				// The group name is looked up only when groupId converts to a number above 0.
				if (DateUtil.toInt(this.groupId) > 0)//当前群聊id > 0
				{
					this.groupName = groupDao.queryGroupName(this, this.groupId);//进入该页面时群聊名称
				}
				if (!TextUtils.isEmpty(this.receiverId))//记录好友姓名
				{
					Friend friend = this.friendDao.getFriendById(this, this.receiverId);
					this.chatType = "1";
					// Friends of the type-three kind keep the id from the intent. All others take
					// the user id from the friend record.
					if (friend.getType().equals(AppConfig.getInstance().getTypeThree()))
					{
						this.receiverName = friend.getRealName();
					}
					else
					{
						this.receiverId = friend.getUserId();
						this.receiverName = friend.getRealName();
					}
					((TextView) findViewById(R.id.title)).setText(receiverName);
				}
				if (!TextUtils.isEmpty(this.groupId))//进入当前群聊
				{
					this.chatType = "2";
					((TextView) findViewById(R.id.title)).setText(groupName);
				}
			}
			final ImageButton rightbutton = (ImageButton) this.findViewById(R.id.image_btn_right);
			// For a group the right button is made visible with the group icon. For a friend only
			// its background is changed, and its visibility stays as the layout defines it.
			if (this.groupId != null)
			{
				rightbutton.setVisibility(View.VISIBLE);
				rightbutton.setBackgroundResource(R.drawable.selecter_qunzu);
			}
			else if (this.receiverId != null)
			{
				rightbutton.setBackgroundResource(R.drawable.ico_info_person);

			}
			Logger.logInfo("receiver_id=" + receiverId + ";receiver_name=" + receiverName);
			Logger.logInfo("groupId=" + groupId + ";groupName=" + groupName);
			
			this.voiceToggleButton = (ImageButton) this.findViewById(R.id.btn_voice);
			this.voiceToggleButton.setOnClickListener(new ShowTextInputListener(this));
			
			this.pressToTalkButton = (Button)this.findViewById(R.id.img_btn_voice);
			this.pressToTalkButton.setOnTouchListener(new VoiceRecordTouchListener(this));
			

			this.inputEdit = (EditText) this.findViewById(R.id.et_msg);
			this.inputEdit.setOnClickListener(new HideFaceClickListener(this));

			inputEdit.addTextChangedListener(new InputTextWatcher(this));

			this.sendButton = (Button) this.findViewById(R.id.btn_send);
			this.sendButton.setOnClickListener(new SendClickListener(this));

			this.findViewById(R.id.image_btn_right).setOnClickListener(new RightClickListener(this));

			this.keyboardButton = (ImageButton) this.findViewById(R.id.btn_keyboard);
			this.keyboardButton.setOnClickListener(new KeyboardClickListener(this));

			this.mediaLayout = (LinearLayout) this.findViewById(R.id.ll_media);
			if (this.mediaLayout == null)
			{
				Logger.logError("ll_media is null");
			}
			this.moreButton = (ImageButton) this.findViewById(R.id.btn_more);
			this.moreButton.setOnClickListener(new MoreClickListener(this));
			this.findViewById(R.id.camera).setOnClickListener(new CameraClickListener(this));
			this.findViewById(R.id.rl_camera).setOnClickListener(new CameraRowClickListener(this));
			this.findViewById(R.id.photo).setOnClickListener(new PhotoClickListener(this));
			this.findViewById(R.id.rl_photo).setOnClickListener(new PhotoRowClickListener(this));

		}
		catch (Exception e)
		{
		}
	}

	private void initMessageList()
	{
		// Pulling from the top only, so a pull loads older history through onRefresh.
		this.messageListView = (PullToRefreshListView) this.findViewById(R.id.msg_list);
		this.messageListView.setMode(Mode.PULL_FROM_START);//单项刷新
		this.messageListView.setOnRefreshListener(this);//设置刷新监听
		this.messageList = messageListView.getRefreshableView();
		// Always scrolling to the bottom keeps the newest message visible as rows are added.
		// deleteMessage turns this off.
		messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);//消息自动滚动到最后一条
		ChatDetailScrollListener scrollListener = new ChatDetailScrollListener(this);
		
		@SuppressWarnings("deprecation")
		GestureDetector gestureDetector = new GestureDetector(getContext(), new ChatDetailGestureListener(this));
		
		ImageLoader imageloader = ImageLoader.getInstance();
		// The false flags mean image loading is not paused while scrolling or flinging. Scroll
		// events are still forwarded to scrollListener.
		messageList.setOnScrollListener(new PauseOnScrollListener(imageloader, false, false, scrollListener));
		messageList.setOnTouchListener(new ChatDetailTouchListener(this));
		
		messageAdapter = new ChatListAdapter(this, messages, ApiService.getInstance(this), adapterCallback , friendDao);
		messageList.setAdapter(messageAdapter);
	}

	/**
	 * 关闭软键盘
	 */
	final void hideKeyboard()
	{
		try
		{
			// Uses inputEdit's window token. A failure, such as inputEdit not yet being set, is
			// silently ignored.
			InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.inputEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		catch(Exception e) { }
	}
	/**
	 * 标记会话已读
	 */
	final void markChatRead()
	{
		try
		{
			// A group chat is marked with type "1" and a friend chat with "0". The broadcast then
			// asks the chat tab to refresh its tip.
			if (this.groupId != null)
			{
				this.messageDao.markConversationRead(this, "1", this.groupId);
			}
			else
			{
				this.messageDao.markConversationRead(this, "0", this.receiverId);
			}
			Intent i = new Intent("showtabtip");
			i.putExtra("info", "main_tab_chat");
			this.sendBroadcast(i);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * 开始录音：创建录音文件并启动recorder
	 */
	@SuppressLint("SdCardPath")
	final void startRecording()
	{
		try {
			// Any playback is stopped so that recording and playback never overlap.
			stopPlaying();
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				this.showToast(R.string.no_sdcard);
			}else{
				KeyboardUtil.delayHideKeyboard((Activity) this.getContext(), DELAY_300_MS);
				// The file is named after the current millisecond time with an .amr extension.
				this.voiceFile = FileUtils.getFileInDir("/unxin/audio/", System.currentTimeMillis() + ".amr");

				this.recorder = new MediaRecorder();
				// MediaRecorder requires this order: source, format, encoder, output file,
				// prepare, start.
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);//麦克风
				recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);//输出格式
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);//AMR默认的录音编码
				recorder.setOutputFile(voiceFile.getAbsolutePath());
				recorder.prepare();
				recorder.start();
				this.showToast(R.string.record_begin);
				//录音时长上限
				this.handler.sendEmptyMessageDelayed(WHAT_STOP_RECORD, MAX_RECORD_MS);
				showRecordingDialog();
				handler.sendEmptyMessageDelayed(WHAT_SHOW_DIALOG, DELAY_100_MS);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Only an IOException is caught here and releases the half-built recorder. Other
			// exceptions propagate to the caller.
			if (this.recorder != null)
			{
				this.recorder.release();
				this.recorder = null;
			}
		}
	}
	private void pausePlayer()
	{
		// Stops the player but does not release it, so the player field still holds the instance.
		if (player != null)
		{
			//暂停播放
			player.stop();
		}
	}
	final void stopPlaying()
	{
		showStoppedIcon(playingButton, playingIsComing);
		// The icon is reset every time. The player is released only if it is currently playing, so
		// an idle player object is kept.
		if (player != null && player.isPlaying())
		{
			player.stop();
			player.release();
			player = null;
			Logger.logInfo("stop play...");
		}
	}
	/**
	 * 保存草稿
	 */
	private void saveDraft()
	{
		if (this.draftEnabled)
		{
			// The old draft is deleted first, so an empty input box leaves the chat with no draft.
			this.messageDao.deleteUnsentMessages(getContext(), receiverId, groupId);
			String text = this.inputEdit.getText().toString();
			if (null != text && text.length() > 0)
			{
				this.messageDao.deleteUnsentMessages(getContext(), receiverId, groupId);
				Message msg = new Message();
				msg.setCOLUMN_SENDER_ID(myUserId);
				msg.setCOLUMN_SENDER_TYPE("1");
				msg.setCOLUMN_RECEIVER_ID(TextUtils.isEmpty(groupId) ? receiverId : groupId);
				msg.setCOLUMN_RECEIVER_TYPE(TextUtils.isEmpty(groupId) ? "1" : "2");
				msg.setCOLUMN_MSG_TYPE("1");
				msg.setCOLUMN_GROUP_ID(groupId);
				msg.setCOLUMN_MSG_ISCOMING("0");
				// State "4" is what marks the row as a draft rather than a message to send.
				msg.setCOLUMN_MSG_SEND_STATE("4");//4草稿消息
				msg.setCOLUMN_MSG_READ_STATE("1");
				msg.setCOLUMN_MSG_TXT(text);
				messageId = (int) System.currentTimeMillis();
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
				String date = format.format(System.currentTimeMillis());
				msg.setCOLUMN_CREATE_TIME(date);
				msg.setCOLUMN_MSG_ID(DateUtil.valueToString(messageId));
				boolean result0 = this.messageStore.saveFromMessage(this, msg);
				if (result0)
				{
					this.messageDao.insertMessage(this, msg);
				}

				// The tip is shown even when the latest-message save failed and no row was
				// inserted.
				showTip("信息已存入草稿");
			}
		}
	}

	void showRecordingDialog()
	{
		// 录音时弹出框
		voiceDialog = new Dialog(this, R.style.DialogStyle);//自定义全屏对话框
		voiceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉对话框的标题
		voiceDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,//全屏
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		View v = View.inflate(getContext(), R.layout.my_dialog, null);
		voiceTipText = (TextView) v.findViewById(R.id.voicetip);
		voiceDialog.setContentView(v);
		voiceDialog.setCanceledOnTouchOutside(false);//触摸外部不关闭
		dialogImage = (ImageView) voiceDialog.findViewById(R.id.dialog_img);
		voiceDialog.show();
	}
	public void loadAudioLength(Message msg){
		if(!TextUtils.isEmpty(msg.getCOLUMN_MSG_AUDIO()))
		{
			// The duration is read from the remote audio URL, again built from the secondary
			// endpoint and the stored path.
			String duration = AudioUtil.formatAudioDuration(this, AppConfig.getInstance().getSecondaryEndpoint() + msg.getCOLUMN_MSG_AUDIO());
			msg.setCOLUMN_MSG_AUDIO_LENGHT(duration);
		}
	}
	/**
	 * 重发消息
	 */
	public void resendMessage(Message errorMessage , Message msg){
		try {
			if(null != errorMessage && null != messages){
				// The failed entry leaves the list first, and the updated copy is appended later
				// through updateMessageAfterSend.
				messages.remove(errorMessage);
			}
			loadAudioLength(msg);
			msg.setCOLUMN_MSG_ISCOMING("0");
			msg.setCOLUMN_MSG_READ_STATE("1");
			msg.setCOLUMN_MSG_SEND_STATE("1");
			// Replaces the stored row keyed by the failed message's id. A null errorMessage throws
			// here and is reported through showTip with the exception's message.
			updateMessageAfterSend(msg, errorMessage.getCOLUMN_MSG_ID());//(1)更新数据库(2)更新消息 
			long endTime = System.currentTimeMillis();
			Logger.logInfo("消息发送结束:"+DateFormatter.format(endTime)+"[耗时："+(endTime-sendStartTime)+"豪秒]");
		} catch (NullPointerException e) {
			showTip(e.getMessage());
		} catch (Exception e) {
			showTip("发送失败");
		}
	}
	/**
	 * 发送语音消息
	 */
	public void sendText(String voice)
	{
		// Passes only a voice path. msgType is left as it was.
		sendMessage(null , voice, null , null);
	}
	
	/**
	 * 发送消息
	 */
	public void sendMessage(String txt , String voice, String processImage, String sourceImage)
	{
		//(1)创建消息
		sendStartTime = System.currentTimeMillis();
		Logger.logInfo("开始创建消息:"+DateFormatter.format(sendStartTime));
		// Follows this order: build the message, save it to the latest-message store, then insert
		// the row. It is shown and sent to the server only if the insert returns a positive count.
		Message message = createMessage(txt, voice, processImage, sourceImage);
		//(2)保存消息
		boolean result1 = this.messageStore.saveFromMessage(this, message);
		// When the insert returns 0 or less, nothing is shown and no tip appears.
		if (result1)
		{
			if( this.messageDao.insertMessage(this, message) >0 )
			{
				addMessageToList(message);//更新消息列表
				sendMessageToServer(message);//发送消息到服务器
			}
		}else{
			showTip("消息存储失败");
		}
	}
	void updateRecordIcon(){

		// Each frame covers an amplitude band. For example, 500 picks frame 03. A value exactly on
		// a boundary, such as 400, matches no branch and keeps the previous frame.
		if (amplitude < 200)
			dialogImage.setImageResource(R.drawable.record_animate_01);
		else if (amplitude > 200 && amplitude < 400)
			dialogImage.setImageResource(R.drawable.record_animate_02);
		else if (amplitude > 400 && amplitude < 800)
			dialogImage.setImageResource(R.drawable.record_animate_03);
		else if (amplitude > 800 && amplitude < 1600) 
			dialogImage.setImageResource(R.drawable.record_animate_04);
		else if (amplitude > 1600 && amplitude < 3200)
			dialogImage.setImageResource(R.drawable.record_animate_05);
		else if (amplitude > 3200 && amplitude < 5000) 
			dialogImage.setImageResource(R.drawable.record_animate_06);
		else if (amplitude > 5000 && amplitude < 7000) 
			dialogImage.setImageResource(R.drawable.record_animate_07);
		else if (amplitude > 7000 && amplitude < 10000) 
			dialogImage.setImageResource(R.drawable.record_animate_08);
		else if (amplitude > 10000 && amplitude < 14000) 
			dialogImage.setImageResource(R.drawable.record_animate_09);
		else if (amplitude > 14000 && amplitude < 17000) 
			dialogImage.setImageResource(R.drawable.record_animate_10);
		else if (amplitude > 17000 && amplitude < 20000) 
			dialogImage.setImageResource(R.drawable.record_animate_11);
		else if (amplitude > 20000 && amplitude < 24000) 
			dialogImage.setImageResource(R.drawable.record_animate_12);
		else if (amplitude > 24000 && amplitude < 28000) 
			dialogImage.setImageResource(R.drawable.record_animate_13);
		else if (amplitude > 28000) 
			dialogImage.setImageResource(R.drawable.record_animate_14);
	}
	/**
	 * 更新消息：(1)更新数据库(2)更新消息
	 */
	public void updateMessageAfterSend(Message message, String sentId)
	{
		// Deletes the stored row of the message that was sent (sentId), which the server's reply
		// replaces. The replacement row is inserted only if both the latest-message save and that
		// delete succeed.
		if (this.messageStore.saveFromMessage(this, message) && this.messageDao.deleteMessage(this, sentId))//删除
		{
			this.messageDao.insertMessage(this, message);
			// The earlier entry stays in the list unless the caller removed it first, as
			// resendMessage does.
			addMessageToList(message);
		}
	}
	/**
	 * 发送文本消息
	 */
	public void sendPlainText(String text)
	{
		// Resets the type to text so that an earlier image type does not carry over.
		msgType = "1";
		sendMessage(text, null, null, null);
	}
	//显示一个进度框
	protected ProgressDialog showWaitDialog()
	{
		// The dialog is created once and reused on later calls.
		if (this.waitDialog == null)
		{
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage(this.getString(R.string.waiting));
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			this.waitDialog = dialog;
		}
		this.waitDialog.show();
		return this.waitDialog;
	}

	/**
	 * 发送消息到服务器
	 */
	public void sendMessageToServer(Message message)
	{
		// Both listeners hold the message, so the server's reply or failure can be applied to this
		// exact message.
		SendMessageSuccessListener callback = new SendMessageSuccessListener(this, message);
		SendMessageErrorListener errorCallback = new SendMessageErrorListener(this, message);
		MessageSender.send(getContext(), message, callback, errorCallback);
	}
	/**
	 * 发送图片消息
	 */
	public void sendImageMessage(String processImageURI, String sourceImageURI)
	{
		// Image messages leave the text and voice fields unset.
		sendMessage(null , null, processImageURI, sourceImageURI);
	}
	//隐藏进度框
	@SuppressWarnings("unused")
	protected void dismissWaitDialog()
	{
		this.waitDialog.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A finish code from any child closes this screen before the request code is checked.
		if (resultCode == finishResultCode)
		{
			finish();
		}
		else if (requestCode == 1 && resultCode == RESULT_OK)
		{
			// Request 1 relies on tempPhotoFile, which onSaveInstanceState preserves. A missing or
			// empty file shows a failure tip.
			if (tempPhotoFile != null && tempPhotoFile.length() > 0)
			{
				selectedFile = tempPhotoFile;
				if (selectedFile != null)
				{
					msgType = "2";
					new ImageResampleTask(this).execute(selectedFile);
				}
			}
			else
			{
				showTip("照片保存失败");
			}
		}
		else if (requestCode == 2 && resultCode == RESULT_OK && null != data)
		{
			// Request 2 resolves the picked image's file path through the MediaStore DATA column.
			Uri selectedImage = data.getData();
			String[] filePathColumn =
			{ MediaStore.Images.Media.DATA };
			Cursor cursor = this.getContentResolver().query(selectedImage,filePathColumn, null, null, null);
			if (cursor != null && cursor.moveToNext())
			{
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = cursor.getString(columnIndex);
				cursor.close();
				Logger.logInfo("picturePath:"+picturePath);
				if (!TextUtils.isEmpty(picturePath))
				{
					selectedFile = new File(picturePath);
					if (selectedFile != null)
					{
						msgType = "2";
						new ImageResampleTask(this).execute(selectedFile);
					}
				}
				else
				{
					showTip("照片保存失败");
				}
			}
			else
			{
				// When no row comes back, the cursor is closed and an unsupported-source alert is
				// shown.
				if (cursor != null)
				{
					cursor.close();
				}
				DialogHelper.showAlert(this, "暂不支持!");
			}
		}
		else if (requestCode == 5 && resultCode == RESULT_OK && null != data)
		{
			// Request 5 returns a new group name, which updates both the title and groupName.
			String newName = data.getStringExtra("new_name");
			if (newName != null && newName.length() > 0)
			{
				((TextView) findViewById(R.id.title)).setText(newName);
				groupName=newName;
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (tempPhotoFile != null)
		{
			outState.putString("tempPhotoFile", tempPhotoFile.getAbsolutePath());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Restores the photo path before any result can be delivered to onActivityResult.
		if (savedInstanceState != null && savedInstanceState.getString("tempPhotoFile") != null)
		{
			tempPhotoFile = new File(savedInstanceState.getString("tempPhotoFile"));
		}
		
		try
		{
			this.setContentView(R.layout.act_chat_detail);
			
			// The DAOs must exist before initViews, because initMessageList passes friendDao to
			// the adapter and initViews queries groupDao and friendDao.
			groupDao = new GroupDao();
			friendDao = new FriendDao();
			messageDao = new MessageDao();
			messageStore = new LatestMessageDao();
			this.initViews();
			
			Intent i = new Intent("showtabtip");
			i.putExtra("info", "main_tab_chat");
			this.sendBroadcast(i);
			try
			{
				// Refresh requests for this screen arrive through this action string and are
				// handled by chatReceiver.
				registerReceiver(chatReceiver, new IntentFilter("com.meijiale.macyandlarry.activity.CHATLIST"));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			// The user is read after initViews, so myUserId and myRealName are still empty while
			// the views are set up.
			final User user = UserProviderHelper.getCurrentUser(getContext());
			if (null != user)
			{
				this.myUserId = user.getUserId();
				this.myRealName = user.getRealName();
			}
			this.loadMessages();//第一次获取消息
			this.actionMenu = new ListPopup<Action>();
			actionMenu.setFullScreen(true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Unregisters the receiver that onCreate registered.
		unregisterReceiver(this.chatReceiver);
		this.recorderInstance.release();
		this.actionMenu.dismiss();
	}

	/**
	 * Rather than reusing this instance, finishes it and starts a fresh one for the new intent.
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		Logger.logDebug(intent);
		this.finish();
		startActivity(intent);
	}

	@Override
	protected void onPause()
	{
		// Every time the screen leaves the foreground, it tries to store the current input as a
		// draft.
		super.onPause();
		this.saveDraft();
	}

	/**
	 * A pull at the top simply reruns loadMessages, which also reloads the draft.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView)
	{
		//下拉刷新
		this.loadMessages();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Stopping the screen stops playback and resets the playing icon.
		this.stopPlaying();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// When focus returns while a recorder exists and the recording dialog is showing, the
		// dialog is closed and the handler is told with obj false.
		if (hasFocus && this.recorder != null)
		{
			if (voiceDialog != null && voiceDialog.isShowing())
			{
				voiceDialog.dismiss();
				handler.obtainMessage(WHAT_DISMISS_DIALOG, false).sendToTarget();
			}
		}
	}
	
	
	
	
}
