/*
 * Renders sent-message log rows. Each entity gets an outgoing Message record attached, and its
 * JSON content supplies the subject, body and attachment url. A status button shows draft,
 * all-read or send-result state, and entities whose message id converts to a value below zero
 * count as drafts. Button clicks go through one shared listener that reads the entity from the
 * button's tag and calls the feedback callback.
 */
package com.renlavik.cloudattendance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.adapter.callback.ItemCallback;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.util.DateUtil;
import com.renlavik.cloudattendance.util.ViewFinder;

import org.json.JSONObject;

import java.util.Date;

public class SendLogAdapter extends EntityListAdapter<XiTongTuiJian> {

    private LayoutInflater inflater;

    /**
     * Read by SendLogClickListener; when null, button clicks do nothing.
     */
    ItemCallback listener;

    public SendLogAdapter(Context context, ItemCallback listener) {
        super(context);
        this.inflater = LayoutInflater.from(context);

        this.listener = listener;
    }

    @Override
    public void setItems(Group<XiTongTuiJian> entities) {
        super.setItems(entities);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        XiTongTuiJian entity = (XiTongTuiJian) getItem(position);
        View view = convertView;
        // Only a missing convertView is inflated, so a reused row keeps its old text and button
        // state until it is overwritten below.
        if (view == null) {
            view = this.inflater.inflate(R.layout.item_sendlog, null);
        }

        TextView tvSubject = (TextView) ViewFinder.findViewCached(view, R.id.tv_subject);
        TextView tvTime = (TextView) ViewFinder.findViewCached(view, R.id.tv_time);
        TextView tvContent = (TextView) ViewFinder.findViewCached(view, R.id.tv_content);

        // These stay empty when the content is not a JSON object carrying the keys read below.
        String content = "", sub = "", url = "";
        String msgtype = "";

        Button btnFeedback = (Button) ViewFinder.findViewCached(view, R.id.btn_Feedback);

        // The Message is marked as outgoing with "0" and stored on the entity, so the feedback
        // click later hands it along with the entity.
        try {
            Message recordMessage = new Message();

            recordMessage.setCOLUMN_MSG_ID(entity.getMessage_id());// 消息ID
            recordMessage.setCOLUMN_CREATE_TIME(entity.getCreated_at());
            recordMessage.setCOLUMN_ID(entity.getId());
            recordMessage.setCOLUMN_MSG_ISCOMING("0");
            recordMessage.setCOLUMN_MSG_TXT(entity.getContent());
            recordMessage.setCOLUMN_MSG_TYPE(entity.getMessage_type());
            msgtype = entity.getMessage_type();
            recordMessage.setCOLUMN_RECEIVER_ID(entity.getReceive_id());
            recordMessage.setSelect_info(entity.getSelect_info());
            entity.setMessage(recordMessage);

            // getString throws on a missing key, and the keys are read in order. A body without
            // "subject" keeps content but leaves sub and url empty, and any failure is silently
            // swallowed.
            JSONObject json = new JSONObject(entity.getContent());
            content = json.getString("content");
            sub = json.getString("subject");
            url = json.getString("url");
        } catch (Exception e) {

        }

        // A negative message id marks a draft; for example, -3 shows the [草稿] button with the blue
        // background.
        if (DateUtil.toLong(entity.getMessage_id()) < 0) {
            tvContent.setText(content);

            btnFeedback.setText("[草稿]");

            btnFeedback.setBackgroundResource(R.drawable.btn_blue);

            btnFeedback.setVisibility(View.VISIBLE);
        } else {
            // Attachment-only messages, which have a url but no text, show the [附件] placeholder.
            if (!TextUtils.isEmpty(url) && TextUtils.isEmpty(content)) {
                tvContent.setText("[附件]");
            } else {
                tvContent.setText(content);
            }

            btnFeedback.setVisibility(View.VISIBLE);

            if (entity.isIs_all_read()) {
                btnFeedback.setText(R.string.all_read);

                btnFeedback.setBackgroundResource(R.drawable.btn_green);
            } else {
                btnFeedback.setText(R.string.send_result);

                btnFeedback.setBackgroundResource(R.drawable.btn_blue);
            }
        }

        // The tag carries the entity to SendLogClickListener and is reset on every bind because
        // rows are recycled.
        btnFeedback.setTag(entity);
        btnFeedback.setOnClickListener(confirmClickListener);

        tvSubject.setText(sub);

        String sendTime = entity.getCreated_at();

        // Parsing and reformatting with the same pattern means a well-formed value is displayed
        // unchanged.
        Date date = DateUtil.parseDate(sendTime, "yyyy-MM-dd HH:mm:ss");

        sendTime = DateUtil.formatDate(date, "yyyy-MM-dd HH:mm:ss");

        tvTime.setText(sendTime);

        // Type "10" overrides the status set above: a draft keeps the draft button, while a sent
        // message hides the button entirely.
        if ("10".equals(msgtype)) {
            if (DateUtil.toLong(entity.getMessage_id()) < 0) {// 草稿
                btnFeedback.setText("[草稿]");

                btnFeedback.setBackgroundResource(R.drawable.btn_blue);

                btnFeedback.setVisibility(View.VISIBLE);
            } else {
                btnFeedback.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * One listener instance serves every row and tells rows apart by the button tag.
     */
    private View.OnClickListener confirmClickListener = new SendLogClickListener(this);
}
