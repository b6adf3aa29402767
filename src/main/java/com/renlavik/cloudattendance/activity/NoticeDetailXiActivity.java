/*
 * Shows one notice taken from the "notice" intent extra: its text, receivers and attachments. It
 * then asks the read-status service about that notice, and lets the user open receiver lists or
 * forward the notice. onCreate runs findViews, bindNoticeView and initStatus in that order,
 * because binding writes into the views found first and the status request needs the notice that
 * binding loads. Attachment taps come in through OnInternalClick. A voice tap starts a
 * VoicePlayThread2 for the resolved URL, while playAudio keeps a single MediaPlayer and the button
 * it animates in shared fields, and onStop releases that player. The detail screens are built from
 * readList, signedList and the message's receiver set.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrivel.common.adapter.BaseListAdapter.OnInternalClickListener;
import com.valrivel.common.utils.GsonUtil;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.adapter.NoticeAttachAdapter;
import com.renlavik.cloudattendance.api.message.MessageReadService;
import com.renlavik.cloudattendance.chat.MessageTypes;
import com.renlavik.cloudattendance.entity.AttachDescription;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.MessageStaticBean;
import com.renlavik.cloudattendance.entity.SelectInfo;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.DateUtil;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.widget.FixedGridView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Handles two kinds of click: onClick covers the fixed views registered in findViews, and
 * OnInternalClick covers views inside the attachment grid cells.
 */
public class NoticeDetailXiActivity extends BaseActivity implements OnClickListener, OnInternalClickListener {

    private RelativeLayout staticInfoLayout;
    private RelativeLayout sendInfoLayout;
    private RelativeLayout readInfoLayout;
    private RelativeLayout signedHintLayout;
    private RelativeLayout nosignedHintLayout;

    private TextView staticInfoText;
    private TextView sendNumText;
    private TextView readNumText;
    private TextView signedNumText;
    private TextView nosignedNumText;

    private EditText messageEdit;
    private TextView contactsNameText;
    private TextView contactsNumText;
    private ImageButton backButton;

    private Button selectContactsButton;
    private FixedGridView mediaGrid;

    private NoticeAttachAdapter mediaAdapter;

    /**
     * Starts as an empty Message rather than null, so openSendDetail, openSignedDetail and
     * forwardNotice can still call getters when the intent carried no usable notice.
     */
    private Message message = new Message();

    /**
     * Button whose animation belongs to the current player; it is only assigned after a player has
     * started, and playAudio resets it before switching to a new one.
     */
    private ImageButton playingButton;

    /**
     * Entries whose receiver ids feed the type 1 detail screen and whose count showReadStatus
     * displays; this class only reads the list and never adds to it.
     */
    protected List<MessageStaticBean> readList = new ArrayList<MessageStaticBean>();

    /**
     * Entries whose receiver ids feed the type 2 and type 3 detail screens; this class only reads
     * the list.
     */
    protected List<MessageStaticBean> signedList = new ArrayList<MessageStaticBean>();

    private String messageType;
    /**
     * Text appended in red after the failure label in showReadStatus; it is not assigned anywhere
     * in this class.
     */
    String errorSuffix;
    private String messageTypeName;
    /**
     * Empty by default so the attachment adapter always gets a list; loadNotice replaces it only
     * with a non-empty attachment list.
     */
    private List<AttachDescription> attachList = new ArrayList<AttachDescription>();

    /**
     * Goes through runOnUiThread, which runs at once on the UI thread and posts otherwise, so
     * playback code on any thread can change the button.
     */
    void resetPlayButton(ImageButton voiceBtn) {
        VoiceAnimStopRunnable run = new VoiceAnimStopRunnable(this, voiceBtn);
        runOnUiThread(run);
    }

    /**
     * At most one player exists at a time: playAudio and stopPlayer each release the old one and
     * null the field before anything else uses it.
     */
    private MediaPlayer audioPlayer;

