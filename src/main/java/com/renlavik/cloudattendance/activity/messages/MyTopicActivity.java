/*
 * Lists the current user's topics for one class in a pull-to-refresh expandable list, with
 * comments and replies as child rows. Refresh and load-more events set loadMode and then call
 * loadTopics, which requests ten topics starting at offset; separate listener classes handle the
 * responses. Tapping comment, or another user's reply, inflates one shared input bar and tags the
 * send button with the target topic and reply; onClick reads those tags to post a comment or a
 * reply. Tapping one's own reply asks to delete it. currentUser and currentClass must be set
 * before any load.
 */
package com.renlavik.cloudattendance.activity.messages;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.valrivel.common.exception.DataParseError;
import com.valrivel.common.utils.GsonUtil;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.adapter.TopicAdapter;
import com.renlavik.cloudattendance.adapter.listener.TopicActionListener;
import com.renlavik.cloudattendance.api.topic.TopicApi;
import com.renlavik.cloudattendance.entity.BJQCodeMsg;
import com.renlavik.cloudattendance.entity.SSOClassInfo;
import com.renlavik.cloudattendance.entity.Topic;
import com.renlavik.cloudattendance.entity.TopicComment;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.AreaPicker;
import com.renlavik.cloudattendance.util.UserProviderHelper;
import com.renlavik.cloudattendance.widget.ResizeRelativeLayout;
import com.renlavik.cloudattendance.widget.page.FootState;
import com.renlavik.cloudattendance.widget.page.FriendRefreshView;
import com.renlavik.cloudattendance.widget.page.LoadingHeader;
import com.renlavik.cloudattendance.widget.page.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的话题
 * 
 */
