/*
 * Compose screen for a notice or homework message: the user picks receivers, types text or loads a
 * template, and adds up to three attachments (at most two images) from the gallery, the camera or
 * voice recording. onCreate runs initViews and then loadIntentData, which fills the views from
 * either a forwarded Message or a new draft whose id is a negative timestamp. Sending goes through
 * sendNotice, which validates, packs text and attachments into noticeMessage via
 * buildMessageContent, and hands it to MessageReadService.sendMessage. The back button and back
 * key store the same packed message as a draft through saveMessage. Shared state is attachList
 * (also given to the attachment grid adapter), selectInfo, the single mediaPlayer with its
 * playingButton, and recorder, recordDialog and recordHandler for voice capture.
 */
package com.renlavik.cloudattendance.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.util.ArrayMap;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valrivel.common.adapter.BaseListAdapter;
import com.valrivel.common.exception.DBError;
import com.valrivel.common.utils.GsonUtil;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.adapter.NoticeAttachAdapter;
import com.renlavik.cloudattendance.api.message.MessageReadService;
import com.renlavik.cloudattendance.chat.MessageTypes;
import com.renlavik.cloudattendance.chat.PopupDialog;
import com.renlavik.cloudattendance.database.SystemRecommendDao2;
import com.renlavik.cloudattendance.entity.AttachDescription;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.SelectInfo;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.DateUtil;
import com.renlavik.cloudattendance.util.DensityUtil;
import com.renlavik.cloudattendance.util.DialogHelper;
import com.renlavik.cloudattendance.util.FileUtils;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.widget.FixedGridView;
import com.renlavik.cloudattendance.widget.KeyboardLayout;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressLint("NewApi")
public class SendNoticeActivity extends BaseActivity implements View.OnClickListener, BaseListAdapter.OnInternalClickListener, BaseListAdapter.OnInternalLongClickListener {
   private static final long HIDE_KEYBOARD_DELAY = 300L;
   private static final long HALF_SECOND = 500L;
   private static final long ONE_SECOND = 1000L;
   private static final long VOLUME_REFRESH_INTERVAL = 100L;
   private static final long MIN_RECORD_TIME = 1000L;
   private static final int REQUEST_SELECT_CONTACTS = 1;
   private static final int REQUEST_SELECT_TEMPLATE = 2;
   private static final int REQUEST_PICK_PHOTO = 3;
   private static final int REQUEST_TAKE_PHOTO = 4;
   private static final int MAX_ATTACHMENTS = 3;
   private static final int MAX_IMAGES = 2;
   private Button photoButton;
   private ImageView recordImage;
   private Button cameraButton;
   Button voiceButton;
   Dialog recordDialog;
   MediaRecorder recorder;
   long recordStartTime;
   File audioFile;
   TextView voiceTipView;
   private boolean isNotice;
   /**
    * Static, so one value is shared by every instance; updateVolumeImage maps it onto fourteen
    * level images in the recording dialog.
    */
   static double amplitude = 0.0D;
   private Message noticeMessage = new Message();
   private LinearLayout templateLayout;
   private ImageButton backButton;
   private LinearLayout selectLayout;
   private TextView contactsName;
   private TextView contactsNum;
   private Button selectContactsButton;
   private TextView templateInfo;
   private Button selectTemplateButton;
   private FixedGridView mediaGrid;
   protected EditText editMessage;
   ScrollView scrollView;
   /**
    * Read by the attachment limits, buildMessageContent and saveMessage; parseExtras may swap in
    * the list carried by a forwarded message before the adapter is built from it.
    */
   private List<AttachDescription> attachList = new ArrayList();
   private MediaPlayer mediaPlayer;
   public static final long MAX_RECORD_TIME = 60000L;
   public static final long MAX_IMAGE_SIZE = 5242880L;
   private String messageType;
   private ImageButton playingButton;
   private File photoFile;
   private String pendingText;
   protected String extraKey;
   protected String extraValue;
   protected String extraTag;
   protected Message sourceMessage;
   protected Message targetMessage;
   NoticeAttachAdapter attachAdapter;
   private SelectInfo selectInfo = new SelectInfo();
   private TextWatcher textWatcher = new NoticeTextLimitWatcher(this);
   private Handler uiHandler = new LayoutParamsHandler2(this);
   /**
    * Message codes for the handlers; the code passes the matching literals (0 to
    * resizeScrollView's post, 1 and 3 in startRecording, 2 in onWindowFocusChanged).
    */
   private final int MSG_RESIZE = 0;
   private final int MSG_UPDATE_VOLUME = 1;
   private final int MSG_STOP_RECORD = 2;
   private final int MSG_RECORD_TIMEOUT = 3;
   private final int MSG_CANCEL_RECORD = 4;
   private final int MSG_RECORD_FINISHED = 5;
   boolean isRecording = false;
   Handler recordHandler = new VoiceRecordHandler3(this);
   /**
    * Created with the activity and released in onDestroy; it is separate from recorder, which
    * startRecording makes anew for each take.
    */
   final MediaRecorder initialRecorder = new MediaRecorder();
   private Handler handler = new Handler();
   private String title;

