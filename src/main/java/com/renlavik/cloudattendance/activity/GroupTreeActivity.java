/*
 * Lets the user pick contacts or groups from an expandable node tree, then acts on the choice
 * according to the message_type extra. onCreate reads extras, builds views, then loads the tree
 * from the application cache or through GroupTreeLoadTask. setupAdapter installs NodeTreeAdapter
 * directly on the list, and the other methods treat a null list adapter as data not yet ready. The
 * OK button builds a SelectInfo and then returns it as the activity result, forwards
 * forwardMessage to groups or friends, or adds the chosen users to groupId. The side bar, the
 * search box and expand clicks share currentNode and currentPosition to drive scrolling.
 */
package com.renlavik.cloudattendance.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ListView.FixedViewInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.UxinApplication;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.adapter.NodeTreeAdapter;
import com.renlavik.cloudattendance.api.GroupNetworkApi;
import com.renlavik.cloudattendance.api.message.MessageSender;
import com.renlavik.cloudattendance.database.FriendTreeManager;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.Node;
import com.renlavik.cloudattendance.entity.Node.CheckState;
import com.renlavik.cloudattendance.entity.SelectInfo;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.DateUtil;
import com.renlavik.cloudattendance.util.UserProviderHelper;
import com.renlavik.cloudattendance.widget.ResultListener;
import com.renlavik.cloudattendance.widget.SideBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class GroupTreeActivity extends BaseActivity implements OnClickListener, OnItemClickListener, ResultListener {
    NodeTreeAdapter treeAdapter;
    FriendTreeManager database;
    ListView listView;
    private SideBar sideBar;
    private TextView overlayText;
    private Toast toast;
    protected GroupTreeActivity self = this;
    /**
     * Last non-leaf node the user expanded or collapsed, with its row as returned by toggleExpand;
     * onResult uses both for the ↑ and # side bar entries.
     */
    private Node currentNode;
    private HeaderViewListAdapter headerAdapter;
    private int currentPosition;
    String groupId;
    private Button selectAllButton,clearSearchButton;
    EditText searchEdit;
    private String title = "选择联系人";
    Node rootNode;
    protected String messageType;
    protected SelectInfo selectInfo;
    Message forwardMessage;
    Message shareMessage;
    private User currentUser;
    protected String userIdsHint = "";
    protected String groupIdHint = "";
    /**
     * Starts true, so the first tap of the select-all button flips it to false and checks every
     * node; see toggleSelectAll.
     */
    private boolean allSelected = true;

	void sendToUser(String userIds) {
		// The receiver is set from the given id string before sending; success goes to
		// GroupTreeForwardSaveListener and failures to the default error listener.
		forwardMessage.setCOLUMN_RECEIVER_ID(userIds);
		GroupTreeForwardSaveListener recordSuccessListener = new GroupTreeForwardSaveListener(this);
		MessageSender.sendToUser(getActivityContext(), forwardMessage, recordSuccessListener, getDefaultErrorListener());
	}
	
	private void sendToSelection(String groupId, SelectInfo selectInfo) {
		
		GroupTreeSendErrorListener errorListener = new GroupTreeSendErrorListener(this);
		GroupTreeSendSuccessListener successListener = new GroupTreeSendSuccessListener(this, groupId, selectInfo, errorListener);
			
		// Every chosen user id from the selection is added to groupId, and the success listener is
		// also handed the error listener.
		GroupNetworkApi.GroupApi.addMembers(this, groupId, selectInfo.buildallUserIds(),
				successListener, errorListener);
	}
	
	private void loadData() {
		currentUser = UserProviderHelper.getCurrentUser(getActivityContext());
		// The built tree is cached per messageType in the application cache map, so reopening with
		// the same type reuses the Node instead of loading it again.
		Object cache = ((UxinApplication)getApplicationContext()).getCacheMap().get(messageType);
		if(cache==null){
			database = FriendTreeManager.getInstance();
			GroupTreeLoadTask task = new GroupTreeLoadTask(self);
			task.execute();
		}else{
			rootNode = (Node)cache;
			setupAdapter();
		}
	}
	
	void sendToGroup(String userIds) {
		forwardMessage.setCOLUMN_GROUP_ID(userIds);
		GroupTreeForwardRecordListener recordSuccessListener = new GroupTreeForwardRecordListener(this);
		MessageSender.sendToGroup(getActivityContext(), forwardMessage, recordSuccessListener, getDefaultErrorListener());
	}

	private void readIntentExtras() {
		if (getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			messageType = bundle.getString("message_type");
			// forward_msg and photo_share_data are read as Message objects; when the intent
			// carries no extras, every field set here stays null.
			forwardMessage = (Message)bundle.get("forward_msg");
			groupId = bundle.getString("groupId");
			shareMessage = (Message)bundle.getSerializable("photo_share_data");
		}
	}
	
	private void sendToGroups(String groupIds,String userIds) {
		
		GroupTreeGroupSelectListener successListener = new GroupTreeGroupSelectListener(this);
		GroupTreeSaveGroupProcessor dbProcessor = new GroupTreeSaveGroupProcessor(this);
		GroupNetworkApi.GroupApi.sendGroupSelection(getActivityContext(), groupIds, userIds, successListener, getDefaultErrorListener(), dbProcessor);
	}
	
	private void initViews() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.image_btn_left);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
	
		
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(title);
		// A Toast holding a large black TextView serves as the centered letter overlay that
		// showOverlay shows.
		toast = new Toast(this);
		toast.setGravity(Gravity.CENTER, 0, 0);
		overlayText = new TextView(this);
		overlayText.setTextSize(58);
		overlayText.setTextColor(Color.BLACK);
		toast.setView(overlayText);

		listView = (ListView) findViewById(R.id.code_list);
		// With both flags false, ImageLoader keeps loading while the list scrolls or flings.
		final boolean pauseOnScroll = false;
		final boolean pauseOnFling = false;
		PauseOnScrollListener listener = new PauseOnScrollListener(
				ImageLoader.getInstance(), pauseOnScroll, pauseOnFling);
		listView.setOnScrollListener(listener);
		listView.setOnItemClickListener(this);

		findViewById(R.id.btn_ok).setOnClickListener(this);
		
		selectAllButton = (Button) findViewById(R.id.btn_select_all);
		selectAllButton.setOnClickListener(this);

		sideBar = (SideBar) findViewById(R.id.lettersIndexSelectionBar);
		sideBar.setOnTouchingLetterChangedListener(this);
		
		searchEdit = (EditText) findViewById(R.id.editTextSearch);
		// The layout's hint text is read once here and passed to the search watcher.
		final String searchHint = searchEdit.getHint().toString();
		searchEdit.addTextChangedListener(new GroupTreeSearchWatcher(this,searchHint));
		clearSearchButton = (Button) findViewById(R.id.btnClrSearch);
		clearSearchButton.setOnClickListener(new GroupTreeClearListener(this));
		
		listView.setOnTouchListener(new GroupTreeTouchListener(this));
	}

	private void fillMessage(String senderId, String groupId) {
		// currentUser is set in loadData, which onCreate runs before any send can be triggered.
		forwardMessage.setCOLUMN_SENDER_ID(currentUser.getUserId());
		forwardMessage.setCOLUMN_SENDER_TYPE("1");
		// With an empty or null groupId the message goes to senderId with receiver type "1";
		// otherwise groupId becomes the receiver with type "2".
		forwardMessage.setCOLUMN_RECEIVER_ID(TextUtils.isEmpty(groupId) ? senderId : groupId);
		forwardMessage.setCOLUMN_RECEIVER_TYPE(TextUtils.isEmpty(groupId) ? "1" : "2");
		forwardMessage.setCOLUMN_MSG_TYPE("9");
		forwardMessage.setCOLUMN_GROUP_ID(groupId);
		forwardMessage.setCOLUMN_MSG_ISCOMING("0");
		forwardMessage.setCOLUMN_MSG_SEND_STATE("0");
		forwardMessage.setCOLUMN_MSG_READ_STATE("1");
		// Creation time comes from the device clock, formatted with the pattern yyyy-MM-dd
		// HH:mm:ss.
		String timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(System.currentTimeMillis());
		forwardMessage.setCOLUMN_CREATE_TIME(timeStr); 
	}
	
	final void setupAdapter() {
		treeAdapter = new NodeTreeAdapter(self, rootNode);
		treeAdapter.setIconResources(R.drawable.arrow_down, R.drawable.arrow_right);
		// Only the top level starts expanded; deeper nodes open through onItemClick.
		treeAdapter.expandToLevel(0);
		ArrayList<FixedViewInfo> headerViewInfos = new ArrayList<FixedViewInfo>();
		headerAdapter = new HeaderViewListAdapter(headerViewInfos, null, treeAdapter);
		// The tree adapter is set directly, which lets confirmExit and confirmSelection cast
		// getAdapter() to NodeTreeAdapter.
		listView.setAdapter(treeAdapter);
	}
	
	private void sendMessage(String userId, String groupId) {
		fillMessage(userId, groupId);
		GroupTreeForwardListener forwardListener = new GroupTreeForwardListener(this);
		MessageSender.sendMessage(getActivityContext(), forwardMessage, forwardListener, getDefaultErrorListener());
	}
	
	private void confirmExit() {
		// No adapter means the tree never finished loading, so there is nothing to confirm and the
		// screen just closes.
		if (listView.getAdapter() == null) {
			finish();
			return;
		}
		selectInfo =((NodeTreeAdapter)  listView.getAdapter()).buildSelectInfo();
		if (selectInfo==null|| selectInfo.isNoSelected()) {
			finish();
			return;
		}

		// Leaving with a non-empty selection asks for confirmation first; the three listeners
		// handle confirm, cancel and dialog close.
		showConfirmDialog("提示", "是否确认选择?", "确认", "取消", new GroupTreeConfirmListener(this), 
				new GroupTreeCancelListener(this), new GroupTreeDialogCloseListener(this));
	}

	final void forwardToGroup(String userId, String groupId) {
		fillMessage(userId, groupId);
		GroupTreeForwardAckListener forwardAckListener = new GroupTreeForwardAckListener(this);
		MessageSender.forwardMessage(getActivityContext(), forwardMessage, forwardAckListener, getDefaultErrorListener());
	}

	private void scrollToLetter(String letter) {
		int lastPosition = treeAdapter.indexOfSection(letter);
		// indexOfSection returns -1 for a letter with no section, and the list then stays where it
		// is.
		if (lastPosition != -1) {
			listView.setSelection(lastPosition);
		}
	}

	private void showOverlay(String letter) {
		overlayText.setText(letter);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
	
	private void toggleSelectAll() {
		// The flag flips first and then picks the label: from the initial true, the first tap
		// gives false, checks every node and shows the cancel label; the second tap unchecks all
		// and restores the select-all label.
		allSelected = !allSelected;
		if(allSelected){
			selectAllButton.setText(R.string.select_all);
			treeAdapter.setAllCheckState(CheckState.OFF);
		} else {
			selectAllButton.setText(R.string.cancle_select_all);
			treeAdapter.setAllCheckState(CheckState.ON);			
		}
		// Check states change inside the adapter's nodes, so the list must be told to redraw.
		treeAdapter.notifyDataSetChanged();
	}

	void confirmSelection() {
		if (listView.getAdapter() == null) {
			// Same null-adapter check as confirmExit, but here the user is asked to wait instead
			// of the screen closing.
			Toast.makeText(self, "正在准备数据，请稍候...", Toast.LENGTH_SHORT).show();
			return;
		}
		selectInfo = ((NodeTreeAdapter) listView.getAdapter()).buildSelectInfo();
		if (selectInfo.isNoSelected()) {
			Toast.makeText(self, "请选择收信人", Toast.LENGTH_SHORT).show();
			return;
		}

		// The progress dialog is shown before dispatch; returnSelection dismisses it itself.
		showProgress(R.string.waiting);

		// messageType is converted with DateUtil.toInt. 6 or 7 return the selection to the caller,
		// 9 forwards forwardMessage, 10 adds the selected users to groupId, and any other value
		// sends nothing.
		int messageFor = DateUtil.toInt(messageType);
		switch (messageFor) {
		case 6:
		case 7:
			returnSelection();
			break;
		case 9:
			sendForward();
			break;
		case 10:
			sendToSelection(groupId, selectInfo);
			break;
		default:
			break;
		}

	}

	final void returnSelection() {
		dismissProgress();
		// The launching intent is reused as the result, so its original extras travel back along
		// with select_info.
		Intent data = getIntent();
		data.putExtra("select_info", selectInfo);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	protected void sendForward() {
		// A group selection is sent with both group ids and user ids; otherwise FriendChatTask
		// takes only the user ids.
		if(selectInfo.isGroup()){//如果发给群
			sendToGroups(selectInfo.buildGroupIds(),selectInfo.buildUserIds());
		}else{//发给好友
			new FriendChatTask(this,selectInfo.buildUserIds()).execute();
		}
	}

	@Override
	public synchronized void onResult(String letter, int index) {
		String searchLetter = String.valueOf(letter);
		if ("↑".equals(searchLetter)) {
			// ↑ returns to the row of the node last toggled.
			final int position = currentPosition;
			listView.setSelection(position);
		} else if ("#".equals(searchLetter)) {
			// Without a toggled node there is no child count to skip, so # is ignored.
			if (currentNode == null) {
				return;
			}
			// # skips that node's children: a node at row 4 with 3 children gives row 4 + 3 + 1 =
			// 8.
			final int position = currentPosition
					+ currentNode.getChildren().size() + 1;
			listView.setSelection(position);
		} else {
			showOverlay(searchLetter);
			scrollToLetter(searchLetter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_btn_left:
			// The title back button goes through the same confirmation as the hardware back key.
			confirmExit();
			break;
		case R.id.btn_ok:
			confirmSelection();
			break;
		case R.id.btn_select_all:
			toggleSelectAll();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sys_tree_main);
		readIntentExtras();
		initViews();
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			final int position, long id) {
		Node node = (Node) treeAdapter.getItem(position);
		// Leaves have nothing to expand, so clicks on them are ignored and currentNode keeps the
		// last group node.
		if (node == null || node.isLeaf()) {
			return;
		}
		currentNode = node;
		// toggleExpand also receives the side bar and returns the row that onResult later uses.
		currentPosition = ((NodeTreeAdapter) parent.getAdapter()).toggleExpand(sideBar, position);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first back event runs confirmExit and is consumed; repeats from a held key
			// fall through to the default handling.
			if (event.getRepeatCount() == 0) {
				confirmExit();
				return true;
			}
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
