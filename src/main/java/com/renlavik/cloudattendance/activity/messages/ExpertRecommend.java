/*
 * Shows recommended messages in a ViewPager with a tab strip and keeps them in step with a
 * broadcast receiver. onCreate runs initTitleBar before initViewPager. The title bar reads
 * messageType from the extras, picks the title by user type, cancels the matching notification and
 * saves the checked id. initViewPager sets up the adapter and DAOs, starts a MessageLoadTask and
 * registers chatListReceiver, which onDestroy unregisters. A new intent sets pageNum and reloads
 * the messages.
 */
package com.renlavik.cloudattendance.activity.messages;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.adapter.ExpertRecommendPagerAdapter;
import com.renlavik.cloudattendance.activity.base.BaseFragmentActivity;
import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.chat.MessageTypes;
import com.renlavik.cloudattendance.database.LatestMessageDao;
import com.renlavik.cloudattendance.database.RecommandDao;
import com.renlavik.cloudattendance.database.SystemRecommendDao;
import com.renlavik.cloudattendance.entity.Categorys;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.parser.PushMessageListParser;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.DateFormatter;
import com.renlavik.cloudattendance.util.DateUtil;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.UserProviderHelper;
import com.astuetz.PagerSlidingTabStrip;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpertRecommend extends BaseFragmentActivity{

	ViewPager viewPager;
	PagerSlidingTabStrip tabStrip;
	ExpertRecommendPagerAdapter pagerAdapter;
	
	/**
	 * Seven categories, with NEWEST first.
	 */
	public static Categorys[] categories = new Categorys[]{
		Categorys.NEWEST,Categorys.LEARNING_METHOD, Categorys.CELEBRITY,
		Categorys.START_TEACHER, Categorys.PARENT_CHILD, Categorys.HEALTH,
		Categorys.BEFORE_TEST };
	
	SystemRecommendDao publicMessageDao;
	RecommandDao messageCache;
	
	private TextView titleView;

	/**
	 * A LinkedHashMap iterates in insertion order, so the categories come back in the order they
	 * were put in.
	 */
	Map<Categorys, Group<XiTongTuiJian>> messagesByCategory = new LinkedHashMap<Categorys, Group<XiTongTuiJian>>();
	
	int pageNum;
	
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		
		pagerAdapter = new ExpertRecommendPagerAdapter(this);

		// ViewPager treats any limit below 1 as 1, so one page on each side is still kept.
		viewPager.setOffscreenPageLimit(0);
		viewPager.setAdapter(pagerAdapter);
		
		publicMessageDao = new SystemRecommendDao(getContext());
		messageCache = new RecommandDao();
		
		loadMessages();
		// Registered once per onCreate and paired with the unregisterReceiver in onDestroy.
		registerReceiver(chatListReceiver, new IntentFilter("com.meijiale.macyandlarry.activity.CHATLIST"));
	}

	/**
	 * Created when the activity object is built, before onCreate, so it exists by the time
	 * initViewPager registers it.
	 */
	private BroadcastReceiver chatListReceiver = new ExpertRecommendChatListReceiver(this);
	
	
	/**
	 * Marks every message of messageType as read with a fresh DAO, then announces the change; any
	 * failure is logged instead of thrown.
	 */
	final void markMessagesRead()
	{
		try
		{
			new SystemRecommendDao(getContext()).markTypeRead(getContext(), messageType);
			KeyboardUtil.notifyMessagesChanged(getContext());
		}
		catch(Exception ex)
		{
			Logger.error(ex);
		}
	}
	
	
	/**
	 * Set from the message_type extra in initTitleBar; it stays null when the activity starts
	 * without extras.
	 */
	String messageType;
	
	private void initTitleBar() {
		// An exception here is printed and skips the remaining steps, including the tabStrip
		// lookup.
		try{
			ImageButton backButton = (ImageButton) findViewById(R.id.image_btn_left);
			backButton.setVisibility(View.VISIBLE);
			
			backButton.setOnClickListener(new ExpertRecommendBackListener(this));
			
			titleView = (TextView) findViewById(R.id.title);
			if (getIntent().getExtras() != null) {
				messageType = getIntent().getExtras().getString("message_type");
			
				User user = UserProviderHelper.getCurrentUser(this);
				// Users whose type matches the configured third type see the message-type name;
				// all others see a fixed title.
				if (user.getType().equals(AppConfig.getInstance().getTypeThree()))
					titleView.setText(MessageTypes.getMessageTypeName(messageType));
				else 
					titleView.setText(R.string.ta_meirituijian);
				
				KeyboardUtil.cancelNotification(this, DateUtil.getNotifyId(messageType));
				UserProviderHelper.updateSessionId(this, messageType);
				// getInt returns 0 when the extra is missing.
				int checkedId = getIntent().getExtras().getInt("checkedId");
				KeyboardUtil.saveCheckedId(getContext(), checkedId);
			}
			tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_indicator);
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	
	final void loadMessages() {
		// A new task is built for each load.
		MessageLoadTask loadTask = new MessageLoadTask(this);
		loadTask.execute();
	}

	@Override
	protected void onNewIntentReceived(Intent intent) {
		super.onNewIntentReceived(intent);
		// pageNum defaults to 0.
		pageNum = intent.getIntExtra("pageNum", 0);
		loadMessages();
	}

	/**
	 * Builds a payload of 10 messages, each with a random UUID id and three items, then parses it.
	 * The group is saved in SystemRecommendDao and each message is also saved as a latest message
	 * before the list reloads. A save failure is printed and skips the reload.
	 */
	public void insertMockMessages() {
		PushMessageListParser parser = new PushMessageListParser();
		try {
			JSONArray messageArray = new JSONArray();
			for (int i = 0; i < 10; i++) {
				JSONObject apsJson = new JSONObject();
				apsJson.put("message_id", UUID.randomUUID().toString());
				JSONArray jsonArray2 = new JSONArray();
				for (int j = 1; j < 4; j++) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("batchId", "");
					jsonObject.put("item_id", "");
					jsonObject
							.put("image_url",
									"http://imgcdn.ph.126.net/mfVSmk72QgHtklLchdDwaw==/3181793136837497174.jpg");
					jsonObject
							.put("content_url",
									"http://blog.example/blog/static/1/");
					jsonObject.put("title", "\u9c8e\u9c7c\u4eb2\u5bc6\u63a5\u89e6:"+ new Random().nextInt(100));

					// nextInt(7) + 1 yields a type from 1 to 7, stored as a string.
					jsonObject.put("item_type",
							(new StringBuilder(String.valueOf(((new Random()).nextInt(7)+1)))).toString());

					jsonArray2.put(jsonObject);
				}
				// The timestamp is set 10 000 ms ahead of now, and the sync time below uses the
				// same offset.
				apsJson.put("created_at",
						DateFormatter.format(System.currentTimeMillis() +10000));
				apsJson.put("message_content", jsonArray2.toString());
				messageArray.put(apsJson);
			}
			
			JSONObject object = new JSONObject();
			object.put("public_message_sync_at", DateFormatter.format(System.currentTimeMillis() +10000));
			object.put("public_messages", messageArray);
			
			Group<XiTongTuiJian> messageGroup = parser.parsePushMessages(object);
			try {
				new SystemRecommendDao(getContext()).saveGroup(messageGroup);
				for (XiTongTuiJian publicMsg : messageGroup) {
					new LatestMessageDao().saveFromMessage(getContext(), publicMsg.getMessage());
				}
				loadMessages();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_expert_recommend);
		// initTitleBar runs first, so messageType and the title are set before initViewPager
		// starts loading.
		initTitleBar();
		initViewPager();
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(chatListReceiver);
	}
	
	
	private Button actionButton;

}
