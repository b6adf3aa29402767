/*
 * Backs the list of messages from a school account. Each message's content is a JSON array of
 * items, and getView shows either a text block (contentType 1) or a rich block of up to four
 * picture-and-title slots. It also attaches fresh click and long-click listeners that hold that
 * message. The listener classes reach back into this adapter for its context and for
 * extractContent, which supplies the message id in their detail URLs. Rows are recycled through a
 * MessageViewHolder kept in the view's tag, so every view state is reset before binding.
 */
package com.renlavik.cloudattendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.api.ApiRequestHelper;
import com.renlavik.cloudattendance.database.GroupFriendDao;
import com.renlavik.cloudattendance.entity.SnSendmessagelog;
import com.renlavik.cloudattendance.util.DateFormatter;
import com.renlavik.cloudattendance.util.ImageOptions;
import com.renlavik.cloudattendance.util.PictureUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公众号消息列表
 *
 */
public class SchoolMessageAdapter extends BaseAdapter {

    private List<SnSendmessagelog> messages = new ArrayList<>();
    /**
     * Package-visible so the listener classes can start activities and show dialogs and toasts
     * with it.
     */
    Context context;
    /**
     * Self-reference handed to each listener so it can read context and call extractContent.
     */
    private SchoolMessageAdapter adapter = SchoolMessageAdapter.this;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private GroupFriendDao dataStore;