public class MyTopicActivity extends BaseActivity implements View.OnClickListener,
		ExpandableListView.OnChildClickListener, TopicActionListener, OnRefreshListener {
	ExpandableListView listView;
	TopicAdapter topicAdapter;

	int currentPage = 1;
	/**
	 * Total topic count. When it is above zero, loadTopics stops paging once offset reaches it.
	 */
	int totalCount;
	/**
	 * Start index of the next fetch. It is reset to 0 in UP mode and advanced by the loaded group
	 * count in DOWN mode.
	 */
	int offset;
	User currentUser;
	SSOClassInfo currentClass;
	FriendRefreshView refreshView;

	List<SSOClassInfo> classList;
	private String classInfoJson;// 班级信息json, 传到下一层
	private String headPhoto;

	private ViewStub editStub;
	View inputView;
	EditText commentInput;
	private Button sendButton;
	private ResizeRelativeLayout resizeLayout;

	LoadingHeader loadingHeader;
	View emptyView;

	MyTopicDeleteRequestListener itemListener;
	private List<Topic> topics = new ArrayList<Topic>();
	public int position;

	/**
	 * One error listener shared by the comment, like and reply requests; it shows the parsed error
	 * message.
	 */
	Response.ErrorListener errorListener = new MyTopicErrorListener(this);
	/**
	 * Chooses how loadTopics computes offset: UP starts over, DOWN pages on.
	 */
	LoadMode loadMode = LoadMode.UP;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_bjq);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		initViews();
		// initRefreshView must run before initList, which reads refreshView for the list, the
		// header and the listeners.
		initRefreshView();
		initList();
	}

	private void initViews() {
		// currentUser is read by loadTopics and updateHeader, so it is fetched before any loading.
		currentUser = UserProviderHelper.getCurrentUser(this);
		resizeLayout = findViewById(R.id.resize_layout);

		emptyView = findViewById(R.id.rl_no_content);
		TextView emptyMsg = emptyView.findViewById(R.id.tv_error_msg);
		emptyMsg.setText(R.string.tips_no_my_topic);

		// 设置标题栏
		ImageButton left = findViewById(R.id.image_btn_left);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(new MyTopicFinishClickListener(this));
		TextView centerText = findViewById(R.id.title);
		centerText.setText("我的话题");
		
		View rightView = findViewById(R.id.ib_add);
		rightView.setVisibility(View.INVISIBLE);

		editStub = findViewById(R.id.vb_edit);
	}

	// 选择删除评论窗口
	private void confirmDeleteComment(Topic topic, TopicComment comment) {
		showConfirmDialog(R.string.tip, "确认删除吗？", new MyTopicCommentDeleteListener(this, comment, topic));
	}

	private void initList() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			classInfoJson = bundle.getString("classInfo");
			headPhoto = bundle.getString("headPhoto");
			MyTopicClassListToken token = new MyTopicClassListToken(this);
			try {
				// The classInfo extra holds the class list as JSON, which is then sorted by
				// SSOClassInfo's natural order. On a parse failure only the stack trace is
				// printed, leaving classList and currentClass unset.
				classList = GsonUtil.fromJson(classInfoJson, token);
				Collections.sort(classList);
				currentClass = (SSOClassInfo) bundle.getSerializable("curClassItem");
			} catch (DataParseError dataParseError) {
				dataParseError.printStackTrace();
			}

		}

		TextView classSelector = findViewById(R.id.tv_slect_class);
		// 有多个班级信息，才显示班级选择框
		if (classList != null && classList.size() > 1) {
			classSelector.setVisibility(View.VISIBLE);
			classSelector.setOnClickListener(this);
		}

		// 创建一个ListAdapter
		itemListener = new MyTopicDeleteRequestListener(this);
		topicAdapter = new TopicAdapter(this, topics, this, itemListener);
		listView = refreshView.getContentView();

		// 设置加载控件
		loadingHeader = refreshView.getLoadingHeader();

		listView.setAdapter(topicAdapter);

		ImageLoader imageLoader = ImageLoader.getInstance();
		// Both flags are false, so image loading keeps running while the list scrolls or flings.
		refreshView.setContentViewOnScrollListener(new PauseOnScrollListener(imageLoader, false, false));

		listView.setOnChildClickListener(this);
		refreshView.setOnRefreshListener(this);

		// 初始化加载数据
		loadMode = LoadMode.UP;
		// loadMode is set to UP before the refresh starts, so the first fetch begins at offset 0.
		refreshView.refresh();

		updateHeader();
	}

	// 加载数据
	final void loadTopics() {
		// UP restarts from offset 0 and DOWN advances by the groups already shown. Any other mode
		// keeps offset unchanged and shows a progress dialog instead.
		if (LoadMode.UP.equals(loadMode)) {
			offset = 0;
		} else if (LoadMode.DOWN.equals(loadMode)) {
			offset += topicAdapter.getGroupCount();
			// When totalCount is known, paging past it sets the TheEnd footer and rolls offset
			// back without sending a request. Example: with 10 groups shown, offset 0 and
			// totalCount 10, offset becomes 10 >= 10, so the footer is set and offset returns to
			// 0. With totalCount 25 the fetch starts at 10.
			if (totalCount > 0 && offset >= totalCount) {
				refreshView.setFootState(FootState.TheEnd);
				offset -= topicAdapter.getGroupCount();
				if (offset < 0) {
					offset = 0;
				}
				return;
			}
		} else {
			showProgress(R.string.waiting);
		}

		MyTopicLoadErrorListener errorListener = new MyTopicLoadErrorListener(this);
		MyTopicLoadResponseListener responseListener = new MyTopicLoadResponseListener(this);

		// Requests a page of 10 topics for the user's register name and the current class,
		// starting at offset.
		TopicApi.fetchTopics(this, currentUser.getRegisterName(), currentClass.classId, offset, 10, responseListener, errorListener);
	}

	final void updateHeader() {
		loadingHeader.setUserInfo(currentUser.getUserId(), currentUser.getRealName());
		loadingHeader.setClassInfo(currentClass.classId, currentClass.className);
		// The URL is the user's domain hdxx_url, then /comments.photo?img=, then headPhoto; for
		// example, a headPhoto of a.jpg ends the URL in /comments.photo?img=a.jpg.
		StringBuilder photoUrl = new StringBuilder()
				.append(currentUser.getDomain().getHdxx_url())
				.append("/comments.photo?img=").append(headPhoto);
		loadingHeader.setPhotoUrl(photoUrl.toString());
	}

	private void initRefreshView() {
		refreshView = findViewById(R.id.lv_page);
		refreshView.setOnTouchListener(new MyTopicHideInputTouchListener(this));
	}

	/**
	 * 打开发送话题页面
	 */
	private void openSendTopic() {
		Intent newIntent = new Intent(this, SendTopicActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("class_item", currentClass);
		bundle.putString("classInfo", classInfoJson);
		if (bundle != null) {
			newIntent.putExtras(bundle);
		}
		// Uses request code 0. onActivityResult refreshes on RESULT_OK for any request, so a sent
		// topic reloads the list.
		startActivityForResult(newIntent, 0);
	}

	/**
	 * 显示发送框
	 */
	@Override
	public void onCommentClick(View view, View roomView, Topic topic, int offset) {
		// The bottom edge of the tapped view is handed to the resize listener that reacts when the
		// keyboard changes the layout.
		int bottom = view.getBottom();

		// 初始化输入框
		if (inputView == null) {
			// A ViewStub can be inflated only once, so a null inputView marks that the input bar,
			// its text watcher and the send button are not yet set up.
			inputView = editStub.inflate();
			commentInput = inputView.findViewById(R.id.et_msg);
			commentInput.addTextChangedListener(textWatcher);
			sendButton = inputView.findViewById(R.id.btn_send);
		}

		if (inputView.getVisibility() == View.GONE) {
			inputView.setVisibility(View.VISIBLE);
		}

		// 监听输入框上移情况
		resizeLayout.setOnResizeListener(new MyTopicKeyboardLayoutListener(this, bottom));

		// 通过延时来弹出键盘
		commentInput.postDelayed(new MyTopicShowKeyboardRunnable(this), 200);

		// 设置参数
		sendButton.setTag(R.id.tag_bjq_comment, topic);
		// Clearing the reply tag makes onClick send a plain comment rather than a reply left over
		// from an earlier child click.
		sendButton.setTag(R.id.tag_bjq_reply, null);
		sendButton.setOnClickListener(this);
	}

	// 发送评论
	private void sendComment(Topic topic) {
		Response.Listener<TopicComment> listener = new MyTopicCommentListener(this, topic);
		TopicComment comment = new TopicComment();
		comment.classid = currentClass.classId;
		// The content is the trimmed input; onClick has already rejected blank text.
		comment.content = commentInput.getText().toString().trim();
		comment.resourceid = topic.id;
		TopicApi.postComment(getContext(), comment, listener, errorListener);
	}

	// 点赞
	@Override
	public void onLikeClick(View v, Topic topic, boolean hasLiked) {
		Response.Listener<BJQCodeMsg> listener = new TopicLikeListener(this, topic);

		TopicApi.likeTopic(getContext(), topic.id, listener, errorListener);
	}

	// 回复
	private void sendReply(Topic topic, TopicComment reply) {
		Response.Listener<TopicComment> listener = new TopicReplyListener(this, topic);
		TopicComment comment = new TopicComment();
		comment.classid = currentClass.classId;
		comment.content = commentInput.getText().toString().trim();
		comment.resourceid = topic.id;

		// 通过pid来识别是否为评论
		if (TextUtils.isEmpty(reply.pid)) {
			// An empty pid marks a top-level comment, so its id becomes the parent. A reply to a
			// reply reuses that reply's pid, which keeps every reply under one top-level comment.
			// Example: replying to {id 7, pid 3} posts pid 3.
			comment.pid = reply.id;
		} else {
			comment.pid = reply.pid;
		}
		comment.reusername = reply.username;
		comment.retruename = reply.truename;
		TopicApi.postComment(getContext(), comment, listener, errorListener);
	}

	@Override
	public void onLoadMore() {
		loadMode = LoadMode.DOWN;
		loadTopics();
	}

	@Override
	public void onRefresh() {
		loadMode = LoadMode.UP;
		loadTopics();
	}

	/**
	 * 返回成功后刷新
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request that finishes with RESULT_OK triggers a fresh load from offset 0.
		if (resultCode == RESULT_OK) {
			onRefresh();
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int j, long l) {
		ExpandableListAdapter adapter = expandableListView.getExpandableListAdapter();
		final Topic topic = (Topic) adapter.getGroup(i);
		final TopicComment reply = (TopicComment) adapter.getChild(i, j);
		int bottom = view.getBottom();

		// A reply counts as the user's own when its truename matches the current real name. Own
		// replies open the delete dialog and consume the click.
		if (reply.truename.equals(currentUser.getRealName())) { // 删除
			confirmDeleteComment(topic, reply);
			return true;
		} else {
			// 初始化输入框
			if (inputView == null) {
				inputView = editStub.inflate();
				commentInput = inputView.findViewById(R.id.et_msg);
				commentInput.addTextChangedListener(textWatcher);
				sendButton = inputView.findViewById(R.id.btn_send);
			}

			if (inputView.getVisibility() == View.GONE) {
				inputView.setVisibility(View.VISIBLE);
			}

			// The input is cleared for each new reply; focus and the keyboard follow after 200 ms
			// through FocusInputRunnable.
			commentInput.setText("");
			commentInput.postDelayed(new FocusInputRunnable(this), 200);

			sendButton.setTag(R.id.tag_bjq_comment, topic);
			// With both tags set, onClick sees a non-null reply tag and calls sendReply.
			sendButton.setTag(R.id.tag_bjq_reply, reply);

			sendButton.setOnClickListener(this);
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_add:
			openSendTopic();
			break;
		case R.id.tv_slect_class:
			showClassMenu(v);
			break;
		case R.id.btn_send: // 发送按钮
			// Input that is blank after trimming is ignored and the bar stays open. Otherwise the
			// keyboard is toggled, the bar is hidden, and the reply tag decides between sendReply
			// and sendComment.
			String comment = commentInput.getText().toString().trim();
			if (!TextUtils.isEmpty(comment)) {
				KeyboardUtil.toggleKeyboard(getContext(), commentInput);
				inputView.setVisibility(View.GONE);

				Object rep = v.getTag(R.id.tag_bjq_reply);
				if (rep == null) {
					sendComment((Topic) v.getTag(R.id.tag_bjq_comment));
				} else {
					sendReply((Topic) v.getTag(R.id.tag_bjq_comment), (TopicComment) rep);
				}
			}
			break;
		}
	}

	private TextWatcher textWatcher = new MyTopicInputLimitWatcher(this);

	@Override
	protected void onPause() {
		super.onPause();
		// commentInput exists only after the input bar is first inflated, so the keyboard is
		// toggled only in that case.
		if (commentInput != null) {
			KeyboardUtil.toggleKeyboard(getContext(), commentInput);
		}
	}

	/**
	 * 显示班级面板
	 */
	private void showClassMenu(View button) {
		AreaPicker areaPicker = new AreaPicker();
		// The picker receives classList and currentClass; a selection is handled by
		// MyTopicClassTabClickListener.
		areaPicker.setClickListener(new MyTopicClassTabClickListener(this));
		areaPicker.show(button, getContext(), classList, currentClass);
	}
}