   public SendNoticeActivity() {
   }

   /**
    * Posted through runOnUiThread so it can be called from a worker thread as well as the UI
    * thread.
    */
   void showAudioButtonPlaying(ImageButton button) {
      this.runOnUiThread(new PlayAnimationRunnable(this, button));
   }

   void showAudioButtonIdle(ImageButton button) {
      this.runOnUiThread(new StopAnimationRunnable(this, button));
   }

   /**
    * 5242880 bytes is 5 * 1024 * 1024, the same value as MAX_IMAGE_SIZE; a 5242881-byte file
    * fails, and a null or missing file also fails, so callers show the size toast for it.
    */
   private boolean isImageSizeValid(File file) {
      return file != null && file.exists() && file.length() <= 5242880L;
   }

   /**
    * Fits the scroll view into the gap between the selection area and the bottom bar, less an 8dp
    * margin on each side. Example: bottom bar top 1200px, selection bottom 400px, margin 16px at
    * density 2 gives 1200 - 400 - 32 = 768px. The views must already be laid out for these
    * positions to mean anything.
    */
   final void resizeScrollView() {
      int margin = DensityUtil.dip2px(this.getContext(), 8.0F);
      int space = this.findViewById(R.id.ll_bottom_layout).getTop() - this.selectLayout.getBottom();
      int height = space - margin * 2;
      ViewGroup.LayoutParams layoutParams = this.scrollView.getLayoutParams();
      layoutParams.height = height;
      Logger.logDebug("scrollview height=" + height);
      // The new params go to uiHandler as what 0 (MSG_RESIZE) instead of being applied here, so
      // the change lands on a later pass of the message loop.
      android.os.Message message = this.uiHandler.obtainMessage(0, layoutParams);
      this.uiHandler.sendMessageDelayed(message, 0L);
   }

   /**
    * Needs non-null extras; loadIntentData checks that before calling. A forwarded message is
    * reused with its own type, otherwise a new message is started with the current selectInfo.
    */
   private void parseExtras() {
      Bundle extras = this.getIntent().getExtras();
      Message forwardMessage = (Message)extras.get("forward_message");
      if(forwardMessage != null) {
         this.noticeMessage = forwardMessage;
         this.messageType = this.noticeMessage.getCOLUMN_MSG_TYPE();
      } else {
         // Bundle.getInt gives 0 when the key is absent; the int becomes the string type, e.g. 2
         // becomes "2".
         int type = this.getIntent().getExtras().getInt("message_type");
         this.messageType = (new StringBuilder(String.valueOf(type))).toString();
         this.noticeMessage = new Message();
         this.noticeMessage.setSelect_info(this.selectInfo);
         String draftId = (new StringBuilder(String.valueOf(-System.currentTimeMillis()))).toString();
         this.noticeMessage.setCOLUMN_MSG_ID(DateUtil.formatId(draftId));
      }

      this.title = extras.getString("title");
      // a negative id marks a locally stored draft
      Long msgId = DateUtil.parseLong(this.noticeMessage.getCOLUMN_MSG_ID());
      // A positive id belongs to an existing message, so it is replaced with a fresh negative one;
      // deleteDraft later relies on the sign to know it is a draft. Example: time 1000 gives
      // "-1000" before formatting.
      if(msgId.longValue() > 0L) {
         String draftId = (new StringBuilder(String.valueOf(-System.currentTimeMillis()))).toString();
         this.noticeMessage.setCOLUMN_MSG_ID(DateUtil.formatId(draftId));
      }

      // For a forwarded message this replaces the field with the message's own selection, which
      // may be null; isNoReceiver treats null as no receiver.
      this.selectInfo = this.noticeMessage.getSelect_info();
      String selectedName = this.selectInfo != null ? this.selectInfo.getSelectedName() : null;
      String text = this.noticeMessage.getText();
      List attachments = this.noticeMessage.getAttach_list();
      if(this.selectInfo != null && !TextUtils.isEmpty(selectedName)) {
         this.contactsName.setText(selectedName);
         this.updateReceiverCount();
      }

      if(!TextUtils.isEmpty(text)) {
         this.editMessage.setText(text);
      }

      // Only a non-empty list replaces the field, so an empty list on the message leaves the
      // field's own empty list in place.
      if(attachments != null && attachments.size() > 0) {
         this.attachList = attachments;
      }

      // The adapter is built after attachList is settled; loadIntentData registers click listeners
      // on this adapter afterwards.
      this.attachAdapter = new NoticeAttachAdapter(this.getContext(), this.attachList, this.scrollView);
      this.mediaGrid.setAdapter(this.attachAdapter);
   }

