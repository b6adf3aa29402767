/*
 * Builds list rows for XiTongTuiJian entries. For each row, getView inflates a new view or reuses
 * a recycled one, builds a Message from the entry's fields and attaches it to the entry, then
 * shows the creation date. Depending on the message type, it also shows either a title with a
 * remote image or a format icon with a sender name looked up through FriendDao. The image loader
 * is the library's shared singleton, and the context is kept for both the inflater service and the
 * friend lookups.
 */
package com.renlavik.cloudattendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.database.FriendDao;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.util.DateUtil;
import com.renlavik.cloudattendance.util.ImageOptions;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public class RecommendItemAdapter extends EntityListAdapter<XiTongTuiJian> {

	private LayoutInflater inflater;

	private ImageLoader imageLoader;

	private DisplayImageOptions imageOptions;

    private Context context;

    private FriendDao friendDao;

	public RecommendItemAdapter(Context context) {
		super(context);
        this.context = context;
		friendDao = new FriendDao();
		imageLoader = ImageLoader.getInstance();
		imageOptions = ImageOptions.getDefaultImageOptions();
	}

	/**
	 * Packs title, image URL, content URL and item type into a JSON string that becomes the
	 * message text, adds the type, id and source, and stores the result on the entry through
	 * setMessage. If building the JSON throws, only the stack trace is printed and no message is
	 * attached.
	 */
	private void buildMessage(XiTongTuiJian xiTongTuiJian){
		try {
			Message message = new Message();
			message.setCOLUMN_MSG_TYPE(xiTongTuiJian.getMessage_type());
			String title = xiTongTuiJian.getTitle();
			String url= xiTongTuiJian.getContent_url();
			String image_url = xiTongTuiJian.getImage_url();
			String item_type = xiTongTuiJian.getItem_type();
			JSONObject json_object = new JSONObject();
			json_object.put("title", title);
			json_object.put("image_url", image_url);
			json_object.put("content_url", url);
			json_object.put("title", title);
			json_object.put("item_type", item_type);
			message.setCOLUMN_MSG_ID(xiTongTuiJian.getMessage_id());
			message.setMessage_sourse(xiTongTuiJian.getMessage_sourse());
			message.setCOLUMN_MSG_TXT(json_object.toString());
			xiTongTuiJian.setMessage(message);
		}  catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only new rows are inflated and tagged with a holder; a recycled row is assumed to have
		// been built here, so its tag already holds a RecommendViewHolder for the cast below.
		if (convertView == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.type_recommand_item_list, null);

			RecommendViewHolder holder = new RecommendViewHolder();
			holder.subject = (TextView) convertView.findViewById(R.id.subject);
			holder.picture = (ImageView) convertView.findViewById(R.id.picture);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		}

		RecommendViewHolder holder = (RecommendViewHolder)convertView.getTag();

		XiTongTuiJian tuijian = items.get(position);
		// The message is rebuilt on every bind, so each scroll past a row replaces the entry's
		// Message with a fresh object.
		this.buildMessage(tuijian);

		String create_at = tuijian.getCreated_at();
		// The text is read with minute precision but shown as year, month and day only, so the
		// time of day never reaches the row.
		Date date = DateUtil.parseDate(create_at, "yyyy-MM-dd HH:mm");

		holder.time.setText(DateUtil.formatDate(date, "yyyy年MM月dd日"));

		String message_type = tuijian.getMessage_type();
		String image_url = tuijian.getImage_url();
		// Type "5" shows the title and a remote image. Type "11" shows a format icon and the
		// recommender's name. Other types show an empty subject and set no picture.
		holder.subject.setText("");
		if ("5".equals(message_type)){
			holder.subject.setText(tuijian.getTitle());
			holder.picture.setTag(image_url);
			imageLoader.displayImage(image_url, holder.picture,
					imageOptions);
		} else if ("11".equals(message_type)) {
			// The icon is a local resource chosen from the entry's format through KeyboardUtil, so
			// no download is involved.
			int imageRes = KeyboardUtil.getFormatIcon(tuijian.getFormat());
			// A recycled row may still have a type 5 image load pending; cancelling it keeps that
			// load from replacing the icon when it finishes.
			imageLoader.cancelDisplayTask(holder.picture);
			holder.picture.setImageResource(imageRes);
			// This lookup runs on every bind of a type 11 row, using the adapter's context and the
			// entry's sender id.
			Friend friend = friendDao.getFriendById(context,tuijian.getSender_id());
			// When the sender is not found locally, the subject text is left empty.
			if (friend!=null){
				holder.subject.setText("推荐人:" + friend.getRealName());
			}
		}

		return convertView;
	}

}
