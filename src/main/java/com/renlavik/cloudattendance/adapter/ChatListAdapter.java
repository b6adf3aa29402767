/*
 * Binds chat Message rows into an Android list, picking an incoming or an outgoing layout for each
 * item and filling it according to the message type. bindView inflates a row, gathers its child
 * views into a ChatViewHolder, attaches the adapter's shared click and long-click listeners, and
 * tags views with the Message that those listeners read back. Sender names and avatars come from
 * FriendDao first, then from a FriendGroup cached in shared preferences, and a network lookup runs
 * when the friend is missing. Images load through the Universal Image Loader singleton, with
 * server paths prefixed by the configured secondary endpoint.
 */
package com.renlavik.cloudattendance.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrivel.common.adapter.BaseListAdapter;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.api.user.DomainApi;
import com.renlavik.cloudattendance.api2.ApiService;
import com.renlavik.cloudattendance.database.FriendDao;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.FriendGroup;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.parser.PushMessageParser;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.DateUtil;
import com.renlavik.cloudattendance.util.ImageOptions;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import java.util.List;

import org.json.JSONObject;

public class ChatListAdapter extends BaseListAdapter<Message> {

	/**
	 * Package-private so that ForwardClickListener can start activities from this context.
	 */
	Context context;
	private ApiService prefs;
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;
	private DisplayImageOptions headerOptions;
	private FriendDao friendDao;
	/**
	 * Package-private callback target read by every listener class in this package; each listener
	 * skips its call when this is null.
	 */
	ChatActionListener actionListener;
	
	/**
	 * One instance of each listener serves all rows. Each reads its Message from the touched
	 * view's tag, so a view that was never tagged hands the callback null.
	 */
	private View.OnClickListener videoClickListener = new VideoClickListener(this);
	private View.OnClickListener headClickListener = new ContentClickListener(this);
	private View.OnClickListener imageClickListener = new HeadClickListener(this);
	private View.OnClickListener voiceClickListener = new ImageClickListener(this);
	private View.OnClickListener contentClickListener = new VoiceClickListener(this);
	private View.OnLongClickListener contentLongClickListener = new TextLongClickListener(this);
	private View.OnLongClickListener buttonLongClickListener = new ButtonLongClickListener(this);
	private View.OnLongClickListener picLongClickListener = new PicLongClickListener(this);
	private View.OnLongClickListener mediaLongClickListener = new MediaLongClickListener(this);
	
	/**
	 * Keeps the collaborators and builds two image option sets: defaults for message pictures, and
	 * a placeholder set that shows f_default_header for avatars.
	 */
	public ChatListAdapter(Context context, List<Message> data, ApiService prefs, ChatActionListener listener, FriendDao friendDao) {
		super(context, data);
		this.context = context;
		this.prefs = prefs;
		this.friendDao = friendDao;
		this.actionListener = listener;
		imageLoader = ImageLoader.getInstance();
		imageOptions = ImageOptions.getDefaultImageOptions();
		headerOptions = ImageOptions.getPlaceholderImageOptions(R.drawable.f_default_header);
	}

	@SuppressLint("SdCardPath")
	private void loadMessageImage(Message message, ImageView imageView) {
		String imageUrl = message.getCOLUMN_MSG_PROCESS_IMAGE();
		if(!TextUtils.isEmpty(imageUrl)) {
			if(imageUrl.startsWith("/cache")) {
				StringBuilder sb = new StringBuilder(String.valueOf(AppConfig.getInstance().getSecondaryEndpoint()));
				sb.append(imageUrl);
				imageUrl = sb.toString();
			} else {
				imageUrl = "file://"+imageUrl;
			}
			imageLoader.displayImage(imageUrl, imageView, imageOptions);
		}

	}

