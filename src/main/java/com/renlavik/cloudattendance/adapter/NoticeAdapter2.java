/*
 * Binds notice rows: the sender name, the reformatted send time, the text content and a grid of
 * attachments. parseContent reads the content as JSON and may attach a Message to the item, which
 * bindAttachments then reads for the attachment list, so it must run first. Clicks on attachment
 * views come back through OnInternalClick and onInternalLongClick and go to the
 * NoticeActionListener. The row's item travels as a view tag keyed by R.id.gv_media, so listeners
 * can find it.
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
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.chat.MessageTypes;
import com.renlavik.cloudattendance.database.FriendDao;
import com.renlavik.cloudattendance.entity.AttachDescription;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.util.DateUtil;
import com.renlavik.cloudattendance.util.ImageOptions;
import com.renlavik.cloudattendance.util.ViewFinder;

import java.util.List;

import org.json.JSONObject;

/**
 * 扩展支持语音和图片附件
 *
 */
public class NoticeAdapter2 extends BaseListAdapter<XiTongTuiJian> implements
        BaseListAdapter.OnInternalClickListener, BaseListAdapter.OnInternalLongClickListener {

    /**
     * May be null, and each call site checks before using it. It is package-private so the helper
     * listener classes can reach it.
     */
    com.renlavik.cloudattendance.adapter.listener.NoticeActionListener listener;

    private FriendDao friendDatabase;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private DisplayImageOptions defaultHeaderOptions;
    /**
     * One long-click listener is shared by all rows; it tells rows apart by the item tagged on the
     * clicked view.
     */
    private View.OnLongClickListener contentLongClickListener = new NoticeContentLongClickListener(this);
    private View.OnClickListener contentClickListener = new NoticeContentClickListener(this);
	private View.OnClickListener actionClickListener = new NoticeActionClickListener(this);

    public NoticeAdapter2(Context context, List<XiTongTuiJian> list,
                          com.renlavik.cloudattendance.adapter.listener.NoticeActionListener listener) {
		super(context, list);

        this.listener = listener;

        imageLoader = ImageLoader.getInstance();
		// 图片加载选项设置
		displayOptions = ImageOptions.getDefaultImageOptions();
        defaultHeaderOptions = ImageOptions
                .getPlaceholderImageOptions(R.drawable.f_default_header);
        friendDatabase = new FriendDao();
	}

	@Override
	public View bindView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// Inflates only when the list gives no recycled view; ViewFinder.findViewCached then
			// avoids repeated lookups on reused rows.
			view = mInflater.inflate(R.layout.item_notices, null);
		}

		XiTongTuiJian item = getItem(position);

		TextView time = (TextView) ViewFinder.findViewCached(view, R.id.tv_sendtime);
		TextView sender = (TextView) ViewFinder.findViewCached(view, R.id.tv_sender_name);
        TextView mContentTextView = (TextView) ViewFinder.findViewCached(view,
                R.id.tv_text);

        // Type "12" notices show a message-type name in place of a sender, so no friend lookup
        // happens for them.
        if("12".equals(item.getMessage_type())) {
            sender.setText(MessageTypes.getMessageTypeName("12"));
        } else {
            showSenderName(sender, item.getSender_id());
        }

		GridView gvMedia = (GridView) ViewFinder.findViewCached(view, R.id.gv_media);

		// Reparses the stored "yyyy-MM-dd HH:mm" timestamp and shows it in the Chinese
		// year-month-day pattern.
		time.setText(DateUtil.formatDate(DateUtil.parseDate(item.getCreated_at(), "yyyy-MM-dd HH:mm"),
                "yyyy年MM月dd日 HH:mm"));
		gvMedia.setTag(R.id.gv_media, item);
        gvMedia.setOnLongClickListener(contentLongClickListener);

        // Must run before bindAttachments, because it may set the item's Message that
        // bindAttachments reads.
        String content = parseContent(item);

        if (!TextUtils.isEmpty(content)) {
            mContentTextView.setVisibility(View.VISIBLE);
            mContentTextView.setText(content);
        } else {
            mContentTextView.setVisibility(View.GONE);
        }
        mContentTextView.setTag(R.id.gv_media, item);
        mContentTextView.setOnLongClickListener(contentLongClickListener);

		bindAttachments(item, gvMedia);

		return view;
	}

    /**
     * Returns the "content" field when the raw content is a JSON object that has one, otherwise
     * the raw content. If parsing fails, content keeps whatever getContent returned. For example,
     * {"content":"hi"} yields "hi", and the item gets a Message whose text is the whole JSON
     * string.
     */
    private String parseContent(XiTongTuiJian item) {
        String content = "";

        try {
            content = item.getContent();
            JSONObject j = new JSONObject(content);

            if (j.has("content")) {
                content = j.getString("content");

                Message originMsg = new Message();
                originMsg.setCOLUMN_MSG_TYPE(item.getMessage_type());
                originMsg.setCOLUMN_MSG_ID(item.getMessage_id());
                originMsg.setMessage_sourse(item.getMessage_sourse());
                originMsg.setCOLUMN_MSG_TXT(j.toString());
                item.setMessage(originMsg);
            }
        } catch (Exception e) {
        }

        // Type "12" always gets a fresh Message holding the extracted text, replacing any Message
        // the JSON branch set.
        if ("12".equals(item.getMessage_type())) {
            Message originMsg = new Message();
            originMsg.setCOLUMN_MSG_TYPE(item.getMessage_type());
            originMsg.setCOLUMN_MSG_ID(item.getMessage_id());
            originMsg.setMessage_sourse(item.getMessage_sourse());
            originMsg.setCOLUMN_MSG_TXT(content);
            item.setMessage(originMsg);
        }

        return content;
    }

    /**
     * Looks in the local friend table first. On a miss, a background task fetches the friend and
     * fills the view later. An empty real name leaves the label blank.
     */
    private void showSenderName(final TextView senderTextView,
            final String senderId) {
        // Clearing first keeps a recycled row from showing the previous row's name while the
        // lookup or background fetch runs.
        senderTextView.setText("");
        try {
            Friend friend = friendDatabase.getFriendById(
                    mContext, senderId);
            if (friend == null) {
                // The task writes into this same TextView when it finishes; a database hit instead
                // fills the name at once.
                FriendInfoLoadTask task = new FriendInfoLoadTask(this, mContext,
                        senderTextView, senderId);

                task.execute();
            } else {
                if (friend != null) {
                    if (!TextUtils.isEmpty(friend.getRealName())) {
                        senderTextView.setText(friend.getRealName());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@SuppressLint("ResourceAsColor")
    private void bindAttachments(XiTongTuiJian message, GridView gvMedia) {
		// Without a Message there is no attachment list, so the grid is hidden.
		if(message.getMessage() != null) {
            List<AttachDescription> list = message.getMessage().getAttach_list();
            gvMedia.setVisibility(View.VISIBLE);

            if (list != null && list.size() > 0) {
                int numCols = 3;

                // A single "1003" attachment spans the full width in one column; any other
                // non-empty list uses three columns.
                if (list.size() == 1
                        && "1003".equals(list.get(0).type)) {
                    numCols = 1;
                }

                gvMedia.setNumColumns(numCols);
                // Each bind builds a new child adapter for this notice, so the grid always
                // reflects the current item.
                NoticeAttachAdapter audioAdapter = new NoticeAttachAdapter(
                        mContext, message, list );
                // Routes clicks and long clicks on the audio button and the image view back to
                // this adapter's OnInternalClick and onInternalLongClick.
                audioAdapter.setOnInViewClickListener(
                        R.id.ib_send_notice_audio, this);
                audioAdapter.setOnInViewClickListener(
                        R.id.iv_send_notice_img, this);
                audioAdapter.setOnInViewLongClickListener(
                        R.id.ib_send_notice_audio, this);
                audioAdapter.setOnInViewLongClickListener(
                        R.id.iv_send_notice_img, this);
                gvMedia.setAdapter(audioAdapter);
            } else {
                gvMedia.setVisibility(View.GONE);
            }
        } else {
            gvMedia.setVisibility(View.GONE);
        }
    }

	@Override
	public void OnInternalClick(View v, View view, Integer position, Object obj) {
		// Stores obj under the view's own id, so the listener can read it back with
		// view.getTag(view.getId()).
		view.setTag(view.getId(), obj);

        switch (view.getId()) {
			case R.id.ib_send_notice_audio:
				if (listener != null) {
					listener.onAudioClick(view);
				}
				break;
			case R.id.iv_send_notice_img:
				if (listener != null) {
					listener.onImageClick(view);
				}
				break;
			default:
				break;
		}
	}

    @Override
    public void onInternalLongClick(View v, View view, Integer position,
            Object obj) {
        // Every attachment long click goes to onItemLongClick, whichever view id fired it.
        if (listener != null) {
            listener.onItemLongClick(view);
        }
    }

}
