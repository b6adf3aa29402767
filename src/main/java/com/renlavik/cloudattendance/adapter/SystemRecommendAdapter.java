/*
 * Shows each recommendation message as a dated row that holds its own inner list. getView parses
 * the message's JSON content into one XiTongTuiJian per array entry, hands them to a fresh
 * XiTongTuiJianAdapter, and wires click and long-click listeners on the inner list that report
 * back through the ItemCallback.
 */
package com.renlavik.cloudattendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.adapter.callback.ItemCallback;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.util.DateUtil;
import com.renlavik.cloudattendance.util.ListViewUtil;
import com.renlavik.cloudattendance.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class SystemRecommendAdapter extends EntityListAdapter<XiTongTuiJian> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Points only at the inner adapter built by the most recent getView call; every call replaces
     * it.
     */
    public XiTongTuiJianAdapter innerAdapter;
    ItemCallback callback;

    public SystemRecommendAdapter(Context context, ItemCallback callback) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.callback = callback;
    }

    // The message content is a JSON array; each entry becomes its own item.
    private void parseContent(XiTongTuiJian msg, Group<XiTongTuiJian> xiTongTuiJians) {

        // If the content is not a JSON array, or an entry is not an object, the exception is
        // printed and the group keeps only the entries added before the failure, possibly none.
        try {
            String txt = msg.getContent();
            JSONArray jsonArray = new JSONArray(txt);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // optString yields an empty string for a missing key, so absent fields become
                // empty rather than null.
                String content = jsonObject.optString("content");
                String image_url = jsonObject.optString("image_url");
                String content_url = jsonObject.optString("content_url");
                String title = jsonObject.optString("title");

                XiTongTuiJian xiTongTuiJian = new XiTongTuiJian();
                // Every child copies the parent's id and message type, so all children of one
                // message share an id.
                xiTongTuiJian.setId(msg.getId());
                xiTongTuiJian.setSubject(content);
                xiTongTuiJian.setMessage_type(msg.getMessage_type());
                xiTongTuiJian.setImage_url(image_url);
                xiTongTuiJian.setContent_url(content_url);
                xiTongTuiJian.setJsonstr(jsonObject.toString());
                xiTongTuiJian.setTitle(title);
                xiTongTuiJian.setRcode(jsonObject.optString("rcode"));
                xiTongTuiJian.setFormat(jsonObject.optString("format"));
                xiTongTuiJian.sourceType = jsonObject.optString("sourceType");
                // Each child's Message carries only its own JSON entry as text, not the whole
                // array.
                Message message = new Message();
                message.setCOLUMN_MSG_TYPE(msg.getMessage_type());
                message.setCOLUMN_MSG_ID(msg.getMessage_id());
                message.setMessage_sourse(msg.getMessage_sourse());
                message.setCOLUMN_MSG_TXT(jsonObject.toString());
                xiTongTuiJian.setMessage(message);
                xiTongTuiJians.add(xiTongTuiJian);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        XiTongTuiJian item = (XiTongTuiJian) getItem(position);
        SystemRecommendViewHolder holder = null;
        // Views are looked up only on inflation; the tag is set after the try below even when
        // parsing fails, so a recycled row always has a holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.act_xitongtuijian_list, null);
            holder = new SystemRecommendViewHolder();
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.listView = (ListView) convertView.findViewById(R.id.xitongtuijian_list_item_view);
        } else {
            holder = (SystemRecommendViewHolder) convertView.getTag();
        }

        innerAdapter = new XiTongTuiJianAdapter(context);

        Group<XiTongTuiJian> xiTongTuiJians = new Group<XiTongTuiJian>();

        try {
            parseContent(item, xiTongTuiJians);

            innerAdapter.setItems(xiTongTuiJians);
            holder.listView.setAdapter(innerAdapter);
            ListViewUtil.setListViewHeightBasedOnChildren(holder.listView);
            ListView listView = holder.listView;
            // Clicks resolve the child from the inner list view, while long clicks report the
            // outer message item whichever child was pressed.
            holder.listView.setOnItemClickListener(new SystemRecommendItemClickListener(this,listView));
            holder.listView.setOnItemLongClickListener(new SystemRecommendItemLongClickListener(this,item));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logException(e);
        }

        convertView.setTag(holder);
        // created_at must match yyyy-MM-dd HH:mm; it is shown as a date alone in the 年月日 pattern.
        holder.timeView.setText(DateUtil.formatDate(DateUtil.parseDate(item.getCreated_at(), "yyyy-MM-dd HH:mm"), "yyyy年MM月dd日"));


        return convertView;
    }
}
