package com.renlavik.cloudattendance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.api2.ApiService;
import com.renlavik.cloudattendance.chat.ContactDao;
import com.renlavik.cloudattendance.chat.MessagePreviewBuilder;
import com.renlavik.cloudattendance.chat.MessageTypes;
import com.renlavik.cloudattendance.database.FriendDao;
import com.renlavik.cloudattendance.database.GroupDao;
import com.renlavik.cloudattendance.database.MessageDao;
import com.renlavik.cloudattendance.database.SystemRecommendDao;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.MessageLatest;
import com.renlavik.cloudattendance.entity.MessageLatestZhuliuItem;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.parser.PushMessageParser;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.DateUtil;
import com.renlavik.cloudattendance.util.ImageOptions;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.PinnedSectionListAdapter;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Adapter for the recent-conversation list. Row kind comes from pinnedItems at the same position,
 * not from items, so both lists must stay index-aligned with each other.
 */
public class MessageListAdapter extends EntityListAdapter<MessageLatest> implements PinnedSectionListAdapter {

	private LayoutInflater inflater;
	private ApiService api;
	private String sessionKey;
	private View headerView;

	private MessageDao messageDao;
	private SystemRecommendDao chatDao;
	FriendDao friendDao;
	private ContactDao contactDao;
	private GroupDao groupDao;
	Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions defaultHeaderOptions;
	private DisplayImageOptions homeworkOptions;
	private DisplayImageOptions noticeOptions;
	private DisplayImageOptions groupOptions; 
	private DisplayImageOptions reminderOptions;
	private DisplayImageOptions systemOptions;
	private DisplayImageOptions attendanceOptions;
	private DisplayImageOptions resultsOptions;
	private DisplayImageOptions teacherOptions;
	private DisplayImageOptions classCircleOptions;
	
	private List<MessageLatestZhuliuItem> pinnedItems;
	
	public MessageListAdapter(Context context, ApiService api, String sessionKey) {
		super(context);

		inflater = LayoutInflater.from(context);
		messageDao = new MessageDao();
		chatDao = new SystemRecommendDao(context);
		friendDao = new FriendDao();
		contactDao = new ContactDao();

		groupDao = new GroupDao();

		this.context = context;
		imageLoader = ImageLoader.getInstance();

		defaultHeaderOptions = ImageOptions
				.getPlaceholderImageOptions(R.drawable.f_default_header);

		groupOptions = ImageOptions.getPlaceholderImageOptions(R.drawable.qunzu);
		
		homeworkOptions = ImageOptions.getPlaceholderImageOptions(R.drawable.zuoye);
		
		noticeOptions = ImageOptions.getPlaceholderImageOptions(R.drawable.tongzhi);
		reminderOptions = ImageOptions.getPlaceholderImageOptions(R.drawable.xiaoxitixing);
		systemOptions = ImageOptions.getPlaceholderImageOptions(R.drawable.xitong);
		attendanceOptions = ImageOptions.getPlaceholderImageOptions(R.drawable.ico_attendance_pressed);
		resultsOptions = ImageOptions.getPlaceholderImageOptions(R.drawable.ico_results_pressed);
		teacherOptions = ImageOptions.getPlaceholderImageOptions(R.drawable.ico_teacher_recommend);
		classCircleOptions = ImageOptions.getPlaceholderImageOptions(R.drawable.ico_banjiquan);
	}