    /**
     * Stops the animation on the previous button and releases the previous player before creating
     * a new one, so starting a second clip silences the first.
     */
    void playAudio(ImageButton voiceBtn, String url) {
        resetPlayButton(playingButton);
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
        }
        audioPlayer = new MediaPlayer();
        Logger.logInfo("url:" + url);
        // prepare() is synchronous and blocks until the source is ready. A failure releases the
        // player and is rethrown, so VoicePlayThread2 resets the button and no listener or
        // playingButton is set.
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
        // Listeners are attached only after start succeeds, and each is handed the tapped button
        // so it can reset the right one when playback ends or fails.
        audioPlayer.setOnErrorListener(new VoicePlayErrorListener2(this, voiceBtn));
        audioPlayer.setOnCompletionListener(new VoicePlayCompletionListener2(this, voiceBtn));
        playingButton = voiceBtn;
    }

    /**
     * Marks the button as playing right away, then resolves the URL and starts VoicePlayThread2.
     * Any exception in these steps (for example a null audio URL) is caught and resets the button.
     */
    private void playMessageAudio(Message msg, ImageButton voiceBtn) {
        try {
            setPlayButtonPlaying(voiceBtn);
            String url = msg.getCOLUMN_MSG_AUDIO();
            // A path under /cache is relative to the server, so the secondary endpoint is
            // prefixed; for example "/cache/a.amr" becomes that endpoint followed by
            // "/cache/a.amr", while a full URL passes unchanged.
            if (url.startsWith("/cache")) {
                url = AppConfig.getInstance().getSecondaryEndpoint() + url;
            }
            VoicePlayThread2 thread = new VoicePlayThread2(this, voiceBtn, url);
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
            resetPlayButton(voiceBtn);
        }
    }

    /**
     * 设置选中联系人的数量
     */
    private void showReceiverCount(SelectInfo info) {
        // A count of zero or less leaves the label as it was. For 12 receivers the text is "共12个"
        // (length 4): index 0 is black, indices 1 to 3 (the digits) are red, and the last
        // character is black.
        if (info.getReceiverNum() > 0) {
            String str = "共" + info.getReceiverNum() + "个";
            SpannableString styledStr = new SpannableString(str);
            styledStr.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledStr.setSpan(new ForegroundColorSpan(Color.RED), 1, str.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledStr.setSpan(
                    new ForegroundColorSpan(Color.BLACK),
                    str.length() - 1,
                    str.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contactsNumText.setText(styledStr);
        }
    }

    /**
     * Picks one of four displays. A null list means the request failed: the failure text is shown
     * and the row is disabled. An empty list, or an empty readList, shows the green all-read text
     * and disables the row. Otherwise the size of readList is appended to the label.
     */
    void showReadStatus(List<MessageStaticBean> list) {
        if (list == null) {
            // The failure text is built from the static info label plus "读取失败:", all in black.
            // errorSuffix is then appended and coloured red from the old length to the end.
            String str = staticInfoText.getText().toString() + "读取失败:";
            SpannableString styledStr = new SpannableString(str);
            SpannableStringBuilder sb = new SpannableStringBuilder(styledStr);
            int len = sb.length();
            sb.setSpan(new ForegroundColorSpan(Color.BLACK), 0, len,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(errorSuffix);
            sb.setSpan(new ForegroundColorSpan(Color.RED), len, len + errorSuffix.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            readNumText.setText(sb);
            readInfoLayout.setEnabled(false);
            // Hiding the arrow and disabling the row go together, so a row with nothing to open
            // neither looks nor acts clickable.
            findViewById(R.id.iv_read_info).setVisibility(View.GONE);
        }
        else if (list.size() == 0) {
            String str = getContext().getString(R.string.all_read);
            SpannableString styledStr = new SpannableString(str);
            styledStr.setSpan(new ForegroundColorSpan(Color.GREEN), 0, str.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            readNumText.setText(styledStr);
            readInfoLayout.setEnabled(false);
            findViewById(R.id.iv_read_info).setVisibility(View.GONE);
        }
        else if (readList.size() == 0) {
            String str = getContext().getString(R.string.all_read);
            SpannableString styledStr = new SpannableString(str);
            styledStr.setSpan(new ForegroundColorSpan(Color.GREEN), 0, str.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            readNumText.setText(styledStr);
            readInfoLayout.setEnabled(false);
            findViewById(R.id.iv_read_info).setVisibility(View.GONE);
        } else {
            // Appends to whatever the label already shows; for a label "X" and three entries in
            // readList the result is "X3", and a second call would append again.
            String str = readNumText.getText().toString()
                    + readList.size();
            readNumText.setText(str);
        }

    }

    /**
     * Mirror of resetPlayButton: the start animation is posted through runOnUiThread for the same
     * reason.
     */
    void setPlayButtonPlaying(ImageButton voiceBtn) {
        VoiceAnimStartRunnable run = new VoiceAnimStartRunnable(this, voiceBtn);
        runOnUiThread(run);
    }

    /**
     * Does nothing when no notice was loaded. A negative message id hides all three status rows
     * and sends no request; otherwise the id and source are sent to the status service.
     */
    private void initStatus() {
//		获得消息已读人列表
        if (notice != null) {
            // No status request for a negative message id
            if (DateUtil.toLong(notice.getMessage_id()) <0 ){
                staticInfoLayout.setVisibility(View.GONE);
                readInfoLayout.setVisibility(View.GONE);
                sendInfoLayout.setVisibility(View.GONE);
            }else{
                String seesionID = notice.getMessage_id();
                String sourceID = notice.getMessage_sourse();
                requestStatus(seesionID,sourceID);
            }
        }
    }
    /**
     * The response and error listeners get this activity, which is how the result reaches the
     * activity.
     */
    private void requestStatus(String seesionID,String sourceID){
        MessageListResponseListener listener = new MessageListResponseListener(this);
        MessageListErrorListener errorListener = new MessageListErrorListener(this);
        String sessionId = seesionID;
        MessageReadService.request(getContext(), sessionId,sourceID, listener, errorListener);
    }
    /**
     * Set only by loadNotice from the "notice" extra; it stays null when the extra is missing, and
     * initStatus then skips the status request.
     */
    XiTongTuiJian notice;

    /**
     * Runs only when the intent has extras. The title is the type name plus "内容"; it is set even
     * when loadNotice returned early, in which case the type is null.
     */
    private void bindNoticeView() {
        if (getIntent().getExtras() != null) {
            loadNotice();
            ((TextView) findViewById(R.id.title)).setText(String.valueOf(
                    MessageTypes.getMessageTypeName(messageType)) + "内容");
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(this);

            // mediaAdapter is still null when loadNotice returned early, so the cell click
            // listeners are never registered in that case.
            if (mediaAdapter == null) return;
            mediaAdapter.setOnInViewClickListener(R.id.ib_send_notice_audio, this);
            mediaAdapter.setOnInViewClickListener(R.id.iv_send_notice_img, this);
            // Sets the same adapter that loadNotice already placed on the grid, now with the audio
            // and image cell listeners registered.
            mediaGrid.setAdapter(mediaAdapter);
        }
    }

    /**
     * Copies the notice's fields into the views. It depends on findViews having run, because it
     * writes into staticInfoText, contactsNameText, sendNumText and mediaGrid.
     */
    private void loadNotice() {
        Bundle bundle = getIntent().getExtras();
        notice = (XiTongTuiJian) bundle.get("notice");
        // Without a notice or its inner message nothing is bound and mediaAdapter stays null;
        // bindNoticeView checks for that.
        if(notice == null||notice.getMessage()==null)return;
        message = notice.getMessage();
        messageType = message.getCOLUMN_MSG_TYPE();
        messageTypeName = MessageTypes.getMessageTypeName(messageType);
        // Prefixes the static info label with the type name. It is called once per onCreate, so
        // the prefix does not pile up.
        staticInfoText.setText(messageTypeName + staticInfoText.getText().toString());

        SelectInfo info = message.getSelect_info();
        String text = message.getText();
        List<AttachDescription> attachList = message.getAttach_list();

        // For type "10" the receiver name and counts are left unset, matching the receiver
        // selector that is hidden further down for that type.
        if (info != null && !"10".equals(messageType)) {
            String contectName = info.getSelectedName();
            contactsNameText.setText(contectName);
            showReceiverCount(info);
            // The send label gets the receiver count appended to its current text, in the same way
            // showReadStatus appends the read count.
            sendNumText.setText(sendNumText.getText().toString() + info.getReceiverNum());
        }
        if (!TextUtils.isEmpty(text)) {
            messageEdit.setText(text);
        }

        // A null or empty attachment list keeps the empty default, so the grid shows no cells
        // instead of failing.
        if ((attachList != null) && (attachList.size() > 0)) {
            this.attachList = attachList;
        }
        mediaAdapter = new NoticeAttachAdapter(getContext(), this.attachList, null);
        mediaGrid.setAdapter(mediaAdapter);
       // Type "10" hides the receiver selector and the status list. The edit button stays only for
       // a manager post and when the "edit" extra is true, which it is by default when absent.
       if("10".equals(messageType)){
            findViewById(R.id.ll_select).setVisibility(View.GONE);
            findViewById(R.id.sl_status_list).setVisibility(View.GONE);
           if(!AppConfig.getInstance().isManagerPost(this)
                   ||!bundle.getBoolean("edit",true)){
               findViewById(R.id.btn_right).setVisibility(View.GONE);
           }
        }
    }

    /**
     * Bundles the whole message and its type for the send screen; the title is "发" plus the type
     * name. Type "10" opens SendManagerMsgActivity and every other type opens SendNoticeActivity.
     */
    private void forwardNotice() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("forward_message", message);
        bundle.putSerializable("message_type", messageType);
        bundle.putSerializable("title","发"+MessageTypes.getMessageTypeName(messageType));
        if("10".equals(messageType)){
            openActivity(SendManagerMsgActivity.class, bundle);
        }else {
            openActivity(SendNoticeActivity.class, bundle);
        }
    }

    /**
     * Collects the receiver ids from readList into a HashSet, so duplicates appear once. It sends
     * them as JSON with type 1, and opens nothing when readList is empty.
     */
    private void openReadDetail() {
        if (readList != null && readList.size() > 0) {
            Set<String> set = new HashSet<String>();
            for (MessageStaticBean b : readList) {
                set.add(b.getReceiver_id());
            }
            Bundle bundle = new Bundle();
            bundle.putString("read_info", GsonUtil.toJson(set));
            bundle.putInt("type", 1);
            openActivity(MessageStatic.class, bundle);
        }
    }

    /**
     * Passes the message's full receiver set as JSON with type 0.
     */
    private void openSendDetail() {
        SelectInfo info = message.getSelect_info();
        // With a null select_info or an empty receiver set nothing opens.
        if (info != null && info.all_receiver_set != null && info.all_receiver_set.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            bundle.putString("read_info", GsonUtil.toJson(info.all_receiver_set));
            openActivity(MessageStatic.class, bundle);
        }
    }

    /**
     * Sends the receivers that are not in signedList, with type 2. For receivers {a, b, c} and
     * signedList holding a, the screen gets {b, c}; when every receiver is in signedList the set
     * is empty and nothing opens.
     */
    private void openSignedDetail() {
        SelectInfo info = message.getSelect_info();
        Set<String> set;
        if (info != null && info.all_receiver_set != null && info.all_receiver_set.size() > 0) {
            set = new HashSet<String>();
            set.addAll(info.all_receiver_set);
            if (signedList != null) {
                for (MessageStaticBean b : signedList) {
                    set.remove(b.getReceiver_id());
                }
            }
            if (set.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("read_info", GsonUtil.toJson(set));
                bundle.putInt("type", 2);
                openActivity(MessageStatic.class, bundle);
            }
        }
    }

    /**
     * Sends the ids that are in signedList, deduplicated, with type 3; an empty signedList opens
     * nothing.
     */
    private void openNotSignedDetail() {
        if (signedList != null && signedList.size() > 0) {
            Set<String> set = new HashSet<String>();
            for (MessageStaticBean b : signedList) {
                set.add(b.getReceiver_id());
            }
            Bundle bundle = new Bundle();
            bundle.putString("read_info", GsonUtil.toJson(set));
            bundle.putInt("type", 3);
            openActivity(MessageStatic.class, bundle);
        }
    }

    /**
     * Looks up every view and wires the click targets that onClick handles. It must run before
     * bindNoticeView, which writes into these views.
     */
    protected void findViews() {
        backButton = (ImageButton) findViewById(R.id.image_btn_left);
        messageEdit = (EditText) findViewById(R.id.et_edit_message);
        Button rightButton = (Button) findViewById(R.id.btn_right);
        // The right button is shown as "编 辑"; in onClick it forwards the message to a send screen.
        rightButton.setText("编 辑");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        contactsNameText = (TextView) findViewById(R.id.tv_select_contacts_name);
        contactsNumText = (TextView) findViewById(R.id.tv_select_contacts_num);
        selectContactsButton = (Button) findViewById(R.id.btn_select_contacts);
        // The contact selector is disabled because the notice is only viewed here, not edited.
        selectContactsButton.setEnabled(false);
        selectContactsButton.setOnClickListener(this);
        mediaGrid = (FixedGridView) findViewById(R.id.lv_media);
        sendInfoLayout = (RelativeLayout) findViewById(R.id.rl_send_info);
        readInfoLayout = (RelativeLayout) findViewById(R.id.rl_read_info);
        staticInfoLayout = (RelativeLayout) findViewById(R.id.rl_static_info);
        staticInfoText = (TextView) findViewById(R.id.tv_static_info);
        sendNumText = (TextView) findViewById(R.id.tv_send_num);
        readNumText = (TextView) findViewById(R.id.tv_read_num);
        sendInfoLayout.setOnClickListener(this);
        readInfoLayout.setOnClickListener(this);
        signedNumText = (TextView) findViewById(R.id.tv_signed_num);
        nosignedNumText = (TextView) findViewById(R.id.tv_nosigned_num);
        signedHintLayout = (RelativeLayout) findViewById(R.id.rl_signed_hint);
        nosignedHintLayout = (RelativeLayout) findViewById(R.id.rl_nosigned_hint);
        signedHintLayout.setOnClickListener(this);
        nosignedHintLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_btn_left:
                finish();
                break;
            case R.id.rl_send_info:
                openSendDetail();
                break;
            case R.id.rl_read_info:
                openReadDetail();
                break;
            case R.id.rl_signed_hint:
                openSignedDetail();
                break;
            case R.id.rl_nosigned_hint:
                openNotSignedDetail();
                break;
            case R.id.btn_right:
                //转发消息
                finish();
                forwardNotice();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_notice_detail);

        findViews();
        bindNoticeView();

        initStatus();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopPlayer();

    }

    /**
     * Unlike playAudio, this releases the player without resetting playingButton, so the button
     * keeps whatever icon it had.
     */
    private void stopPlayer() {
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
    public void OnInternalClick(View view, View v, Integer position, Object o) {

        AttachDescription att = (AttachDescription) o;
        switch (v.getId()) {
            case R.id.ib_send_notice_audio:
                // Wraps the attachment URL in a temporary Message so playMessageAudio, including
                // its /cache prefixing, can be reused for attachments.
                Message item = new Message();
                item.setCOLUMN_MSG_AUDIO(att.source_url);
                playMessageAudio(item, (ImageButton) v);
                break;
            case R.id.iv_send_notice_img:
                // The image source URL is carried in a temporary Message under the "msg" extra for
                // BigImageActivity.
                Message msg = new Message();
                msg.setCOLUMN_MSG_SOURCE_IMAGE(att.getSourseImgUrl());
                startActivity(new Intent(getContext(), BigImageActivity.class).putExtra("msg", msg));
                break;
        }
    }
}
