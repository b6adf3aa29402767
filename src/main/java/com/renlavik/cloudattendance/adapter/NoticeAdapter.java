/*
 * Binds notice records to list rows that show the sender and send time, a text body, an attachment
 * grid and, for two message types, a sign status row. Each bind parses the record's JSON content,
 * stores a Message built from it on the record, and builds a NoticeAttachAdapter from that
 * Message. Audio and image taps and long taps in the grid come back to this adapter and go on to
 * the NoticeActionListener. Row long taps and the sign button use the small listener classes,
 * which forward to the same action listener.
 */
package com.renlavik.cloudattendance.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrivel.common.adapter.BaseListAdapter;
import com.valrivel.common.adapter.BaseListAdapter.OnInternalClickListener;
import com.valrivel.common.adapter.BaseListAdapter.OnInternalLongClickListener;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.adapter.listener.NoticeActionListener;
import com.renlavik.cloudattendance.database.FriendDao;
import com.renlavik.cloudattendance.entity.AttachDescription;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.util.DateUtil;
import com.renlavik.cloudattendance.util.ImageOptions;
import com.renlavik.cloudattendance.util.ViewFinder;

import java.util.List;

import org.json.JSONObject;

public class NoticeAdapter extends BaseListAdapter<XiTongTuiJian> implements
        OnInternalClickListener, OnInternalLongClickListener {
    
    /**
     * Package-visible so the listener classes can forward to it; it may be null, and every forward
     * then does nothing.
     */
    NoticeActionListener actionListener;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * Used on every bind to look up the sender's real name by id.
     */
    private FriendDao contactDb;
    
    public NoticeAdapter(Context context, List<XiTongTuiJian> list,NoticeActionListener noticeActionListener) {
        super(context, list);
        actionListener = noticeActionListener;
        imageLoader = ImageLoader.getInstance();
        displayOptions = ImageOptions.getDefaultImageOptions();
        contactDb = new FriendDao();
    }
    
    /**
     * Returns the JSON content field when present, otherwise the raw content, e.g. plain text
     * "hello" stays "hello" because the parse error is swallowed, and a JSON object without that
     * field comes back as its raw text. Only a JSON hit attaches a new Message carrying the full
     * JSON text to the record, which bindAttachments then reads.
     */
    private String extractContent(XiTongTuiJian record){
        String txt = "";
        try {
            txt= record.getContent();
            JSONObject object = new JSONObject(txt);
            if(object.has("content")){
                txt = object.getString("content");
                Message message;
                message = new Message();
                message.setCOLUMN_MSG_TYPE(record.getMessage_type());
                message.setCOLUMN_MSG_ID(record.getMessage_id());
                message.setMessage_sourse(record.getMessage_sourse());
                message.setCOLUMN_MSG_TXT(object.toString());
                record.setMessage(message);
            }
        } catch (Exception e) {
        }
        return txt;
    }
    
    /**
     * Shows the grid only when the record's Message has a non-empty attach list, building a new
     * adapter on each bind. The Message comes from extractContent, so that must run first, as it
     * does in bindView.
     */
    @SuppressLint("ResourceAsColor")
    private void bindAttachments(XiTongTuiJian notice,GridView gvMedia){
        if(notice.getMessage() != null){
            List<AttachDescription> array = notice.getMessage().getAttach_list();
            // 设置附件列表
            if (null != array && array.size() > 0) {
                gvMedia.setVisibility(View.VISIBLE);
                NoticeAttachAdapter adapter = new NoticeAttachAdapter(
                        mContext, notice, array);
                adapter.setOnInViewClickListener(R.id.ib_send_notice_audio, this);
                adapter.setOnInViewClickListener(R.id.iv_send_notice_img, this);
                adapter.setOnInViewLongClickListener(R.id.ib_send_notice_audio, this);
                adapter.setOnInViewLongClickListener(R.id.iv_send_notice_img, this);
                gvMedia.setAdapter(adapter);
            }else{
                gvMedia.setVisibility(View.GONE);
            }
        }else{
            gvMedia.setVisibility(View.GONE);
        }
    }
    
    private View.OnClickListener itemClickListener = new NoticeClickListener(this);
    private View.OnLongClickListener itemLongClickListener = new NoticeLongClickListener(this);
    private View.OnClickListener operateClickListener = new NoticeOperateClickListener(this);
    private View.OnClickListener detailClickListener = new NoticeDetailClickListener(this);
    /**
     * Called by NoticeAttachAdapter for the two registered views; the item value is stored on the
     * view under the view's own id so the action listener can read it back.
     */
    @Override
    public void OnInternalClick(View view, View v, Integer position, Object values) {
        v.setTag(v.getId(), values);
        switch (v.getId()) {
            case R.id.iv_send_notice_img:
                if (actionListener != null) {
                    actionListener.onImageClick(v);
                }
                break;
            case R.id.ib_send_notice_audio:
                if (actionListener != null) {
                    actionListener.onAudioClick(v);
                }
                break;
            default:
                break;
        }
    }
    
    @SuppressLint({"InflateParams","ResourceAsColor"})
    @Override
    public View bindView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_home_work, null);
        }
        XiTongTuiJian notice = (XiTongTuiJian) getItem(position);
        
        TextView tv_sendtime = ViewFinder.findViewCached(convertView, R.id.tv_sendtime);
        TextView tv_text  =ViewFinder.findViewCached(convertView, R.id.tv_text);
        GridView gv_media =ViewFinder.findViewCached(convertView, R.id.gv_media);
        //发送时间
        String curDateTimeStr = DateUtil.getDateTime(notice.getCreated_at(), "yyyy-MM-dd HH:mm");
        String displayText = DateUtil.reformatDate(curDateTimeStr,"yyyy年MM月dd日 HH:mm");
        // equals is called on the result, so an unknown sender has to come back as an empty
        // string, in which case only the time is shown.
        String sendName = contactDb.getRealNameById(convertView.getContext(), notice.getSender_id());
        if(!sendName.equals("")){
        	displayText = sendName + "  " + displayText;
        }
        tv_sendtime.setText(displayText);
        
        // The record is tagged under the gv_media id on both the grid and the text view, so one
        // long-click listener can read it from either.
        gv_media.setTag(R.id.gv_media, notice);
        gv_media.setOnLongClickListener(itemLongClickListener);
        
        //内容
        String text = extractContent(notice);
        if (!TextUtils.isEmpty(text)) {
            tv_text.setVisibility(View.VISIBLE);
            tv_text.setText(text);
        }else {
            tv_text.setVisibility(View.GONE);
        }
        tv_text.setTag(R.id.gv_media, notice);
        tv_text.setOnLongClickListener(itemLongClickListener);
        
        //添加附件
        bindAttachments(notice,gv_media);
        
        // 作业（7、18）：未签字时给出签字按钮，已签字时显示已签字
        View ll_signed_hint = ViewFinder.findViewCached(convertView, R.id.ll_signed_hint);
        TextView tv_signed_hint = ViewFinder.findViewCached(convertView, R.id.tv_signed_hint);
        TextView tv_signed_action = ViewFinder.findViewCached(convertView, R.id.tv_signed_action);
        String type = notice.getMessage_type();
        ll_signed_hint.setVisibility("7".equals(type) || "18".equals(type) ? View.VISIBLE : View.GONE);
        // Signed means is_signed equals 1; null or any other value counts as unsigned and keeps
        // the button enabled.
        boolean signed = Integer.valueOf(1).equals(notice.getIs_signed());
        tv_signed_hint.setText(signed ? R.string.hint_homework_signed : R.string.hint_homework_unsigned);
        tv_signed_action.setText(signed ? R.string.action_signed : R.string.action_unsigned);
        tv_signed_action.setEnabled(!signed);
        // The button carries the record itself as its plain tag, which NoticeDetailClickListener
        // passes on with the view.
        tv_signed_action.setTag(notice);
        tv_signed_action.setOnClickListener(detailClickListener);
        
        return convertView;
    }

    /**
     * Long taps inside the attachment grid reach the action listener the same way row long taps
     * do.
     */
    @Override
    public void onInternalLongClick(View itemView, View longClickView, Integer position,
            Object values) {
        if (actionListener != null) {
            actionListener.onItemLongClick(longClickView);
        }
    }
}
