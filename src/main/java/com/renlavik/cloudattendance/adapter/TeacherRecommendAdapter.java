/*
 * Renders recommendation rows with a format icon, the sender's name and a text summary. The
 * summary comes from the entity's JSON content, preferring the "content" key over "title", and
 * binding also attaches a Message holding that JSON to the entity. Sender names come from the
 * local friend table, or else from a SenderNameLoadTask that fetches and caches the friend and
 * fills the view when it finishes. setItems assigns the list directly.
 */
package com.renlavik.cloudattendance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.database.FriendDao;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

import org.json.JSONObject;

public class TeacherRecommendAdapter extends EntityListAdapter<XiTongTuiJian> {

	private LayoutInflater inflater;

	private Context context;
	private FriendDao friendDao;

	public TeacherRecommendAdapter(Context context) {
		super(context);
		this.context = context;
		friendDao = new FriendDao();
	}
	
	/**
	 * Returns the raw content when it is not valid JSON or has neither key; otherwise "content"
	 * wins over "title". The Message is attached only after a successful parse.
	 */
	private String extractContent(XiTongTuiJian entity){
		String content = "";
		
		//获取内容
		try {
			content = entity.getContent(); //整体内容

			JSONObject json = new JSONObject(content);

			if (json.has("content")) {
				content = json.getString("content");
			} else if (json.has("title")) {
				content = json.getString("title");
			}

			Message msg = new Message();
			msg.setCOLUMN_MSG_ID(entity.getMessage_id());
			msg.setMessage_sourse(entity.getMessage_sourse());
			msg.setCOLUMN_MSG_TXT(json.toString());
			entity.setMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return content;
	}
	
	/**
	 * Looks in the local friend table first. On a miss, a background task fetches the friend and
	 * fills the view later. A found friend with an empty name leaves the view blank.
	 */
	private void loadSenderName(TextView senderNameView, String senderId){
		// Cleared first so a recycled row does not keep the previous sender's name from its
		// earlier bind.
		senderNameView.setText("");
		try {
			Friend friend = friendDao.getFriendById(context, senderId);
			if (friend == null) {
				new SenderNameLoadTask(this, context, senderNameView, senderId).execute();
			}
			if (friend != null
					&& !TextUtils.isEmpty(friend.getRealName())) {
				senderNameView.setText(friend.getRealName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void setItems(Group<XiTongTuiJian> items) {
		// Assigns the list without calling the base implementation; SystemPushAdapter calls this
		// before attaching the adapter to its list view.
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TeacherRecommendHolder holder;
		View view = convertView;
		if (view == null) {
			// The inflater is fetched only when a row actually has to be inflated.
			this.inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			view = inflater.inflate(R.layout.item_teacher_recommand_list, null);

			holder = new TeacherRecommendHolder();

			holder.senderNameView = (TextView) view
					.findViewById(R.id.tv_sender_name);

			holder.contentView = (TextView) view.findViewById(R.id.tv_content);

			holder.picture = (ImageView) view.findViewById(R.id.picture);

			view.setTag(holder);
		} else {
			holder = (TeacherRecommendHolder) view.getTag();
		}

		// Reads straight from items, so setItems must have supplied a non-null group before any
		// row is bound.
		XiTongTuiJian entity = items.get(position);
		
		//获取类型
		int iconRes = KeyboardUtil.getFormatIcon(entity.getFormat());
		holder.picture.setImageResource(iconRes);

		loadSenderName(holder.senderNameView, entity.getSender_id());
		
		//获取内容
		String content = extractContent(entity);

		holder.contentView.setText(content);

		return view;
	}

}