   private boolean isNoReceiver() {
      return this.selectInfo == null || this.selectInfo.isNoSelected();
   }

   /**
    * Called by both sendNotice and saveDraft, so a sent message and a draft carry the same JSON
    * shape: subject from the type name, trimmed text, and the attachment list under "url". The
    * create time uses the "yyyy-MM-dd HH:mm:ss" pattern.
    */
   private void buildMessageContent() {
      Object content = new ArrayMap();
      ((Map)content).put("subject", MessageTypes.getMessageTypeName(this.messageType));
      ((Map)content).put("content", this.editMessage.getText().toString().trim());
      ((Map)content).put("url", this.attachList);
      String createTime = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)).format(Long.valueOf(System.currentTimeMillis()));
      this.noticeMessage.setCOLUMN_CREATE_TIME(createTime);
      this.noticeMessage.setCOLUMN_MSG_TXT(GsonUtil.toJson(content));
      this.noticeMessage.setSelect_info(this.selectInfo);
      this.noticeMessage.setCOLUMN_MSG_TYPE(this.messageType);
   }

   /**
    * 3 matches MAX_ATTACHMENTS: two attachments allow another, three do not.
    */
   final boolean canAddAttachment() {
      return this.attachList.size() < 3;
   }

   /**
    * Counts attachments whose type is "1001" and allows another image only while that count is
    * under 2 (MAX_IMAGES). Example: one image plus one audio gives count 1, so true. The outer
    * loop body runs once because it ends in a return.
    */
   private boolean canAddImage() {
      boolean result = false;
      Iterator iterator = this.attachList.iterator();
      int imageCount = 0;

      while(true) {
         while(iterator.hasNext()) {
            AttachDescription description = (AttachDescription)iterator.next();
            // type 1001 marks an image attachment
            if("1001".equals(description.type)) {
               ++imageCount;
            }
         }

         if(imageCount < 2) {
            result = true;
         }

         return result;
      }
   }

   private void openTemplateSelect() {
      Intent intent = new Intent(this.getContext(), TemplateGroupActivity.class);
      // Request code 2 is matched in onActivityResult, which writes the chosen template text into
      // the editor.
      this.startActivityForResult(intent, 2);
   }

   private void openContactSelect() {
      Intent intent = new Intent(this.getContext(), GroupTreeActivity.class);
      intent.putExtra("message_type", this.messageType);
      // The type is passed so the picker knows what kind of message it selects for; the result
      // comes back under request code 1.
      this.startActivityForResult(intent, 1);
   }

   /**
    * Resets the previous button first, then stops only a player that is still playing; releasing
    * and nulling the player makes a second call a no-op apart from the button reset.
    */
   private void stopPlayback() {
      this.showAudioButtonIdle(this.playingButton);
      if(this.mediaPlayer != null) {
         if(this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.stop();
         }

         this.mediaPlayer.release();
         this.mediaPlayer = null;
         Logger.logInfo("stop play...");
      }

   }

   /**
    * Only one player exists at a time: the old one is stopped and released before a new one is
    * built. prepare() blocks until the source is ready, so this waits on the network for remote
    * urls.
    */
   void playAudio(ImageButton button, String url) {
      this.showAudioButtonIdle(this.playingButton);
      if(this.mediaPlayer != null) {
         this.mediaPlayer.stop();
         this.mediaPlayer.release();
         this.mediaPlayer = null;
      }

      this.mediaPlayer = new MediaPlayer();
      Logger.logInfo("url:" + url);

      try {
         this.mediaPlayer.reset();
         this.mediaPlayer.setDataSource(url);
         this.mediaPlayer.prepare();
         this.mediaPlayer.start();
         this.mediaPlayer.setLooping(false);
      } catch (Exception e) {
         e.printStackTrace();
         this.mediaPlayer.release();
         this.mediaPlayer = null;
         // VoicePlaybackThread sets the button idle when this throws.
         throw new RuntimeException(e);
      }

      // Listeners are attached only after playback has started, and playingButton is recorded last
      // so the next playAudio or stopPlayback can reset it.
      PlaybackErrorListener errorListener = new PlaybackErrorListener(this, button);
      this.mediaPlayer.setOnErrorListener(errorListener);
      PlaybackCompletionListener completionListener = new PlaybackCompletionListener(this, button);
      this.mediaPlayer.setOnCompletionListener(completionListener);
      this.playingButton = button;
   }

   /**
    * groupFlag is "1" when the message has no group id and "2" otherwise. Any failure, including a
    * null selectInfo when reading the selected name, is rethrown as DBError.
    */
   void saveMessage(Message source) throws DBError {
      try {
         source.setAttach_list(this.attachList);
         String groupFlag = source.getCOLUMN_GROUP_ID() == null ? "1" : "2";
         SystemRecommendDao2 dao = new SystemRecommendDao2();
         Context context = this.getContext();
         String messageTitle = this.title;
         String type = this.messageType;
         String text = source.getCOLUMN_MSG_TXT();
         String receiverNames = this.selectInfo.getSelectedName();
         String createTime = source.getCOLUMN_CREATE_TIME();
         String msgId = source.getCOLUMN_MSG_ID();
         SelectInfo receivers = this.selectInfo;
         dao.insertLog(context, messageTitle, type, text, receiverNames, createTime, msgId, groupFlag, receivers);
      } catch (Exception e) {
         e.printStackTrace();
         throw new DBError(e);
      }
   }

   /**
    * Relative paths that start with "/cache" are prefixed with the secondary endpoint, e.g.
    * "/cache/a.amr" becomes endpoint + "/cache/a.amr"; other urls are used as they are.
    */
   private void playAudioMessage(Message source, ImageButton button) {
      try {
         this.showAudioButtonIdle(button);
         String audioUrl = source.getCOLUMN_MSG_AUDIO();
         if(audioUrl.startsWith("/cache")) {
            String endpoint = AppConfig.getInstance().getSecondaryEndpoint();
            audioUrl = (new StringBuilder(String.valueOf(endpoint))).append(audioUrl).toString();
         }

         // The url and button go to a VoicePlaybackThread; a null audio url throws before this
         // point and the catch resets the button.
         VoicePlaybackThread downloadThread = new VoicePlaybackThread(this, button, audioUrl);
         downloadThread.start();
      } catch (Exception e) {
         e.printStackTrace();
         this.showAudioButtonIdle(button);
      }

   }

   @Override
   public void OnInternalClick(View parent, View view, Integer position, Object item) {
      AttachDescription description = (AttachDescription)item;
      switch (view.getId()) {
         case R.id.ib_send_notice_audio:
            Message audioMessage = new Message();
            String audioUrl = description.source_url;
            audioMessage.setCOLUMN_MSG_AUDIO(audioUrl);
            this.playAudioMessage(audioMessage, (ImageButton)view);
            return;
         case R.id.iv_send_notice_img:
            Message imageMessage = new Message();
            String imageUrl = description.getSourseImgUrl();
            imageMessage.setCOLUMN_MSG_SOURCE_IMAGE(imageUrl);
            Intent intent = new Intent(this.getContext(), BigImageActivity.class);
            Intent imageIntent = intent.putExtra("msg", imageMessage);
            // The image case falls through to default, which only returns.
            this.startActivity(imageIntent);
         default:
            return;
      }
   }

   @SuppressLint("NewApi")
   protected void initViews() {
      this.backButton = (ImageButton)this.findViewById(R.id.image_btn_left);
      this.editMessage = (EditText)this.findViewById(R.id.et_edit_message);
      this.editMessage.addTextChangedListener(this.textWatcher);
      Button sendButton = (Button)this.findViewById(R.id.btn_right);
      sendButton.setText(R.string.send);
      sendButton.setBackgroundResource(R.drawable.selector_send);
      sendButton.setVisibility(View.VISIBLE);
      sendButton.setOnClickListener(this);
      this.contactsName = (TextView)this.findViewById(R.id.tv_select_contacts_name);
      this.contactsNum = (TextView)this.findViewById(R.id.tv_select_contacts_num);
      this.selectContactsButton = (Button)this.findViewById(R.id.btn_select_contacts);
      this.selectContactsButton.setOnClickListener(this);
      this.templateInfo = (TextView)this.findViewById(R.id.tv_select_template_info);
      this.selectTemplateButton = (Button)this.findViewById(R.id.btn_select_template);
      this.selectTemplateButton.setOnClickListener(this);
      this.mediaGrid = (FixedGridView)this.findViewById(R.id.lv_media);
      this.voiceButton = (Button)this.findViewById(R.id.btn_voice);
      this.voiceButton.setVisibility(View.VISIBLE);
      this.voiceButton.setOnTouchListener(new VoiceTouchListener(this));
      this.templateLayout = (LinearLayout)this.findViewById(R.id.ll_select_template);
      this.selectLayout = (LinearLayout)this.findViewById(R.id.ll_select);
      this.photoButton = (Button)this.findViewById(R.id.ib_photo);
      this.cameraButton = (Button)this.findViewById(R.id.ib_camera);
      this.photoButton.setOnClickListener(this);
      this.cameraButton.setOnClickListener(this);
      KeyboardLayout bottomLayout = (KeyboardLayout)this.findViewById(R.id.ll_bottom_layout);
      bottomLayout.setOnkbdStateListener(new KeyboardListener(this, bottomLayout));
      this.scrollView = (ScrollView)this.findViewById(R.id.sv_edit);
   }

   /**
    * Playback is stopped first so recording and playback never overlap. Recording needs external
    * storage in the "mounted" state, and the file is named from the current millis with an .amr
    * suffix.
    */
   final void startRecording() {
      try {
         this.stopPlayback();
         String storageState = Environment.getExternalStorageState();
         if(!storageState.equals("mounted")) {
            this.showToast(R.string.no_sdcard);
         } else {
            KeyboardUtil.hideKeyboardDelayed((Activity)this.getContext(), 300L);
            String fileName = (new StringBuilder(String.valueOf(System.currentTimeMillis()))).append(".amr").toString();
            this.audioFile = FileUtils.getFileInDir("/unxin/audio/", fileName);
            this.recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, output format, encoder, output file,
            // prepare, then start.
            this.recorder.setAudioSource(1);
            this.recorder.setOutputFormat(3);
            this.recorder.setAudioEncoder(1);
            this.recorder.setOutputFile(this.audioFile.getAbsolutePath());
            this.recorder.prepare();
            this.recorder.start();
            this.showToast(R.string.record_begin);
            // Schedules what 3 (MSG_RECORD_TIMEOUT) after 60000 ms, the value of MAX_RECORD_TIME.
            this.recordHandler.sendEmptyMessageDelayed(3, 60000L);
            this.showRecordDialog();
            // The first volume refresh is what 1 (MSG_UPDATE_VOLUME) after 100 ms;
            // showRecordDialog has set recordImage by then, which updateVolumeImage draws on.
            this.recordHandler.sendEmptyMessageDelayed(1, 100L);
         }
      } catch (IOException e) {
         e.printStackTrace();
         if(this.recorder != null) {
            this.recorder.release();
            this.recorder = null;
         }

         this.showToast("录音失败");
      }
   }

   /**
    * recordImage is looked up only after setContentView; touches outside the dialog do not close
    * it while recording.
    */
   void showRecordDialog() {
      this.recordDialog = new Dialog(this, R.style.DialogStyle);
      // Window features must be requested before setContentView.
      this.recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.recordDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      View dialogView = View.inflate(this.getContext(), R.layout.my_dialog, null);
      this.voiceTipView = (TextView)dialogView.findViewById(R.id.voicetip);
      this.recordDialog.setContentView(dialogView);
      this.recordDialog.setCanceledOnTouchOutside(false);
      this.recordImage = (ImageView)this.recordDialog.findViewById(R.id.dialog_img);
      this.recordDialog.show();
   }

   /**
    * Bands double up to 3200, then widen in steps up to 28000. Example: amplitude 1000 falls in
    * 800 to 1600 and shows record_animate_04.
    */
   void updateVolumeImage() {
      if(amplitude < 200.0D) {
         this.recordImage.setImageResource(R.drawable.record_animate_01);
      } else if(amplitude > 200.0D && amplitude < 400.0D) {
         this.recordImage.setImageResource(R.drawable.record_animate_02);
      } else if(amplitude > 400.0D && amplitude < 800.0D) {
         this.recordImage.setImageResource(R.drawable.record_animate_03);
      } else if(amplitude > 800.0D && amplitude < 1600.0D) {
         this.recordImage.setImageResource(R.drawable.record_animate_04);
      } else if(amplitude > 1600.0D && amplitude < 3200.0D) {
         this.recordImage.setImageResource(R.drawable.record_animate_05);
      } else if(amplitude > 3200.0D && amplitude < 5000.0D) {
         this.recordImage.setImageResource(R.drawable.record_animate_06);
      } else if(amplitude > 5000.0D && amplitude < 7000.0D) {
         this.recordImage.setImageResource(R.drawable.record_animate_07);
      } else if(amplitude > 7000.0D && amplitude < 10000.0D) {
         this.recordImage.setImageResource(R.drawable.record_animate_08);
      } else if(amplitude > 10000.0D && amplitude < 1.4E4D) {
         this.recordImage.setImageResource(R.drawable.record_animate_09);
      } else if(amplitude > 1.4E4D && amplitude < 1.7E4D) {
         this.recordImage.setImageResource(R.drawable.record_animate_10);
      } else if(amplitude > 1.7E4D && amplitude < 2.0E4D) {
         this.recordImage.setImageResource(R.drawable.record_animate_11);
      } else if(amplitude > 2.0E4D && amplitude < 2.4E4D) {
         this.recordImage.setImageResource(R.drawable.record_animate_12);
      } else if(amplitude > 2.4E4D && amplitude < 2.8E4D) {
         this.recordImage.setImageResource(R.drawable.record_animate_13);
      } else {
         if(amplitude > 2.8E4D) {
            this.recordImage.setImageResource(R.drawable.record_animate_14);
         }

      }
   }

   /**
    * Does nothing without extras. Notice types set isNotice, which is passed to sendMessage; all
    * other types get the homework hint.
    */
   private void loadIntentData() {
      Bundle extras = this.getIntent().getExtras();
      if(extras != null) {
         this.parseExtras();
         if(MessageTypes.isNoticeType(this.messageType)) {
            this.editMessage.setHint(R.string.hint_notice_send);
            this.isNotice = true;
         } else {
            this.editMessage.setHint(R.string.hint_home_work_send);
         }

         ((TextView)this.findViewById(R.id.title)).setText(this.title);
         this.backButton.setVisibility(View.VISIBLE);
         this.backButton.setOnClickListener(this);
         // Click and long-click listeners are registered for both the audio button and the image
         // view of each grid item.
         this.attachAdapter.setOnInViewClickListener(R.id.ib_send_notice_audio, this);
         this.attachAdapter.setOnInViewClickListener(R.id.iv_send_notice_img, this);
         this.attachAdapter.setOnInViewLongClickListener(R.id.ib_send_notice_audio, this);
         this.attachAdapter.setOnInViewLongClickListener(R.id.iv_send_notice_img, this);
         this.mediaGrid.setAdapter(this.attachAdapter);
      }

   }

   /**
    * Builds "共N个": for N = 12 the text is 5 characters, so spans cover 0 to 1, 1 to 4 and 4 to 5.
    * A count of zero leaves the previous text untouched.
    */
   private void updateReceiverCount() {
      if(this.selectInfo.getReceiverNum() > 0) {
         String countText = "共" + this.selectInfo.getReceiverNum() + "个";
         SpannableString spannable = new SpannableString(countText);
         // the number itself is shown in red between black text
         spannable.setSpan(new ForegroundColorSpan(-16777216), 0, 1, 33);
         spannable.setSpan(new ForegroundColorSpan(-65536), 1, countText.length() - 1, 33);
         spannable.setSpan(new ForegroundColorSpan(-16777216), countText.length() - 1, countText.length(), 33);
         this.contactsNum.setText(spannable);
      }

   }

   /**
    * Whitespace-only text with no attachments counts as empty; text or a single attachment is
    * enough.
    */
   private boolean isContentEmpty() {
      return TextUtils.isEmpty(this.editMessage.getText().toString().trim()) && (this.attachList == null || this.attachList.size() == 0);
   }

   /**
    * Receivers are checked before content, and the message is built only after both checks pass;
    * success, failure and local-save callbacks are built around this activity.
    */
   private void sendNotice() {
      if(this.isNoReceiver()) {
         this.showToast("请选择联系人");
      } else if(this.isContentEmpty()) {
         this.showToast("内容不能为空");
      } else {
         this.showProgressDialog("正在发送...");
         this.buildMessageContent();
         SendSuccessListener2 successCallback = new SendSuccessListener2(this);
         SendErrorListener2 failureCallback = new SendErrorListener2(this);
         LocalSaveProcessor progressCallback = new LocalSaveProcessor(this);
         MessageReadService.sendMessage(this.getContext(), this.isNotice, this.noticeMessage, successCallback, failureCallback, progressCallback);
      }
   }

   /**
    * Empty content saves nothing. Save errors are only logged, and the toast shows only after
    * saveMessage returns.
    */
   protected void saveDraft() {
      if(!this.isContentEmpty()) {
         this.buildMessageContent();

         try {
            this.saveMessage(this.noticeMessage);
            StringBuilder tip = new StringBuilder("已保存草稿到已发");
            String typeName = MessageTypes.getMessageTypeName(this.messageType);
            String tipText = tip.append(typeName).toString();
            this.showToast(tipText);
         } catch (Exception e) {
            e.printStackTrace();
         }

         Logger.logInfo("保存到草稿");
      }
   }

   protected void deleteDraft() {
      // Only negative ids, the draft ids parseExtras assigns, are deleted; failures are logged and
      // swallowed.
      if(DateUtil.parseLong(this.noticeMessage.getCOLUMN_MSG_ID()) < 0L) {
         try {
            SystemRecommendDao2 dao = new SystemRecommendDao2();
            Context context = this.getContext();
            String msgId = this.noticeMessage.getCOLUMN_MSG_ID();
            dao.deleteByMessageId(context, msgId);
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // -1 is Activity.RESULT_OK; request 1 returns the contacts selection, which replaces
      // selectInfo and refreshes the name and count.
      if(requestCode == 1 && resultCode == -1 && data != null) {
         if(data.getExtras() != null) {
            this.selectInfo = (SelectInfo)data.getExtras().get("select_info");
            this.contactsName.setText(this.selectInfo.getSelectedName());
            this.updateReceiverCount();
         }
      } else {
         Bundle extras;
         if(requestCode == 2 && resultCode == -1 && data != null) {
            extras = data.getExtras();
            String templateContent = extras.getString("template_content");
            // The template text replaces whatever was typed and is also shown as the template
            // info.
            this.editMessage.setText(templateContent);
            this.templateInfo.setText(templateContent);
         } else {
            // photoFile was set in onClick before the camera was launched; a missing or
            // zero-length file gives the save-failed toast.
            if(requestCode == 4 && resultCode == -1) {
               if(this.photoFile != null && this.photoFile.length() > 0L) {
                  if(!this.isImageSizeValid(this.photoFile)) {
                     this.showToast("图片不能超过5M");
                  } else {
                     new ImageResampleTask2(this).execute(new File[]{this.photoFile});
                  }
               } else {
                  this.showToast("照片保存失败");
               }
            } else if(requestCode == 3 && resultCode == -1 && data != null) {
               Uri imageUri = data.getData();
               // The file path is read from the "_data" column of the picked image; when the query
               // yields no row the cursor is closed and an unsupported alert is shown.
               String[] projection = new String[]{"_data"};
               ContentResolver resolver = this.getContentResolver();
               Cursor cursor = resolver.query(imageUri, projection, null, null, null);
               if(cursor != null && cursor.moveToNext()) {
                  cursor.moveToFirst();
                  int columnIndex = cursor.getColumnIndex(projection[0]);
                  String picturePath = cursor.getString(columnIndex);
                  cursor.close();
                  Logger.logInfo("picturePath:" + picturePath);
                  if(!TextUtils.isEmpty(picturePath)) {
                     File pictureFile = new File(picturePath);
                     if(pictureFile != null) {
                        if(!this.isImageSizeValid(pictureFile)) {
                           this.showToast("图片不能超过5M");
                        } else {
                           new ImageResampleTask2(this).execute(new File[]{pictureFile});
                        }
                     }
                  } else {
                     this.showToast("照片保存失败");
                  }
               } else {
                  if(cursor != null) {
                     cursor.close();
                  }
                  DialogHelper.showAlert(this.getContext(), "暂不支持!");
               }
            }
         }
      }

   }

   @Override
   public void onClick(View view) {
      // The keyboard is hidden before every click is handled.
      KeyboardUtil.hideKeyboard(this.getContext(), this.editMessage);
      Intent intent;
      switch (view.getId()) {
         case R.id.image_btn_left:
            this.saveDraft();
            this.finish();
            return;
         case R.id.btn_select_contacts:
            this.openContactSelect();
            return;
         case R.id.btn_select_template:
            this.openTemplateSelect();
            return;
         case R.id.ib_photo:
            // The image limit is checked before the overall attachment limit, so with two images
            // the image toast wins.
            boolean imageAllowed = this.canAddImage();
            if(!imageAllowed) {
               this.showToast("最多2个图片", 0);
               return;
            }

            boolean attachmentAllowed = this.canAddAttachment();
            if(!attachmentAllowed) {
               this.showToast("最多3个附件", 0);
               return;
            }

            intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            this.startActivityForResult(intent, 3);
            return;
         case R.id.ib_camera:
            boolean canTakeImage = this.canAddImage();
            if(!canTakeImage) {
               this.showToast("最多2个图片");
               return;
            }

            boolean canAttach = this.canAddAttachment();
            if(!canAttach) {
               this.showToast("最多3个附件");
               return;
            }

            intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The camera writes its output into this file, named from the current millis, through
            // the "output" extra; onActivityResult then reads photoFile.
            String fileName = (new StringBuilder(String.valueOf(System.currentTimeMillis()))).append(".jpg").toString();
            this.photoFile = FileUtils.getFileInDir("/unxin/images/origina/", fileName);
            Uri outputUri = Uri.fromFile(this.photoFile);
            intent.putExtra("output", outputUri);
            this.startActivityForResult(intent, 4);
            return;
         case R.id.btn_right:
            this.sendNotice();
            return;
         default:
            return;
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // Views are set up before intent data is loaded because loading fills them.
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.act_send_notice);
      this.initViews();
      this.loadIntentData();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Releases the recorder made at construction and detaches the adapter from the grid.
      this.initialRecorder.release();
      this.mediaGrid.setAdapter(null);
      this.attachAdapter = null;
      Logger.logDebug("send notice onDestroy");
   }

   @Override
   public void onInternalLongClick(View parent, View view, Integer position, Object item) {
      // The popup hides its copy view and keeps cancel and an action; the action listener gets the
      // item index and the dialog.
      int index = position.intValue();
      PopupDialog popup = DialogHelper.getInstance().showCopyPopup(this, view, R.layout.share_dialog, "");
      Dialog dialog = popup.getDialog();
      popup.getCopyView().setVisibility(View.GONE);
      popup.getCancelView().setText("取消");
      popup.getActionView().setBackgroundResource(R.drawable.popup_side_l);
      DismissDialogListener2 cancelListener = new DismissDialogListener2(this, dialog);
      popup.getCancelView().setOnClickListener(cancelListener);
      RemoveItemClickListener confirmListener = new RemoveItemClickListener(this, index, dialog);
      popup.getActionView().setOnClickListener(confirmListener);
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // 4 is KeyEvent.KEYCODE_BACK; the repeat-count check saves once per press, and the super
      // call still performs the default back handling.
      int backKey = Integer.parseInt("4");
      if(keyCode == backKey && event.getRepeatCount() == 0) {
         this.saveDraft();
      }

      return super.onKeyDown(keyCode, event);
   }

   @Override
   protected void onStop() {
      super.onStop();
      // Leaving the screen stops playback and closes a showing record dialog; recorder itself is
      // not touched here.
      this.stopPlayback();
      if(this.recordDialog != null) {
         boolean showing = this.recordDialog.isShowing();
         if(showing) {
            this.recordDialog.dismiss();
         }
      }

      Logger.logDebug("send notice onStop");
   }

   @Override
   public void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
      if(hasFocus) {
         // When focus returns while a recorder exists and its dialog is showing, the dialog is
         // closed and what 2 (MSG_STOP_RECORD) is sent with false as its object.
         if(this.recorder != null) {
            Dialog dialog = this.recordDialog;
            if(dialog != null) {
               boolean showing = this.recordDialog.isShowing();
               if(showing) {
                  this.recordDialog.dismiss();
                  android.os.Message stopMessage = this.recordHandler.obtainMessage(2, Boolean.valueOf(false));
                  stopMessage.sendToTarget();
               }
            }
         }
      }
   }
}