	/**
	 * Returns null when message is null or when any step throws, including a null realName.
	 * TextView.setText(null) then shows an empty preview.
	 */
	private SpannableString buildPreviewText(Context context, Message message,
			String realName) {
		String lastMsg = "";
		
		SpannableString msg = null;
		if (message == null) {
			return msg;
		}
		try {
			String msgText = message.getCOLUMN_MSG_TXT();
			boolean isDraft = false;
			// Text that isn't JSON, or isn't a push message, is kept as the raw msgText.
			try {

				JSONObject jsonObject = new JSONObject(msgText);
				PushMessageParser xp = new PushMessageParser();
				XiTongTuiJian tj = xp.parsePushMessage(jsonObject);
				if (tj != null) {
					// A non-empty title wins over subject. The title is read straight from the
					// JSON, not from the parsed object.
					if (!DateUtil.nullToEmpty(tj.getTitle()).equals("")) {
						msgText = "好友推荐：" + jsonObject.getString("title");
					} else if (!DateUtil.nullToEmpty(tj.getSubject()).equals("")) {
						msgText = tj.getSubject();
					}
				}

			} catch (Exception e) {
			}

			// Only types "1" to "4" get a preview. Any other type leaves lastMsg empty, so at most
			// the name prefix shows.
			if ("1".equals(message.getCOLUMN_MSG_TYPE())) {
				lastMsg = msgText;
			} else if ("2".equals(message.getCOLUMN_MSG_TYPE())) {
				lastMsg = "[图片]";
			} else if ("3".equals(message.getCOLUMN_MSG_TYPE())) {
				lastMsg = "[语音]";
			} else if ("4".equals(message.getCOLUMN_MSG_TYPE())) {
				lastMsg = "[多媒体]";
			}

			// Send state "4" marks a draft. It overrides the type label and shows the raw msgText
			// even for media types.
			if ("4".equals(message.getCOLUMN_MSG_SEND_STATE())) {
				lastMsg = "[草稿]" + msgText;
				isDraft = true;
			}

			if (!realName.equals("")) {
				lastMsg = realName + ":" + lastMsg;
			}
			msg = new SpannableString(lastMsg);
			if (isDraft) {
				// The red span covers the four characters of "[草稿]" right after the colon.
				// Example: "我:[草稿]hi" gives b = 1, black 0–2, red 2–6, black 6–end. With no name
				// prefix, b = -1 and red covers 0–4.
				int b = lastMsg.indexOf(":");
				msg.setSpan(new ForegroundColorSpan(Color.BLACK), 0, b + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				msg.setSpan(new ForegroundColorSpan(Color.RED), b + 1, b + 5,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				msg.setSpan(new ForegroundColorSpan(Color.BLACK), b + 5,
						lastMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else
				msg.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
						lastMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (Exception e) {
		}
		return msg;

	}

	/**
	 * Returns "" for null or non-JSON input, and when the "content" key is absent.
	 */
	private String extractContent(String jsonString) {
		String content = "";
		try {
			JSONObject json1 = new JSONObject(jsonString);
			if (json1.has("content"))
				content = json1.getString("content");
		} catch (Exception e) {
			content = "";
		}
		return content;
	}

	public List<MessageLatestZhuliuItem> getPinnedItems() {
		return pinnedItems;
	}

	@Override
	public void setItems(Group<MessageLatest> group) {
		this.items = group;
	}

	public void setPinnedItems(List<MessageLatestZhuliuItem> pinnedItems) {
		this.pinnedItems = pinnedItems;
	}
	
	/**
	 * Only position 1 is treated as pinned, whatever its item type.
	 */
	@Override
	public boolean isItemViewTypePinned(int position) {
		return position == 1;
	}

	public Group<MessageLatest> getGroup() {
		return items;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Falls back to type 0 when pinnedItems is null or too short. Types must stay within
	 * getViewTypeCount(), i.e. 0 or 1.
	 */
	@Override
    public int getItemViewType(int position) {
		int itemType = 0;
		try {
			itemType = pinnedItems.get(position).type;
		} catch (Exception ex) {
			Logger.logError("position" + position);
			Logger.logError("group size=" + items.size());
			Logger.logError("itemTypeList size=" + (pinnedItems == null ? "null" : String.valueOf(pinnedItems.size())));
			ex.printStackTrace();
		}
        return itemType;
    }

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	/**
	 * Type 1 rows use the section layout, whose holder has only sectionTitle set. Reusing
	 * convertView relies on the list handing back a view of the same type. Any failure while
	 * binding the layout returns the view unfilled.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageLatest messageLastest;
		ViewHolder2 holder = null;
		View v = null;
		try {
			messageLastest = (MessageLatest) getItem(position);
			v = convertView;
			if (convertView != null) {
				holder = (ViewHolder2) convertView.getTag();
			} else {
				holder = new ViewHolder2();
				if(pinnedItems.get(position).type == 1) {
					convertView = inflater.inflate(R.layout.pinned_section_layout, parent, false);
				}else {
					convertView = inflater.inflate(R.layout.item_chatlist, parent, false);
					
					holder.avatar = (ImageView) convertView.findViewById(R.id.header);
					holder.nameText = (TextView) convertView.findViewById(R.id.name);
					holder.chatText = (TextView) convertView.findViewById(R.id.chat);
					holder.timeText = (TextView) convertView.findViewById(R.id.time);
					holder.noticeBadge = (TextView) convertView.findViewById(R.id.notice_pop);
				}
				
				holder.sectionTitle = (TextView) convertView.findViewById(R.id.textViewSection);
				
				convertView.setTag(holder);
			}
			v = convertView;
			
			// Section rows need no data binding and return here.
			if(pinnedItems.get(position).type == 1) {
				holder.sectionTitle.setVisibility(View.GONE);
				return v;
			}else{
				holder.sectionTitle.setVisibility(View.GONE);
				// Recycled chat rows are reset to the visible, selectable state before binding.
				convertView.setBackgroundResource(R.drawable.list_view_selector);
				holder.chatText.setVisibility(View.VISIBLE);
				holder.nameText.setVisibility(View.VISIBLE);
				holder.timeText.setVisibility(View.VISIBLE);
				holder.avatar.setVisibility(View.VISIBLE);
			}
		} catch (Exception ex) {
			v = convertView;
			ex.printStackTrace();
			return v;
		}

		try {
			String notice = "";
			try {
				// An empty badge text, or a failure while building it, hides the badge.
				notice = new MessagePreviewBuilder().build(context, chatDao, messageDao, messageLastest);
				if (TextUtils.isEmpty(notice)) {
					holder.noticeBadge.setVisibility(View.GONE);
				} else {
					holder.noticeBadge.setVisibility(View.VISIBLE);
					holder.noticeBadge.setText(notice);
				}
			} catch (Exception ex) {
				holder.noticeBadge.setVisibility(View.GONE);
				ex.printStackTrace();
			}

			String msgText = "";

			// Displayable system types are each handled below and return early. Everything else
			// falls through to group or one-to-one chat handling.
			if (MessageTypes.isDisplayableType(messageLastest.getCOLUMN_MSG_TYPE())) {
			
				// The time is parsed and re-formatted with the same pattern, so a stored value
				// with extra parts is cut to minutes.
				Date date = DateUtil.parseDate(messageLastest.getCOLUMN_CREATE_TIME(), "yyyy-MM-dd HH:mm");
				String timeStr = DateUtil.formatDate(date, "yyyy-MM-dd HH:mm");
				holder.timeText.setText(timeStr);
				
				Friend f = this.friendDao.getFriendById(context, messageLastest.getCOLUMN_SENDER_ID());
				String realName2 = "";
				if(f != null) {
					realName2 = f.getRealName();
				}

				String content = extractContent(messageLastest.getCOLUMN_MSG_TEXT());

				// With an unknown sender, types "5" and "11" show the raw stored text, not the
				// extracted content.
				if (messageLastest.getCOLUMN_MSG_TYPE().equals("5")) {
					holder.nameText.setText(MessageTypes.getMessageTypeName("5"));
					if (realName2.equals(""))
						holder.chatText.setText(DateUtil.nullToEmpty(messageLastest.getCOLUMN_MSG_TEXT()));
					else
						holder.chatText.setText(realName2 + ":" + content);
					imageLoader.displayImage(null,
							holder.avatar, systemOptions);
					return v;
				} 
				else if(messageLastest.getCOLUMN_MSG_TYPE().equals("11")) {
					holder.nameText.setText("教师推荐");
					if (realName2.equals(""))
						holder.chatText.setText(DateUtil.nullToEmpty(messageLastest.getCOLUMN_MSG_TEXT()));
					else
						holder.chatText.setText(realName2 + ":" + content);
					imageLoader.displayImage(null,
							holder.avatar, teacherOptions);
					return v;
				}
				else if (messageLastest.getCOLUMN_MSG_TYPE().equals("6")
						||messageLastest.getCOLUMN_MSG_TYPE().equals("12")
						|| messageLastest.getCOLUMN_MSG_TYPE().equals("10")) {
					
					// Type "10" is titled as an announcement. "6" and "12" are titled as notices
					// and share the notice icon.
					if(messageLastest.getCOLUMN_MSG_TYPE().equals("10")) {
						holder.nameText.setText("公告");
					}else {
						holder.nameText.setText("通知");
					}
					msgText = messageLastest.getCOLUMN_MSG_TEXT();
					try {
						JSONObject json = new JSONObject(msgText);
						if (json.has("content")) {
							msgText = json.getString("content");
							if (msgText.equals("")) {
								// Empty content with a non-blank url shows "[附件]". A missing "url"
								// key throws, is caught, and leaves the text empty.
								if (DateUtil.nullToEmpty(json.getString("url")).trim().length() > 0) 
									msgText = "[附件]";
							}
						}
					} catch (Exception ex) {

					}

					if (realName2.equals(""))
						holder.chatText.setText(msgText);
					else
						holder.chatText.setText(realName2 + ":" + msgText);
					imageLoader.displayImage(null,
							holder.avatar, noticeOptions);
					return v;
				}else if(messageLastest.getCOLUMN_MSG_TYPE().equals("7") || messageLastest.getCOLUMN_MSG_TYPE().equals("18")) {
					holder.nameText.setText("作业");
					msgText = messageLastest.getCOLUMN_MSG_TEXT();
					try {
						JSONObject json = new JSONObject(msgText);
						if (json.has("content")) {
							msgText = json.getString("content");
							if (msgText.equals("")) {
								if (DateUtil.nullToEmpty(json.getString("url")).trim().length() > 0) 
									msgText = "[附件]";
							}
						}
					} catch (Exception ex) {

					}
					if (realName2.equals(""))
						holder.chatText.setText(msgText);
					else
						holder.chatText.setText(realName2 + ":" + msgText);
					imageLoader.displayImage(null,
							holder.avatar, homeworkOptions);
					return v;
				}else if(messageLastest.getCOLUMN_MSG_TYPE().equals("16")) {
					holder.nameText.setText(R.string.banjiquan);
					holder.chatText.setText(R.string.tips_bjq);
					imageLoader.displayImage(null,
							holder.avatar, classCircleOptions);
					return v;
				}else if(messageLastest.getCOLUMN_MSG_TYPE().equals("13")){
					holder.nameText.setText("消息提醒");
					if (realName2.equals(""))
						holder.chatText.setText(content);
					else
						holder.chatText.setText(realName2 + ":" + content);
					imageLoader.displayImage(null,
							holder.avatar, reminderOptions);
					return v;
				}else if(messageLastest.getCOLUMN_MSG_TYPE().equals(MessageTypes.getAttendanceType())) {
					holder.nameText.setText("学生考勤");
					holder.chatText.setText("点击查看出勤记录");
					imageLoader.displayImage(null,
							holder.avatar, attendanceOptions);
					return v;
				}else if(messageLastest.getCOLUMN_MSG_TYPE().equals(MessageTypes.getAppConstant())) {
					// For this type the stored message text itself is the row title.
					holder.nameText.setText(messageLastest.getCOLUMN_MSG_TEXT());
					holder.chatText.setText("点击查看最新成绩");
					imageLoader.displayImage(null,
							holder.avatar, resultsOptions);
					return v;
				}else if(realName2 == null || realName2.equals("")) {
					holder.nameText.setText("");
					FriendNameLoadTask task = new FriendNameLoadTask(this, context, messageLastest.getCOLUMN_SENDER_ID(), holder.nameText);
					task.execute();
				}else {
					holder.nameText.setText(realName2);
				}
				
				// A null URI leaves the avatar to the options' placeholder, giving each type its
				// own fixed icon.
				imageLoader.displayImage(null,
						holder.avatar, defaultHeaderOptions);

				return v;
			}

			// A positive group id means a group conversation. Anything else is handled as a
			// one-to-one chat.
			int groupId = DateUtil.toInt(messageLastest
					.getCOLUMN_GROUP_ID());

			if (groupId > 0) {
				Message message = null;
				message = messageDao.queryLastMessage(context,
						messageLastest.getCOLUMN_GROUP_ID(),
						messageLastest.getCOLUMN_SENDER_ID(),
						messageLastest.getCOLUMN_RECEIVER_ID());
				if (message != null) {
					Date date = DateUtil.parseDate(
							message.getCOLUMN_CREATE_TIME(),
							"yyyy-MM-dd HH:mm");
					String timStr = DateUtil.formatDate(date,
							"yyyy-MM-dd HH:mm");
					
					holder.timeText.setText(timStr);

					String groupName = groupDao.queryGroupName(context,
							message.getCOLUMN_GROUP_ID());
					// Falls back to "消息" when the group name can't be found.
					if (groupName == null) {
						groupName = "消息";
					}
					holder.nameText.setText(groupName);
					
					String realname = "";
					
					imageLoader.displayImage(null,
							holder.avatar, groupOptions);
					
					realname = contactDao.getContactName(context,
							messageLastest.getCOLUMN_SENDER_ID());
					// Here the direction flag is read from the list entry. Incoming messages are
					// prefixed with the sender's contact name, outgoing ones with "我".
					if (messageLastest.getCOLUMN_MSG_ISCOMING().equals("1"))
						holder.chatText.setText(buildPreviewText(
								convertView.getContext(), message,
								realname));
					else
						holder.chatText.setText(buildPreviewText(
								convertView.getContext(), message, "我"));
				}
			} else {
				Message message = null;
				message = messageDao.queryLastMessage(context,
						messageLastest.getCOLUMN_GROUP_ID(),
						messageLastest.getCOLUMN_SENDER_ID(),
						messageLastest.getCOLUMN_RECEIVER_ID());
				if (message != null) {
					Date date = DateUtil.parseDate(
							message.getCOLUMN_CREATE_TIME(),
							"yyyy-MM-dd HH:mm");
					String timStr = DateUtil.formatDate(date,
							"yyyy-MM-dd HH:mm");
					holder.timeText.setText(timStr);
					String realname;
					// Here the direction comes from the last message itself. For incoming messages
					// the peer is the sender, otherwise the receiver.
					if (message.getCOLUMN_MSG_ISCOMING().equals("1")) {
						
			            Friend friend = contactDao.findContact(context, message.getCOLUMN_SENDER_ID());
			            if (null != friend) {
		            		if (friend.getType().equals(AppConfig.getInstance().getTypeThree())) {
		            			realname = friend.getRealName();
		            		} else {
		            			realname = friend.getRealName();
		            		}
			            } else {
			            	realname = "消息";
			            }
						
			            // The avatar URL is the secondary endpoint joined with the contact's
			            // header path. An unknown contact gets null and shows the default header.
			            imageLoader.displayImage(friend != null ? AppConfig.getInstance().getSecondaryEndpoint() + friend.getHeader_image_url() : null, holder.avatar, defaultHeaderOptions);
						
						holder.nameText.setText(realname);
						
						holder.chatText.setText(buildPreviewText(
								convertView.getContext(), message, ""));
					} else {
						Friend f2 = friendDao.getFriendById(context,
								message.getCOLUMN_RECEIVER_ID());
						if (null != f2) {
		            		if (f2.getType().equals(AppConfig.getInstance().getTypeThree())) {
		            			realname = f2.getRealName();
		            		} else {
		            			realname = f2.getRealName();
		            		}
			            } else {
			            	realname = "消息";
			            }
						
			            imageLoader.displayImage(f2 != null ? AppConfig.getInstance().getSecondaryEndpoint() + f2.getHeader_image_url() : null, holder.avatar, defaultHeaderOptions);
			            
						holder.nameText.setText(realname);
						
						holder.chatText.setText(buildPreviewText(
								convertView.getContext(), message, "我"));
					}
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return v;
	}
	
}