    public SchoolMessageAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        imageLoader = ImageLoader.getInstance();
        displayOptions = ImageOptions.getPlaceholderImageOptions(R.drawable.white);
        dataStore = new GroupFriendDao();
    }

    /**
     * Returns the "content" string of element i of a JSON array text, or an empty string when the
     * text does not parse, i is out of range, element i is not an object or it has no content key.
     * Example: for [{"content":"7"}], index 0 gives "7" and index 1 gives "".
     */
    String extractContent(String jsonString, int i) {
        String content = "";

        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            content = jsonObject.optString("content");
        } catch (Exception e) {
        }

        return content;
    }

    /**
     * Each block of a row gets its own long-press handler bound to the same message, so a long
     * press on any block offers to delete the whole message.
     */
    private void setItemLongClick(LinearLayout item, SnSendmessagelog message) {
        item.setOnLongClickListener(new DeleteLongClickListener(adapter, message));
    }

    /**
     * Hides the four slot layouts and their titles; the pictures and separator lines are left as
     * they are here.
     */
    private void hideAllViews(MessageViewHolder holder) {
        holder.itemLayout0.setVisibility(View.GONE);
        holder.title0.setVisibility(View.GONE);

        holder.itemLayout1.setVisibility(View.GONE);
        holder.title1.setVisibility(View.GONE);

        holder.itemLayout2.setVisibility(View.GONE);
        holder.title2.setVisibility(View.GONE);

        holder.itemLayout3.setVisibility(View.GONE);
        holder.title3.setVisibility(View.GONE);
    }

    /**
     * New listeners are created on every bind because a recycled row may now show another message;
     * otherwise the old listeners would open or delete the previous one.
     */
    private void bindClickListeners(MessageViewHolder holder, SnSendmessagelog message) {

        try {
            // The text block and slot 0 open the detail page with no item number; slots 1 to 3 add
            // item=1, 2 and 3.
            holder.textLayout.setOnClickListener(new HeaderDetailClickListener(adapter, message));
            holder.itemLayout0.setOnClickListener(new HeaderDetailAltClickListener(adapter, message));
            holder.itemLayout1.setOnClickListener(new SubItemOneClickListener(adapter, message));
            holder.itemLayout2.setOnClickListener(new SubItemTwoClickListener(adapter, message));
            holder.itemLayout3.setOnClickListener(new SubItemThreeClickListener(adapter, message));

            setItemLongClick(holder.textLayout, message);
            setItemLongClick(holder.itemLayout0, message);
            setItemLongClick(holder.itemLayout1, message);
            setItemLongClick(holder.itemLayout2, message);
            setItemLongClick(holder.itemLayout3, message);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the live list backing the rows.
     */
    public List<SnSendmessagelog> getMessages() {
        return messages;
    }

    /**
     * Stores the caller's list as is; it must not be null, because getCount reads its size.
     */
    public void setMessages(List<SnSendmessagelog> messages) {
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        try {
            MessageViewHolder holder;

            // A recycled view already carries its holder in its tag; otherwise the row layout is
            // inflated and each child view is looked up once.
            if (convertView != null) {
                holder = (MessageViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.item_school_no_message, null);
                holder = new MessageViewHolder();
                holder.richLayout = (LinearLayout) convertView.findViewById(R.id.tuwenrl);
                holder.textLayout = (LinearLayout) convertView.findViewById(R.id.wenbenrl);
                holder.itemLayout0 = (LinearLayout) convertView.findViewById(R.id.tuwenll0);
                holder.itemLayout1 = (LinearLayout) convertView.findViewById(R.id.tuwenll1);
                holder.itemLayout2 = (LinearLayout) convertView.findViewById(R.id.tuwenll2);
                holder.itemLayout3 = (LinearLayout) convertView.findViewById(R.id.tuwenll3);
                holder.line2 = (TextView) convertView.findViewById(R.id.tuwenll2line);
                holder.timeText = (TextView) convertView.findViewById(R.id.time);
                holder.textTitle = (TextView) convertView.findViewById(R.id.wenben_title);
                holder.pic0 = (ImageView) convertView.findViewById(R.id.tuwen_pic);
                holder.title0 = (TextView) convertView.findViewById(R.id.tuwen_title);
                holder.title1 = (TextView) convertView.findViewById(R.id.tuwen_title1);
                holder.pic1 = (ImageView) convertView.findViewById(R.id.tuwen_pic1);
                holder.title2 = (TextView) convertView.findViewById(R.id.tuwen_title2);
                holder.pic2 = (ImageView) convertView.findViewById(R.id.tuwen_pic2);
                holder.title3 = (TextView) convertView.findViewById(R.id.tuwen_title3);
                holder.pic3 = (ImageView) convertView.findViewById(R.id.tuwen_pic3);
                holder.line1 = (TextView) convertView.findViewById(R.id.tuwenll1line);
                holder.line2 = (TextView) convertView.findViewById(R.id.tuwenll2line);

                convertView.setTag(holder);
            }

            SnSendmessagelog message = (SnSendmessagelog) getItem(i);
            // The reset matters for recycled rows. Example: a row that showed four items and is
            // reused for a two-item message would otherwise keep slots 2 and 3 visible.
            hideAllViews(holder);
            holder.richLayout.setVisibility(View.GONE);
            holder.textLayout.setVisibility(View.GONE);
            holder.timeText.setText("");

            // Listeners are bound before parsing so they always point at this row's message.
            bindClickListeners(holder, message);

            // Content is a JSON array of items. If it fails to parse, the catch below returns the
            // view with its content blocks hidden.
            JSONArray messageArray = new JSONArray(message.getContent());

            for (int j = 0; j < messageArray.length(); j++) {

                JSONObject jsonObject = messageArray.getJSONObject(j);

                // Each item overwrites the time, so the row shows the createTime of the last item;
                // a missing createTime, contentType, title or picUrl key makes getString or getInt
                // throw and stops the remaining items.
                String timestamp = jsonObject.getString("createTime");
                String time = DateFormatter.format(timestamp, "yyyy-MM-dd HH:mm:ss");
                holder.timeText.setText(time);

                // Every item switches the two blocks, so the last item's type decides which block
                // stays visible; a text item shows only its title.
                if (jsonObject.getInt("contentType") == 1) {
                    holder.richLayout.setVisibility(View.GONE);
                    holder.textLayout.setVisibility(View.VISIBLE);
                    holder.textTitle.setText(jsonObject.getString("title"));
                } else {
                    holder.richLayout.setVisibility(View.VISIBLE);
                    holder.textLayout.setVisibility(View.GONE);

                    ApiRequestHelper apiRequestHelper = new ApiRequestHelper();
                    // The picUrl path goes through buildRelativeUrl, and the slot's picture is
                    // loaded only when PictureUtil accepts the result as an image; otherwise that
                    // picture is hidden.
                    String picUrl = apiRequestHelper.buildRelativeUrl(context, jsonObject.getString("picUrl"));

                    // Items map to slots by index, so at most four are shown; items from index 4
                    // on still set the time and block type but fill no slot.
                    if (j == 0) {
                        holder.itemLayout0.setVisibility(View.VISIBLE);
                        holder.title0.setVisibility(View.VISIBLE);
                        holder.title0.setText(jsonObject.getString("title"));
                        if (PictureUtil.isImageFile(picUrl)) {
                            holder.pic0.setVisibility(View.VISIBLE);
                            imageLoader.displayImage(picUrl, holder.pic0, displayOptions);
                        } else {
                            holder.pic0.setVisibility(View.GONE);
                        }
                        // Slot 0 hides both separators, slot 2 shows line1 and slot 3 shows line2,
                        // so a three-item message shows one line and a four-item message shows
                        // both.
                        holder.line1.setVisibility(View.GONE);
                        holder.line2.setVisibility(View.GONE);
                    } else if (j == 1) {
                        holder.itemLayout1.setVisibility(View.VISIBLE);
                        holder.title1.setVisibility(View.VISIBLE);
                        holder.title1.setText(jsonObject.getString("title"));
                        if (PictureUtil.isImageFile(picUrl)) {
                            holder.pic1.setVisibility(View.VISIBLE);
                            imageLoader.displayImage(picUrl, holder.pic1, displayOptions);
                        } else {
                            holder.pic1.setVisibility(View.GONE);
                        }
                    } else if (j == 2) {
                        holder.itemLayout2.setVisibility(View.VISIBLE);
                        holder.line1.setVisibility(View.VISIBLE);
                        holder.title2.setVisibility(View.VISIBLE);
                        holder.title2.setText(jsonObject.getString("title"));
                        if (PictureUtil.isImageFile(picUrl)) {
                            holder.pic2.setVisibility(View.VISIBLE);
                            imageLoader.displayImage(picUrl, holder.pic2, displayOptions);
                        } else {
                            holder.pic2.setVisibility(View.GONE);
                        }
                    } else if (j == 3) {
                        holder.itemLayout3.setVisibility(View.VISIBLE);
                        holder.line2.setVisibility(View.VISIBLE);
                        holder.title3.setVisibility(View.VISIBLE);
                        holder.title3.setText(jsonObject.getString("title"));
                        if (PictureUtil.isImageFile(picUrl)) {
                            holder.pic3.setVisibility(View.VISIBLE);
                            imageLoader.displayImage(picUrl, holder.pic3, displayOptions);
                        } else {
                            holder.pic3.setVisibility(View.GONE);
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Errors are only logged, and whatever was bound so far is returned.
            e.printStackTrace();
        }

        return convertView;
    }

}
