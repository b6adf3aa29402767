/*
 * Composes and sends a manager message made of typed or template-filled text, a receiver selection
 * and up to three attachments (photos or voice clips). onCreate calls initViews to bind the
 * widgets, then setupContent. When the intent carries extras, setupContent loads a forwarded
 * Message or builds a new one with a fresh id, fills the screen from it and wires the attachment
 * grid. attachList is shared by the grid adapter, the limit checks, buildMessage and the draft
 * save. The send button runs buildMessage and hands the Message to MessageSender with success,
 * error and local-processing listeners. Leaving by the back key or the left button writes the
 * content through SystemRecommendDao2 when there is any, and onStop stops playback and closes the
 * record dialog.
 */
package com.renlavik.cloudattendance.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.util.ArrayMap;
import android.text.Spannable;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valrivel.common.adapter.BaseListAdapter;
import com.valrivel.common.exception.DBError;
import com.valrivel.common.utils.GsonUtil;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.adapter.NoticeAttachAdapter;
import com.renlavik.cloudattendance.api.message.MessageSender;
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
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves as its own click listener for the toolbar, photo and camera buttons, and as the adapter's
 * internal click and long-click listener for attachment cells. The helper listeners, runnables and
 * handlers it uses are all constructed with this activity so they can reach its state.
 */
