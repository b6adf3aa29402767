/*
 * Lists one notice's attachments in a grid with one layout per type code: "1001" image, "1002"
 * audio and "1003" other. Image thumbnails load through ImageLoader. Audio rows show the duration,
 * and both audio and image views carry the owning notice as a tag keyed by R.id.gv_media when the
 * message constructor was used. The ScrollView constructor instead scrolls the view after each
 * added attachment.
 */
package com.renlavik.cloudattendance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrivel.common.adapter.BaseListAdapter;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.AttachDescription;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.util.AppConfig;

import java.util.List;

public class NoticeAttachAdapter extends BaseListAdapter {
	ScrollView scrollView;

    /**
     * These values double as Android view type ids, so they must stay within 0 to viewTypeCount
     * minus 1.
     */
    public final int typeImage = 0;
    public final int typeAudio = 1;
    public final int typeOther = 2;
    /**
     * Three layouts, one for each of the type codes handled in getItemViewType.
     */
    public int viewTypeCount = 3;

    private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	private XiTongTuiJian message;

	public NoticeAttachAdapter(Context context, List<AttachDescription> list, ScrollView scrollView) {
		super(context, list);
		imageLoader = ImageLoader.getInstance();
		// 图片加载选项设置
		displayOptions = com.renlavik.cloudattendance.util.ImageOptions
				.getDefaultImageOptions();
		this.scrollView = scrollView;
	}

    public NoticeAttachAdapter(Context context, XiTongTuiJian message, List<AttachDescription> list) {
        super(context, list);
        imageLoader = ImageLoader.getInstance();
        // 图片加载选项设置
        displayOptions = com.renlavik.cloudattendance.util.ImageOptions
                .getDefaultImageOptions();
        this.message = message;
    }

	@Override
	public void add(Object object) {
		// Routes the untyped add through addAttachment so the scroll post also happens; a
		// non-AttachDescription argument throws ClassCastException.
		addAttachment((AttachDescription) object);
	}

	public void addAttachment(AttachDescription msg) {
		super.add(msg);
		if (scrollView != null) {
			// Posting defers the work to the scroll view's message queue, so it runs after the
			// pending layout that shows the new row.
			scrollView.post(new ScrollDownTask(this));
		}
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	@Override
	public int getItemViewType(int position) {
        AttachDescription attachDescription = (AttachDescription) getItem(position);

        if ("1001".equals(attachDescription.type)) {
            return typeImage;
        } else if ("1002".equals(attachDescription.type)) {
            return typeAudio;
        } else if("1003".equals(attachDescription.type)) {
            return typeOther;
        }

        return super.getItemViewType(position);
	}

	@Override
	public View bindView(int position, View view, ViewGroup parent) {
		final int viewType = getItemViewType(position);
        AttachDescription attachDescription = (AttachDescription) getItem(position);

        // Inflates only when there is no recycled view; Android recycles only views of the same
        // type from getItemViewType, so a reused view has the right layout.
        if (view == null) {
            switch (viewType) {
                case typeImage:
                    view = mInflater.inflate(R.layout.item_notice_attach_img,
                            null);
                    break;
                case typeAudio:
                    view = mInflater.inflate(R.layout.item_notice_attach_audio,
                            null);
                    break;
                case typeOther:
                    view = mInflater.inflate(R.layout.item_notice_attach_other,
                            null);
                break;
            }
        }

        if (typeAudio == viewType) {
            String imgPath = attachDescription.source_url;

            // The audio row is filled in only when a source URL is present.
            if (!TextUtils.isEmpty(imgPath)) {
                if (imgPath.startsWith("/cache")) {
                    StringBuilder url = new StringBuilder(
                            String.valueOf(AppConfig.getInstance().getSecondaryEndpoint()));
                    url.append(imgPath);
                    imgPath = url.toString();
                }

                TextView tvVoiceTime = (TextView) view
                        .findViewById(R.id.tv_voice_time);

                // Shows the duration with two apostrophes, e.g. a duration of 12 becomes "12''".
                tvVoiceTime.setText(new StringBuilder(attachDescription.duration + "")
                        .append("''").toString());

                ImageButton ibAudio = (ImageButton) view
                        .findViewById(R.id.ib_send_notice_audio);
                if(message != null)
                    ibAudio.setTag(R.id.gv_media, message);
            }
        } else if (viewType == typeImage) {
            ImageView imgView = (ImageView) view
			        .findViewById(R.id.iv_send_notice_img);
            // The tag lets NoticeAdapter2's click handling pass the owning notice on to its
            // listener.
            if(message != null)
                imgView.setTag(R.id.gv_media, message);
            String thumbImgUrl = attachDescription.getThumbImgUrl();
            if (!TextUtils.isEmpty(thumbImgUrl)) {
                StringBuilder url;
                if (thumbImgUrl.startsWith("/cache")) {
                    url = new StringBuilder(
                            String.valueOf(AppConfig.getInstance().getSecondaryEndpoint()));
                    url.append(thumbImgUrl);
                    thumbImgUrl = url.toString();
                } else {
                    url = new StringBuilder("file://");
                    url.append(thumbImgUrl);
                    thumbImgUrl = url.toString();
                }
                imageLoader.displayImage(thumbImgUrl, imgView, displayOptions);
            }
        }

    	return view;
	}
}