	/**
	 * Every call inflates a new layout and replaces the passed-in view, so no state from an
	 * earlier binding of that view carries over.
	 */
	@Override
	public View bindView(int position, View view, ViewGroup parent) {

		try {
			Message message = (Message) getItem(position);
			boolean isLeft;
			// Only "1" selects the left, incoming layout; any other value, including null, gives
			// the right layout.
			if ("1".equals(message.getCOLUMN_MSG_ISCOMING()))
				isLeft = true;
			else
				isLeft = false;
			if (isLeft) {
				view = mInflater.inflate(R.layout.item_chat_left, null);
			} else {
				view = mInflater.inflate(R.layout.item_chat_right, null);
			}
			ChatViewHolder holder = new ChatViewHolder();
			holder.headImage = (ImageView) view.findViewById(R.id.iv_userhead);
			holder.unreadImage = (ImageView) view.findViewById(R.id.unread);
			holder.progressBar = (ProgressBar) view
					.findViewById(R.id.progress_bar);
			holder.sendFailImage = (ImageView) view
					.findViewById(R.id.send_fail);
			holder.usernameTip = (TextView) view
					.findViewById(R.id.tv_username_tip);
			holder.contentLayout = (RelativeLayout) view
					.findViewById(R.id.tv_chatcontentRL);
			holder.contentTip = (TextView) view
					.findViewById(R.id.tv_chatcontent_tip);
			holder.tuiJianImage = (ImageView) view
					.findViewById(R.id.tuijian_pic_url);

			holder.contentText = (TextView) view
					.findViewById(R.id.tv_chatcontent);
			holder.sendTimeText = (TextView) view
					.findViewById(R.id.tv_sendtime);
			holder.videoButton = (ImageButton) view.findViewById(R.id.btn_vedio);
			holder.picImage = (ImageView) view.findViewById(R.id.iv_pic);
			holder.voiceLayout = (LinearLayout) view
					.findViewById(R.id.voice_layout);
			holder.mediaLayout = (LinearLayout) view
					.findViewById(R.id.media_layout);
			holder.mediaImage = (ImageView) view
					.findViewById(R.id.image);
			holder.descText = (TextView) view
					.findViewById(R.id.desc);
			holder.voiceButton = (Button) view.findViewById(R.id.vioce);
			holder.voiceTimeText = (TextView) view
					.findViewById(R.id.voice_time);

			view.setTag(holder);
			// Following the listener objects stored in these fields, head clicks reach
			// onMessageClick, picture clicks reach onHeadClick, media image clicks reach
			// onImageClick, and voice button clicks reach onVoiceClick.
			holder.headImage.setOnClickListener(headClickListener);
			holder.picImage.setOnClickListener(imageClickListener);
			holder.videoButton.setOnClickListener(videoClickListener);
			holder.mediaImage.setOnClickListener(voiceClickListener);
			holder.voiceButton.setOnClickListener(contentClickListener);
			// contentLayout is tagged for every message type, so its long-press handler always
			// gets this Message.
			holder.contentLayout.setTag(message);
			holder.contentLayout.setOnLongClickListener(contentLongClickListener);
			holder.contentText.setOnLongClickListener(contentLongClickListener);
			holder.picImage.setOnLongClickListener(picLongClickListener);
			holder.videoButton.setOnLongClickListener(buttonLongClickListener);
			holder.mediaLayout.setOnLongClickListener(mediaLongClickListener);

			String time = DateUtil.formatTime(
					DateUtil.parseTime(message.getCOLUMN_CREATE_TIME(),
							"yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
			holder.sendTimeText.setText(time);

            if (isLeft) {
                try {
                    // A sender id of "-1" marks a system message: the avatar and time are hidden
                    // and the name line shows a fixed string resource.
                    if (DateUtil.nullToEmpty(message.getCOLUMN_SENDER_ID()).equals("-1"))
                    { //系统消息
                        holder.headImage.setVisibility(View.GONE);
                        holder.sendTimeText.setVisibility(View.GONE);
                        holder.contentText.setVisibility(View.VISIBLE);
                        holder.usernameTip.setText(context.getString(R.string.xitongxiaoxitip));
                    }
                    else { //普通消息
                        holder.headImage.setVisibility(View.VISIBLE);
                        holder.usernameTip.setVisibility(View.VISIBLE);
                        holder.contentText.setVisibility(View.VISIBLE);
                        holder.sendTimeText.setVisibility(View.VISIBLE);

                        String userName = "" ;
                        // The head image is tagged only here, so head clicks on system or outgoing
                        // rows pass null.
                        holder.headImage.setTag(message);

                        Friend friend = friendDao.getFriendById(context, message.getCOLUMN_SENDER_ID());

                        // When the local table has no friend, the name is requested through
                        // DomainApi. FriendNameListener later writes it into this row's
                        // usernameTip, while this pass continues with an empty name.
                        if(friend == null) {

                            FriendNameListener listener = new FriendNameListener(this, holder);

                            DomainApi.getFriendInfo(context, message.getCOLUMN_SENDER_ID(), listener, null, null);
                        }
						String imageUrl = null;
						if(friend != null) {
							imageUrl = friend.getHeader_image_url();
						}
						userName = friend==null?"":friend.getRealName();

						// Fallback when the DAO gave no avatar: scan the FriendGroup cached under
						// the message's group id. If several members match the sender id, the last
						// match wins.
						if(imageUrl == null) {
							FriendGroup friendGroup = (FriendGroup) SharedPrefsHelper.getObject(context, message.getCOLUMN_GROUP_ID());
							List<Friend> friendsList = friendGroup.getFriends();
							for(Friend f : friendsList) {
								if(f.getUserId().equals(message.getCOLUMN_SENDER_ID())) {
									imageUrl = f.getHeader_image_url();
								}
							}
						}
						// A stored avatar path is always joined to the secondary endpoint; an
						// empty path leaves the placeholder options unused and nothing is loaded.
						if (!TextUtils.isEmpty(imageUrl)) {
							StringBuilder sb = new StringBuilder(String.valueOf(AppConfig.getInstance().getSecondaryEndpoint()));
							sb.append(imageUrl);

							imageLoader.displayImage(sb.toString(), holder.headImage, headerOptions);
						}

                        // Only chat type 1 shows the sender's name line; every other value hides
                        // it.
                        if (DateUtil.toInt(message.getCOLUMN_CHAT_TYPE()) == 1) {
                            holder.usernameTip.setVisibility(View.VISIBLE);
                            if(friend!=null&&friend.getType().equals(AppConfig.getInstance().getTypeThree())){
                                userName = friend.getRealName() ;
                            }else if(friend!=null){
                                userName = friend.getRealName() ;
                            }
                            holder.usernameTip.setText(userName);
                        }

                        else {
                            holder.usernameTip.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    // A failure in the sender lookup is printed, and binding goes on with the
                    // content section below.
                    e.printStackTrace();
                }

			} else {

				// Outgoing rows show the current user's own avatar when one is stored.
				User user = UserProviderHelper.getCurrentUser(context);
				if(user != null && !TextUtils.isEmpty(user.getHeader_image_url())) {
					StringBuilder sb = new StringBuilder(String.valueOf(AppConfig.getInstance().getSecondaryEndpoint()));
					sb.append(user.getHeader_image_url());
					imageLoader.displayImage(sb.toString(), holder.headImage, headerOptions);
				}

				// Send state "0" shows the progress bar, "2" shows the failure icon, and "1" or
				// any other value hides both. findViewById returns null for ids absent from the
				// layout, hence each check.
				if ("0".equals(message.getCOLUMN_MSG_SEND_STATE())) {
					if (holder.progressBar != null)
						holder.progressBar.setVisibility(View.VISIBLE);
					if (holder.sendFailImage != null)
						holder.sendFailImage.setVisibility(View.GONE);
				} else if ("1".equals(message.getCOLUMN_MSG_SEND_STATE())) {
					if (holder.progressBar != null)
						holder.progressBar.setVisibility(View.GONE);
					if (holder.sendFailImage != null)
						holder.sendFailImage.setVisibility(View.GONE);
				} else if ("2".equals(message.getCOLUMN_MSG_SEND_STATE())) {
					if (holder.progressBar != null)
						holder.progressBar.setVisibility(View.GONE);
					if (holder.sendFailImage != null)
						holder.sendFailImage.setVisibility(View.VISIBLE);
				} else {
					if (holder.progressBar != null)
						holder.progressBar.setVisibility(View.GONE);
					if (holder.sendFailImage != null)
						holder.sendFailImage.setVisibility(View.GONE);
				}
			}

			// Recommendation extras and the content layout start hidden; only the text branch
			// turns them back on.
			holder.contentTip.setVisibility(View.GONE);
			holder.tuiJianImage.setVisibility(View.GONE);
			holder.contentLayout.setVisibility(View.GONE);

		// Types outside "1" to "4" match no branch below, which leaves the content layout hidden.
		if ("1".equals(message.getCOLUMN_MSG_TYPE())) {
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.contentText.setVisibility(View.VISIBLE);
			holder.picImage.setVisibility(View.GONE);
			holder.voiceLayout.setVisibility(View.GONE);
			holder.mediaLayout.setVisibility(View.GONE);
			String content = message.getCOLUMN_MSG_TXT();

            // Text is tried as a push JSON payload. Any exception, such as text that is not JSON,
            // is swallowed and content keeps its current value: the raw text, or the title if the
            // first branch had already set it.
            try {
                JSONObject json = new JSONObject(message.getCOLUMN_MSG_TXT());
                XiTongTuiJian xiTongTuiJian = new PushMessageParser().parsePushMessage(json);
                // A non-empty title turns the row into a clickable blue recommendation that shows
                // its tip and picture.
                if (xiTongTuiJian != null && !DateUtil.nullToEmpty(xiTongTuiJian.getTitle()).equals("")) {
                    holder.contentText.setTextColor(Color.BLUE);
                    content = xiTongTuiJian.getTitle();

                    // getString throws when a key is missing. The title set above then still
                    // shows, but without the click handler or picture.
                    String url = json.getString("content_url");
                    String title = json.getString("title");
                    String json1 = json.toString();
					holder.contentText.setOnClickListener(new RecommendClickListener(this, view.getContext(), url, title, json1));

                    holder.contentTip.setVisibility(View.VISIBLE);
                    holder.tuiJianImage.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(json.getString("image_url"))) {
                        imageLoader.displayImage(json.getString("image_url"), holder.tuiJianImage, imageOptions);
                    }
                }
                else if (!DateUtil.nullToEmpty(xiTongTuiJian.getSubject()).equals("")) {
                    // A non-empty subject gives a fixed prefix plus the subject, and a click opens
                    // the forwarded item through ForwardClickListener.
                    content = "给您转发一条" + xiTongTuiJian.getSubject();
                    holder.contentText.setTextColor(Color.BLUE);
                    holder.contentText
                            .setOnClickListener(new ForwardClickListener(this, xiTongTuiJian, message));
                    holder.contentTip.setVisibility(View.GONE);
                    holder.tuiJianImage.setVisibility(View.GONE);

                } else {
                    content = message.getCOLUMN_MSG_TXT();
                    holder.contentTip.setVisibility(View.GONE);
                    holder.tuiJianImage.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }

			holder.contentText.setText(content);
			// This tag is what the long-press handler on contentText reads.
			holder.contentText.setTag(message);			

		} else if ("2".equals(message.getCOLUMN_MSG_TYPE())) {
			// Type "2" shows only the picture, loaded through loadMessageImage and tagged for the
			// picture click and long-press handlers.
			holder.contentText.setVisibility(View.GONE);
			holder.voiceLayout.setVisibility(View.GONE);
			holder.mediaLayout.setVisibility(View.GONE);
			holder.picImage.setVisibility(View.VISIBLE);

			loadMessageImage(message, holder.picImage);
			holder.picImage.setTag(message);
		} else if ("3".equals(message.getCOLUMN_MSG_TYPE())) {
			// Type "3" shows the voice layout with the audio length.
			holder.contentText.setVisibility(View.GONE);
			holder.picImage.setVisibility(View.GONE);
			holder.mediaLayout.setVisibility(View.GONE);
			holder.voiceLayout.setVisibility(View.VISIBLE);

			holder.voiceTimeText.setText(message
					.getCOLUMN_MSG_AUDIO_LENGHT());
			if (isLeft) {
				// The unread mark is set only on incoming rows, and shows while the read state is
				// "0".
				if ("0".equals(message.getCOLUMN_MSG_READ_STATE()))
					holder.unreadImage.setVisibility(View.VISIBLE);
				else
					holder.unreadImage.setVisibility(View.GONE);
			}

			// The video button is tagged only in this branch, so its click and long-press handlers
			// get null for other types.
			holder.videoButton.setTag(message);
			holder.voiceLayout.setTag(message);
		} else if ("4".equals(message.getCOLUMN_MSG_TYPE())) {
			// Type "4" shows the media block: an image, an optional description, and an optional
			// voice button.
			holder.contentText.setVisibility(View.GONE);
			holder.picImage.setVisibility(View.GONE);
			holder.voiceLayout.setVisibility(View.GONE);
			holder.mediaLayout.setVisibility(View.VISIBLE);
			loadMessageImage(message, holder.mediaImage);
			if(!TextUtils.isEmpty(message.getCOLUMN_MSG_TXT())) {
				holder.descText.setVisibility(View.VISIBLE);
				holder.descText.setText(message.getCOLUMN_MSG_TXT());
			} else {
				holder.descText.setVisibility(View.GONE);
			}
			// The voice button appears only when audio is present, labelled with the audio length
			// and tagged for its click handler.
			if(!TextUtils.isEmpty(message.getCOLUMN_MSG_AUDIO())) {
				holder.voiceButton.setVisibility(View.VISIBLE);
				holder.voiceButton.setText(message.getCOLUMN_MSG_AUDIO_LENGHT());
				holder.voiceButton.setTag(message);
			} else {
				holder.voiceButton.setVisibility(View.GONE);
			}
			holder.mediaImage.setTag(message);
			holder.mediaLayout.setTag(message);
		}
		} catch (Exception e) {
			// Any failure is printed and the row is returned as built so far. If the failure came
			// before inflation, the passed-in view is returned instead.
			e.printStackTrace();
		}
		return view;
	}

}