@SuppressLint("NewApi")
public class SendManagerMsgActivity extends BaseActivity implements View.OnClickListener,
        BaseListAdapter.OnInternalClickListener,
        BaseListAdapter.OnInternalLongClickListener {

    //=======Define Static Constant======
    private static final long SHORT_DELAY_MS = 300;
    private static final long MEDIUM_DELAY_MS = 500;
    private static final long ONE_SECOND_MS = 1000;
    /**
     * Delay before the first poll message, with what-code 1, is posted to recordHandler after
     * recording starts.
     */
    private static final long RECORD_POLL_MS = 100;

    /**
     * Passed to setAudioSource; it equals MediaRecorder.AudioSource.MIC.
     */
    private static final int AUDIO_SOURCE_MIC = 1;
    /**
     * Request codes matched in onActivityResult. The receiver picker uses the literal 1, which
     * none of these share.
     */
    private static final int REQUEST_CODE_TEMPLATE = 2;
    private static final int REQUEST_CODE_PICK_IMAGE = 3;
    private static final int REQUEST_CODE_CAMERA = 4;

    /**
     * What-code of the message sent to recordHandler once MAX_RECORD_MILLIS has passed; it differs
     * from the poll message's code 1.
     */
    private static final int MSG_RECORD_TIMEOUT = 3;
    /**
     * canAddImage compares the count of "1001"-typed attachments against this, so a third one is
     * refused; the overall cap of three is in canAddAttachment.
     */
    private static final int MAX_PHOTO_COUNT = 2;
    /**
     * 1000 * 60 = 60000 ms, so a recording is limited to one minute.
     */
    public static final long MAX_RECORD_MILLIS = ONE_SECOND_MS * 60;
    /**
     * 1024 * 1024 * 5 = 5242880 bytes. isFileAllowed accepts a file of exactly this size and
     * rejects one a single byte larger.
     */
    public static final long MAX_FILE_BYTES = 1024 * 1024 * 5;

    //=====define field==========
    protected EditText contentEdit;
    private TextView receiverNameView,
            receiverCountView,
            templateContentView;

    private FixedGridView attachGridView;
    ScrollView scrollView;
    private RelativeLayout headerLayout;

    /**
     * Message being composed. loadIntentData replaces it with a forwarded message or a new one,
     * and buildMessage fills it before it is sent or saved as a draft.
     */
    private Message message = new Message();
    /**
     * The adapter is built over this same list object, so its contents are what the grid shows. A
     * forwarded message's non-empty list replaces it.
     */
    private List<AttachDescription> attachList = new ArrayList<>();
    /**
     * Receiver selection. It is replaced by the forwarded message's value or by the picker's
     * result, and becomes null when a forwarded message carries none.
     */
    private SelectInfo selectInfo = new SelectInfo();
    /**
     * Type code kept as a string. It comes from the forwarded message, the int extra or the string
     * extra, and is used for the subject name, the group picker and the saved record.
     */
    private String messageType;
    private ImageButton leftButton;
    /**
     * Button of the clip started last. resetVoiceButton restores it before another clip plays or
     * when playback stops.
     */
    private ImageButton playingButton;
    private Button photoButton, cameraButton;
    private TextWatcher textWatcher = new MaxLengthTextWatcher(this);
    /**
     * File the camera is told to write into; onActivityResult reads it back for
     * REQUEST_CODE_CAMERA.
     */
    private File cameraFile;
    /**
     * The one player this screen holds. playVoice and stopPlayback release it and set it to null.
     */
    private MediaPlayer mediaPlayer;
    protected Message sentMessage, draftMessage;
    private String title;
    private ImageView dialogImage;

    /**
     * Receives the scroll view's layout params from adjustLayout as the obj of a what-0 message.
     */
    private Handler uiHandler = new LayoutParamsHandler(this);
    protected String subjectKey, contentKey, urlKey;
    Button voiceButton;
    /**
     * Created in loadIntentData, so it exists only when the intent had extras. onDestroy sets it
     * to null after detaching it from the grid.
     */
    NoticeAttachAdapter attachmentAdapter;

    /**
     * Makes the scroll view fill the space between the header's bottom and the bottom bar's top,
     * less 8 dp on each side. It reads view positions, so it gives real values only after layout
     * has run.
     */
    final void adjustLayout() {
        int dp8 = DensityUtil.dpToPx(getContext(), 8.0F);
        int bottomTop = findViewById(R.id.ll_bottom_layout).getTop();
        int topBootom = headerLayout.getBottom();
        // Example: with the bottom bar's top at 1000 px, the header's bottom at 150 px and 8 dp
        // equal to 24 px, the height is 1000 - 150 - 48 = 802 px.
        int height = bottomTop - topBootom - dp8 * 2;
        ViewGroup.LayoutParams params = scrollView.getLayoutParams();
        params.height = height;
        Logger.logDebug("scrollview height=" + height);
        // The params object is posted with zero delay, so the handler applies it after the work
        // already queued on its thread.
        android.os.Message message = uiHandler.obtainMessage(0, params);
        uiHandler.sendMessageDelayed(message, 0);
    }

    /**
     * Records AMR-NB audio from the microphone into a new file and opens the record dialog. Any
     * clip that is playing is stopped first. Without mounted external storage it shows a toast and
     * records nothing. An IOException releases the recorder and sets it to null, so voiceRecorder
     * reads as no recording.
     */
    final void startRecording() {
        try {
            stopPlayback();
            String state = Environment.getExternalStorageState();
            if (!state.equals(Environment.MEDIA_MOUNTED)) {
                showToastRes(R.string.no_sdcard);
                return;
            }

            // Hides the soft keyboard after SHORT_DELAY_MS (300 ms) so it doesn't sit over the
            // record dialog.
            KeyboardUtil.hideKeyboardDelayed((Activity) getContext(), SHORT_DELAY_MS);
            // The name is the current time in milliseconds plus ".amr", so each recording gets its
            // own file under /unxin/audio/.
            audioFile = FileUtils.getFileInDir("/unxin/audio/", System.currentTimeMillis() + ".amr");

            // MediaRecorder needs this order: source, output format, encoder, output file, then
            // prepare and start. Setting the encoder before the format, or starting before
            // prepare, throws IllegalStateException.
            voiceRecorder = new MediaRecorder();
            voiceRecorder.setAudioSource(AUDIO_SOURCE_MIC);
            voiceRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            voiceRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            voiceRecorder.setOutputFile(audioFile.getAbsolutePath());
            voiceRecorder.prepare();
            voiceRecorder.start();
            showToastRes(R.string.record_begin);
            // stop the recording automatically once the maximum length is reached
            recordHandler.sendEmptyMessageDelayed(MSG_RECORD_TIMEOUT, MAX_RECORD_MILLIS);
            showRecordDialog();
            // Starts the poll cycle. The timeout message above is queued first, so both are
            // pending while the dialog is up.
            recordHandler.sendEmptyMessageDelayed(1, RECORD_POLL_MS);
        } catch (IOException e) {
            e.printStackTrace();
            // prepare can throw after the recorder was created, so it is released here to free the
            // microphone.
            if (voiceRecorder != null) {
                voiceRecorder.release();
                voiceRecorder = null;
            }
            showShortToast("录音失败");
        }
    }

    /**
     * Does its work only when the launching intent has extras: it loads the data, sets the title,
     * shows the left button and wires the grid. Without extras attachmentAdapter stays null and
     * the grid gets no adapter.
     */
    private void setupContent() {
        if (getIntent().getExtras() != null) {
            loadIntentData();
            TextView titleText = (TextView) findViewById(R.id.title);
            titleText.setText(title);

            leftButton.setVisibility(View.VISIBLE);
            leftButton.setOnClickListener(this);
            // Taps and long presses on the audio button or the image inside any cell go to
            // OnInternalClick and onInternalLongClick of this activity.
            attachmentAdapter.setOnInViewClickListener(R.id.ib_send_notice_audio, this);
            attachmentAdapter.setOnInViewClickListener(R.id.iv_send_notice_img, this);
            attachmentAdapter.setOnInViewLongClickListener(R.id.ib_send_notice_audio, this);
            attachmentAdapter.setOnInViewLongClickListener(R.id.iv_send_notice_img, this);
            attachGridView.setAdapter(attachmentAdapter);
        }
    }

    /**
     * A forwarded Message keeps its type, receivers, text and attachments. Otherwise a new Message
     * is built that shares the current selectInfo and gets an id seeded from the negated current
     * time. After that the receiver views, editor and attachment grid are filled from whichever
     * message was chosen.
     */
    private void loadIntentData() {
        Bundle bundle = getIntent().getExtras();
        // bundle.get returns null when the key is absent, and the cast of null succeeds, so the
        // else branch runs.
        Message msgObj = (Message) bundle.get("forward_message");
        if (msgObj != null) {
            message = msgObj;
            messageType = message.getCOLUMN_MSG_TYPE();
        } else {
            // getInt returns 0 when the key is absent or not an int, which gives type "0" unless
            // the string extra read below overrides it.
            int messageTypeInt = getIntent().getExtras().getInt("message_type");
            messageType = String.valueOf(messageTypeInt);

            message = new Message();
            message.setSelect_info(selectInfo);
            // The seed is the negated current time in milliseconds, so each new message gets a
            // different seed.
            String v = String.valueOf(-System.currentTimeMillis());
            String generateId = DateUtil.generateId(v);
            message.setCOLUMN_MSG_ID(generateId);
        }
        title = bundle.getString("title");
        // A string extra, when present, replaces the type set in either branch above.
        String typeText = bundle.getString("message_type");
        if (typeText != null) {
            messageType = typeText;
        }

        // local drafts use negative ids
        if (DateUtil.toLong(message.getCOLUMN_MSG_ID()) > 0) {
            // A forwarded message whose id is positive gets a new id seeded the same way as in the
            // new-message branch, so the draft is stored and deleted under that new id.
            String v = String.valueOf(-System.currentTimeMillis());
            String generateId = DateUtil.generateId(v);
            message.setCOLUMN_MSG_ID(generateId);
        }
        selectInfo = message.getSelect_info();
        String name = selectInfo != null ? selectInfo.getSelectedName() : null;
        String text = message.getText();
        List<AttachDescription> listAttach = message.getAttach_list();

        // The name view and the count stay as laid out unless the selection has a non-empty name.
        if (selectInfo != null && !TextUtils.isEmpty(name)) {
            receiverNameView.setText(name);
            showReceiverCount();
        }

        if (!TextUtils.isEmpty(text)) {
            contentEdit.setText(text);
        }

        // A null or empty list keeps the current attachList, which starts as an empty ArrayList,
        // so the adapter never gets null.
        if (listAttach != null && listAttach.size() > 0) {
            attachList = listAttach;
        }

        // The adapter is given attachList itself, so later changes to the list show in the grid
        // once the adapter refreshes.
        attachmentAdapter = new NoticeAttachAdapter(getContext(), attachList, scrollView);
        attachGridView.setAdapter(attachmentAdapter);
    }

    //共？个
    private void showReceiverCount() {
        // Colours the digits of "共N个" red and the characters on either side black. Example: 12
        // receivers give a 4-character string with black over 0 to 1, red over 1 to 3 and black
        // over 3 to 4. With a count of zero or less the view keeps its previous text.
        if (selectInfo.getReceiverNum() > 0) {
            final String VACANCY_COUNT = "共" + selectInfo.getReceiverNum() + "个";
            SpannableString spannableString = new SpannableString(VACANCY_COUNT);
            ForegroundColorSpan blackSpan1 = new ForegroundColorSpan(Color.BLACK);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            ForegroundColorSpan blackSpan2 = new ForegroundColorSpan(Color.BLACK);
            spannableString.setSpan(blackSpan1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(redSpan, 1, VACANCY_COUNT.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(blackSpan2, VACANCY_COUNT.length() - 1, VACANCY_COUNT.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            receiverCountView.setText(spannableString);
        }
    }

    /**
     * Refuses to send when there is neither trimmed text nor an attachment. Otherwise it shows a
     * loading dialog, refreshes message through buildMessage and passes it to MessageSender.send
     * with three listeners built around this activity.
     */
    private void sendMessage() {
        if (isContentEmpty()) {
            showShortToast("内容不能为空");
            return;
        }
        showLoadingDialog("正在发送...");
        buildMessage();
        SendSuccessListener listener1 = new SendSuccessListener(this);
        SendErrorListener listener2 = new SendErrorListener(this);
        SendLocalProcessor listener3 = new SendLocalProcessor(this);
        MessageSender.send(getContext(), message, listener1, listener2, listener3);
    }

    /**
     * True when there is no selection object or the selection reports that nothing is selected.
     */
    private boolean hasNoReceiver() {
        return (null == selectInfo) || selectInfo.isNoSelected();
    }

    /**
     * Empty means whitespace-only text and no attachment, so one photo with blank text still
     * counts as content. It decides both whether sending is allowed and whether a draft is saved.
     */
    private boolean isContentEmpty() {
        String text = contentEdit.getText().toString().trim();
        boolean isTxtEmpty = TextUtils.isEmpty(text);
        boolean noAttach = (attachList == null || attachList.size() == 0);
        return isTxtEmpty && noAttach;
    }

    /**
     * Serialises the subject name, the trimmed text and the attachment list as JSON under the keys
     * subject, content and url, and stores it as the message text. The creation time is formatted
     * as yyyy-MM-dd HH:mm:ss. Receivers and type are copied in so the sender and the draft save
     * see the current values.
     */
    private void buildMessage() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("subject", MessageTypes.getMessageTypeName(messageType));
        map.put("content", contentEdit.getText().toString().trim());
        map.put("url", attachList);
        final String timeText = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(System.currentTimeMillis());
        message.setCOLUMN_CREATE_TIME(timeText);
        message.setCOLUMN_MSG_TXT(GsonUtil.toJson(map));
        message.setSelect_info(selectInfo);
        message.setCOLUMN_MSG_TYPE(messageType);
    }

    final boolean canAddAttachment() {
        // Total cap across all attachment kinds: two entries give true, three give false.
        return attachList.size() < 3;
    }

    /**
     * Counts entries whose type is the string "1001". Example: a list of one such entry plus one
     * audio clip gives count 1, so the result is true.
     */
    private boolean canAddImage() {
        int count = 0;
        for (AttachDescription desc : attachList) {
            if ("1001".equals(desc.type))
                count++;
        }
        return count < MAX_PHOTO_COUNT;
    }

    /**
     * The chosen template comes back under REQUEST_CODE_TEMPLATE as the template_content extra.
     */
    private void openTemplateSelector() {
        Intent intent = new Intent(getContext(), TemplateGroupActivity.class);
        startActivityForResult(intent, REQUEST_CODE_TEMPLATE);
    }

    /**
     * Sends the current type to the picker. The result comes back under request code 1 carrying a
     * select_info extra.
     */
    private void openGroupSelector() {
        Intent intent = new Intent(getContext(), GroupTreeActivity.class);
        intent.putExtra("message_type", messageType);
        startActivityForResult(intent, 1);
    }

    /**
     * Any previous player is released before a new one is made, so only one player is ever held.
     * If preparing fails, the player is released and the button is reset.
     */
    void playVoice(final ImageButton button, final String url) {
        // Restores the button of the previous clip before switching to the new one.
        resetVoiceButton(playingButton);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        mediaPlayer = new MediaPlayer();
        Logger.logInfo("url:" + url);
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            // prepare blocks until the source is ready, which for a URL means network I/O on the
            // calling thread.
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setLooping(false);
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            // VoicePlayThread4 resets the button when this throws.
            throw new RuntimeException(e);
        }

        // The error and completion listeners are given the button so they can restore it when
        // playback ends.
        mediaPlayer.setOnErrorListener(new PlayErrorListener(this, button));
        mediaPlayer.setOnCompletionListener(new PlayCompletionListener(this, button));
        // Set only after a successful start, so a failed clip never becomes the playing button.
        playingButton = button;
    }

    /**
     * Guards stop with isPlaying, then always releases and sets the field to null so the next
     * playVoice starts with a new player. Called before recording starts and from onStop.
     */
    private void stopPlayback() {
        resetVoiceButton(playingButton);
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            Logger.logInfo("stop play...");
        }
    }

    /**
     * Handles taps inside an attachment cell, where object is the cell's AttachDescription. The
     * audio button plays the source_url through a temporary Message, and the image opens
     * BigImageActivity with a Message holding the source image URL. Other view ids do nothing.
     */
    @Override
    public void OnInternalClick(final View parentView, final View view, final Integer position, final Object object) {
        final AttachDescription attach = (AttachDescription) object;
        switch (view.getId()) {
            case R.id.ib_send_notice_audio:
                Message message = new Message();
                message.setCOLUMN_MSG_AUDIO(attach.source_url);
                playAudioMessage(message, (ImageButton) view);
                break;

            case R.id.iv_send_notice_img:
                Message message1 = new Message();
                message1.setCOLUMN_MSG_SOURCE_IMAGE(attach.getSourseImgUrl());
                startActivity(new Intent(getContext(), BigImageActivity.class).putExtra("msg", message1));
                break;
        }
    }

    /**
     * A long press shows a popup with its title hidden. Cancel dismisses it, and confirm removes
     * the attachment at this position through RemoveAttachClickListener.
     */
    @Override
    public void onInternalLongClick(View parentView, View view, Integer position, Object object) {
        final int index = position;
        PopupDialog popupDialog = DialogHelper.getInstance().showCopyPopup(this, view, R.layout.share_dialog, "");
        final Dialog dialog = popupDialog.getDialog();
        popupDialog.getTitleView().setVisibility(View.GONE);
        popupDialog.getCancelButton().setText("取消");
        popupDialog.getConfirmButton().setBackgroundResource(R.drawable.popup_side_l);

        popupDialog.getCancelButton().setOnClickListener(new DismissDialogClickListener(this, dialog));
        popupDialog.getConfirmButton().setOnClickListener(new RemoveAttachClickListener(this, index, dialog));
    }

    /**
     * Binds the views and listeners from act_send_managermsg. It must run after setContentView and
     * before setupContent, which reads leftButton, the receiver views, attachGridView and
     * scrollView.
     */
    @SuppressLint("NewApi")
    protected void initViews() {
        leftButton = (ImageButton) findViewById(R.id.image_btn_left);
        contentEdit = (EditText) findViewById(R.id.et_edit_message);
        contentEdit.addTextChangedListener(textWatcher);
        contentEdit.setHint(R.string.hint_managermsg_send);
        receiverNameView = (TextView) findViewById(R.id.tv_select_contacts_name);
        receiverCountView = (TextView) findViewById(R.id.tv_select_contacts_num);
        templateContentView = (TextView) findViewById(R.id.tv_select_template_info);

        Button rightButton = (Button) findViewById(R.id.btn_right);
        rightButton.setText(R.string.send);
        rightButton.setBackgroundResource(R.drawable.selector_send);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);

        attachGridView = (FixedGridView) findViewById(R.id.lv_media);
        voiceButton = (Button) findViewById(R.id.btn_voice);
        voiceButton.setVisibility(View.VISIBLE);
        // Recording is driven by touch events on this button rather than by clicks.
        voiceButton.setOnTouchListener(new VoicePressTouchListener(this));

        headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
        photoButton = (Button) findViewById(R.id.ib_photo);
        cameraButton = (Button) findViewById(R.id.ib_camera);
        photoButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        final KeyboardLayout mLayoutBottom = (KeyboardLayout) findViewById(R.id.ll_bottom_layout);

        // The bottom bar reports keyboard show and hide events to a listener that holds both the
        // activity and the bar.
        mLayoutBottom.setOnkbdStateListener(new KeyboardStateListener(this, mLayoutBottom));

        // Assigned last, but still before loadIntentData passes it to the adapter.
        scrollView = (ScrollView) findViewById(R.id.sv_edit);
    }

    /**
     * Recorder in use, or null when recording was never started or prepare failed.
     * onWindowFocusChanged checks it.
     */
    MediaRecorder voiceRecorder;
    File audioFile;

    long recordStartTime;
    boolean recording = false;
    /**
     * Receives the poll (what 1), timeout and FLAG_TWO messages posted by this class.
     */
    Handler recordHandler = new VoiceRecordHandler2(this);
    final MediaRecorder recorderInstance = new MediaRecorder();
    private Handler mainHandler = new Handler();

    /**
     * Read by updateRecordAnimation. Being static, the value is shared by every instance of this
     * activity.
     */
    static double soundLevel = 0;
    private final int FLAG_ZERO = 0;
    private final int FLAG_ONE = 1;
    private final int FLAG_TWO = 2;
    private final int FLAG_THREE = 3;
    private final int FLAG_FOUR = 4;
    private final int FLAG_FIVE = 5;

    Dialog recordDialog;
    TextView voiceTipView;

    /**
     * Builds a full-screen dialog with no title from my_dialog that touches outside it don't
     * close. voiceTipView and dialogImage are looked up here so the recording code can update
     * them.
     */
    void showRecordDialog() {
        recordDialog = new Dialog(this, R.style.DialogStyle);
        // requestWindowFeature must run before setContentView.
        recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        recordDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View dialogView = View.inflate(getContext(), R.layout.my_dialog, null);
        voiceTipView = (TextView) dialogView.findViewById(R.id.voicetip);

        recordDialog.setContentView(dialogView);
        recordDialog.setCanceledOnTouchOutside(false);
        // The lookup runs on the dialog, so it must come after setContentView.
        dialogImage = (ImageView) recordDialog.findViewById(R.id.dialog_img);

        recordDialog.show();
    }

    /**
     * Picks one of 14 frames by rising sound thresholds. Example: 3000 is above 1600 and below
     * 3200, so it shows frame 05, and any level above 28000 shows frame 14.
     */
    void updateRecordAnimation() {
        if (soundLevel < 200.0D)
            dialogImage.setImageResource(R.drawable.record_animate_01);
        else if ((soundLevel > 200.0D) && (soundLevel < 400.0D))
            dialogImage.setImageResource(R.drawable.record_animate_02);
        else if ((soundLevel > 400.0D) && (soundLevel < 800.0D))
            dialogImage.setImageResource(R.drawable.record_animate_03);
        else if ((soundLevel > 800.0D) && (soundLevel < 1600.0D))
            dialogImage.setImageResource(R.drawable.record_animate_04);
        else if ((soundLevel > 1600.0D) && (soundLevel < 3200.0D))
            dialogImage.setImageResource(R.drawable.record_animate_05);
        else if ((soundLevel > 3200.0D) && (soundLevel < 5000.0D))
            dialogImage.setImageResource(R.drawable.record_animate_06);
        else if ((soundLevel > 5000.0D) && (soundLevel < 7000.0D))
            dialogImage.setImageResource(R.drawable.record_animate_07);
        else if ((soundLevel > 7000.0D) && (soundLevel < 10000.0D))
            dialogImage.setImageResource(R.drawable.record_animate_08);
        else if ((soundLevel > 10000.0D) && (soundLevel < 14000.0D))
            dialogImage.setImageResource(R.drawable.record_animate_09);
        else if ((soundLevel > 14000.0D) && (soundLevel < 17000.0D))
            dialogImage.setImageResource(R.drawable.record_animate_10);
        else if ((soundLevel > 17000.0D) && (soundLevel < 20000.0D))
            dialogImage.setImageResource(R.drawable.record_animate_11);
        else if ((soundLevel > 20000.0D) && (soundLevel < 24000.0D))
            dialogImage.setImageResource(R.drawable.record_animate_12);
        else if ((soundLevel > 24000.0D) && (soundLevel < 28000.0D))
            dialogImage.setImageResource(R.drawable.record_animate_13);
        else if (soundLevel > 28000.0D)
            dialogImage.setImageResource(R.drawable.record_animate_14);
    }

    /**
     * Puts the current attachment list on msg and writes a record through SystemRecommendDao2 with
     * the title, type, JSON text, receiver name, time, id and selection. The category passed is
     * "1" when msg has no group id and "2" otherwise. Any exception, including one from a null
     * selectInfo, is rethrown wrapped in DBError.
     */
    void saveSentMessage(Message msg) throws DBError {
        try {
            msg.setAttach_list(attachList);
            String excelType = msg.getCOLUMN_GROUP_ID() == null ? "1" : "2";
            SystemRecommendDao2 notifDao2 = new SystemRecommendDao2();
            notifDao2.insertLog(getContext(), title, messageType, msg.getCOLUMN_MSG_TXT(), selectInfo.getSelectedName(), msg.getCOLUMN_CREATE_TIME(),
                    msg.getCOLUMN_MSG_ID(), excelType, selectInfo);
        } catch (Exception e) {
            e.printStackTrace();
            throw new DBError(e);
        }
    }

    /**
     * Saves only when there is text or an attachment, and builds the message first so the stored
     * JSON and time are current. A failed save is printed and swallowed, so the exit goes ahead
     * without the success toast.
     */
    protected void saveDraftOnExit() {
        if (!isContentEmpty()) {
            buildMessage();
            try {
                saveSentMessage(message);
                showShortToast("已保存草稿到已发" + MessageTypes.getMessageTypeName(messageType));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.logInfo("保存到草稿");
        }
    }

    /**
     * Deletes the stored record only when DateUtil.toLong gives a negative value for the id.
     * Failures are printed and ignored.
     */
    protected void deleteDraft() {
        long id = DateUtil.toLong(message.getCOLUMN_MSG_ID());
        if (id < 0) {
            try {
                new SystemRecommendDao2().deleteByMessageId(getContext(), message.getCOLUMN_MSG_ID());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resets the button, resolves the path and hands it to a new VoicePlayThread4. Example:
     * "/cache/a.amr" becomes the secondary endpoint followed by "/cache/a.amr".
     */
    private void playAudioMessage(Message msg, ImageButton button) {
        try {
            resetVoiceButton(button);
            String path = msg.getCOLUMN_MSG_AUDIO();
            // cached audio paths are prefixed with the configured endpoint
            if (path.startsWith("/cache")) {
                final String secondaryEndpoint = AppConfig.getInstance().getSecondaryEndpoint();
                path = secondaryEndpoint + path;
            }
            VoicePlayThread4 audioThread = new VoicePlayThread4(this, button, path);
            audioThread.start();
        } catch (Exception e) {
            // A null audio path throws from startsWith and ends here, so no thread starts and the
            // button stays reset.
            e.printStackTrace();
            resetVoiceButton(button);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with RESULT_OK are handled by request code: 1 for receivers, the template
        // picker, the camera and the gallery. Any other result code leaves the screen unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            if (data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                selectInfo = (SelectInfo) bundle.get("select_info");
                receiverNameView.setText(selectInfo.getSelectedName());
                showReceiverCount();
            }
        } else if (requestCode == REQUEST_CODE_TEMPLATE && resultCode == RESULT_OK && data != null) {
            // The template text replaces the editor's content and is also shown in the template
            // preview.
            String text = data.getExtras().getString("template_content");
            contentEdit.setText(text);
            templateContentView.setText(text);
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            // The camera was given cameraFile as its output, so data may be null here. A missing
            // or zero-length file means no photo was saved.
            if (cameraFile == null || cameraFile.length() <= 0) {
                showShortToast("照片保存失败");
                return;
            }
            if (!isFileAllowed(cameraFile)) {
                showShortToast("图片不能超过5M");
                return;
            }
            // The checked file is passed to SendImageTask.
            SendImageTask sendImgTask = new SendImageTask(this);
            sendImgTask.execute(cameraFile);

        } else if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumns = {MediaStore.Images.Media.DATA};
            // Asks MediaStore for the DATA column of the picked image to get a filesystem path.
            Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
            // On a new cursor moveToNext goes to the first row, so false means no rows. The cursor
            // is closed on both branches.
            if (c == null || !c.moveToNext()) {
                if (c != null) {
                    c.close();
                }
                DialogHelper.showAlert(getContext(), "暂不支持!");
            } else {
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                String picturePath = c.getString(columnIndex);
                c.close();
                Logger.logInfo("picturePath:" + picturePath);
                // A row with an empty path is reported as a failed save, and nothing is added.
                if (!TextUtils.isEmpty(picturePath)) {
                    File upFile = new File(picturePath);
                    if (upFile != null) {
                        if (!isFileAllowed(upFile)) {
                            showShortToast("图片不能超过5M");
                            return;
                        }
                        SendImageTask sendImgTask1 = new SendImageTask(this);
                        sendImgTask1.execute(upFile);

                    }
                } else {
                    showShortToast("照片保存失败");
                }
            }
        }
    }

    /**
     * Example: a file of 5242880 bytes passes and one of 5242881 fails. A missing file or a null
     * reference fails too.
     */
    private boolean isFileAllowed(File file) {
        return file != null && file.exists() && file.length() <= MAX_FILE_BYTES;
    }

    /**
     * Posts to the UI thread, so player callbacks and worker threads can call it.
     */
    void resetVoiceButton(ImageButton button) {
        runOnUiThread(new VoiceAnimationStopRunnable(this, button));
    }

    void setVoiceButtonStop(ImageButton button) {
        runOnUiThread(new VoiceAnimationStartRunnable2(this, button));
    }

    /**
     * Hides the keyboard for every click. Photo and camera check the image cap before the total
     * cap, so two photos plus one clip gives the image-limit message.
     */
    @Override
    public void onClick(View v) {
        KeyboardUtil.hideKeyboard(getContext(), contentEdit);
        switch (v.getId()) {
            case R.id.image_btn_left:
                // The draft is saved before finish so the current content is still readable.
                saveDraftOnExit();
                finish();
                break;

            case R.id.btn_select_contacts:
                openGroupSelector();
                break;

            case R.id.btn_select_template:
                openTemplateSelector();
                break;

            case R.id.ib_photo:
                if (!canAddImage()) {
                    showToast("最多2个图片", 0);
                    return;
                }
                if (!canAddAttachment()) {
                    showToast("最多3个附件", 0);
                    return;
                }
                Intent intent3 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent3, REQUEST_CODE_PICK_IMAGE);
                break;

            case R.id.ib_camera:
                if (!canAddImage()) {
                    showShortToast("最多2个图片");
                    return;
                }
                if (!canAddAttachment()) {
                    showShortToast("最多3个附件");
                    return;
                }
                // The "output" extra is MediaStore.EXTRA_OUTPUT, so the camera writes the full
                // image to cameraFile instead of returning it in the result intent.
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                cameraFile = FileUtils.getFileInDir("/unxin/images/origina/", System.currentTimeMillis() + ".jpg");
                intent.putExtra("output", Uri.fromFile(cameraFile));
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
                break;

            case R.id.btn_right:
                sendMessage();
                break;
        }
    }

    /**
     * The layout must be set before initViews looks up views, and initViews must run before
     * setupContent uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_send_managermsg);
        initViews();
        setupContent();
    }

    /**
     * Releases recorderInstance and detaches the adapter so the grid holds no adapter after
     * destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        recorderInstance.release();
        attachGridView.setAdapter(null);
        attachmentAdapter = null;
        Logger.logDebug("send notice onDestroy");
    }

    /**
     * Checking for a repeat count of 0 saves the draft once per back press. super still handles
     * the key, so the default back behaviour follows.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            saveDraftOnExit();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stopping playback and closing the record dialog keeps audio and the dialog from outliving
     * the visible screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopPlayback();
        if (recordDialog != null && recordDialog.isShowing()) {
            recordDialog.dismiss();
        }
        Logger.logDebug("send notice onStop");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // finish the recording when focus returns while the record dialog is still showing
        if (hasFocus && voiceRecorder != null && recordDialog != null && recordDialog.isShowing()) {
            recordDialog.dismiss();
            recordHandler.obtainMessage(FLAG_TWO, Boolean.valueOf(false)).sendToTarget();
        }
    }
}
