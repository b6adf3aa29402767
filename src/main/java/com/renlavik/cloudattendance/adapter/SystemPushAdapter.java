/*
 * Renders each system push as a dated row that contains a nested list. The push's JSON content,
 * either an object or the first element of an array, becomes a single child entity shown through a
 * fresh TeacherRecommendAdapter. The nested list is sized to its children and gets click and
 * long-click listeners that forward to the shared callback. The teacherAdapter field refers to the
 * adapter built during the latest bind.
 */
package com.renlavik.cloudattendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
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

import java.util.Date;

public class SystemPushAdapter extends EntityListAdapter<XiTongTuiJian> {

	private LayoutInflater inflater;

	ItemCallback listener;

	private Context context;

	public SystemPushAdapter(Context context, ItemCallback listener) {
		super(context);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.listener = listener;
	}

	/**
	 * Adds at most one item. The parsed JSON becomes a child entity carrying rcode, format,
	 * student id and source type, plus the parent's message type and sender, and a Message holding
	 * the parent's message id. Malformed content, an empty array or a non-object first element
	 * throws, gets logged and adds nothing.
	 */
	private void parseAndAddItems(XiTongTuiJian entity,
			Group<XiTongTuiJian> group) {
		try {
			String content = entity.getContent();
			// Gson only classifies the shape of the text here; the org.json classes do the actual
			// reading.
			JsonElement element = new JsonParser().parse(content);
			JSONObject json = null;
			if (element.isJsonObject()) {
				json = new JSONObject(content);
			} else if (element.isJsonArray()) {
				JSONArray array = new JSONArray(content);
				json = (JSONObject) array.get(0);
			}

			if (json != null) {
				XiTongTuiJian item = new XiTongTuiJian();
				item.setRcode(json.optString("rcode"));
				item.setFormat(json.optString("format"));
				item.setContent(json.toString());
				item.setStudentId(json.optString("studentId"));

				item.setMessage_type(entity.getMessage_type());
				item.setSender_id(entity.getSender_id());
				item.sourceType = json.optString("sourceType");

				Message message = new Message();
				message.setCOLUMN_ID(entity.getMessage_id());
				message.setMessage_sourse(entity.getMessage_sourse());
				message.setCOLUMN_MSG_TYPE(entity.getMessage_type());
				message.setCOLUMN_MSG_TXT(json.toString());
				item.setMessage(message);

				group.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		XiTongTuiJian entity = (XiTongTuiJian) getItem(position);

		View view = convertView;

		PushListHolder holder;
		if (view == null) {

			view = this.inflater.inflate(R.layout.act_xitongtuijian_list, null);

			holder = new PushListHolder();

			holder.timeView = (TextView) view.findViewById(R.id.time);

			holder.listView = (ListView) view
					.findViewById(R.id.xitongtuijian_list_item_view);

		} else {
			holder = (PushListHolder) view.getTag();
		}

		// A new child adapter is created on every bind, so a recycled row never reuses nested
		// items from a previous push.
		teacherAdapter = new TeacherRecommendAdapter(context);
		holder.timeView.setText(entity.getCreated_at());

		Group<XiTongTuiJian> items = new Group<XiTongTuiJian>();
		try {
			parseAndAddItems(entity, items);
			teacherAdapter.setItems(items);
			holder.listView.setAdapter(teacherAdapter);

			// Sets the nested list's height from its children so that all of them fit inside the
			// outer row.
			ListViewUtil.setListViewHeightBasedOnChildren(holder.listView);

			final ListView listView = holder.listView;
			holder.listView
					.setOnItemClickListener(new PushItemClickListener(this,
							listView));
			// The long-click listener captures the parent push entity, while the click listener
			// looks up the child item at the pressed position.
			holder.listView.setOnItemLongClickListener(new PushItemLongClickListener(this, entity));
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logException(e);
		}

		// Tagging after binding still serves reuse, because the holder points at this row's child
		// views.
		view.setTag(holder);

		// Replaces the raw text set earlier with the time parsed to the minute and reformatted
		// with year, month and day markers.
		String sendTime = entity.getCreated_at();

		Date date = DateUtil.parseDate(sendTime, "yyyy-MM-dd HH:mm");

		sendTime = DateUtil.formatDate(date, "yyyy年MM月dd日 HH:mm");

		holder.timeView.setText(sendTime);

		return view;
	}

	public TeacherRecommendAdapter teacherAdapter;

}
