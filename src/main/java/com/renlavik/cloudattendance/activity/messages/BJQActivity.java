/*
 * Shows a class's topics as an expandable list, with each topic as a group and its comments as
 * children, and lets the user comment on, reply to, like and delete comments. onCreate calls
 * initTitleBar, initViews and initData in that order, because initData uses the views and buttons
 * the first two look up. initData reads a cookie and a JSON class list from the intent extras and
 * selects the first class after sorting. It then shows cached topics, or starts a refresh when
 * there are none. Refresh and load-more set refreshMode and call loadTopicPage, which requests 10
 * topics at a time. A comment bar is inflated from a ViewStub on first use, and the send button
 * carries the target topic, plus any comment being replied to, as view tags.
 */
package com.renlavik.cloudattendance.activity.messages;

import android.app.Activity;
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

import com.android.volley.Response.ErrorListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.valrivel.common.utils.GsonUtil;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.adapter.TopicAdapter;
import com.renlavik.cloudattendance.adapter.listener.TopicActionListener;
import com.renlavik.cloudattendance.api.topic.TopicApi;
import com.renlavik.cloudattendance.chat.MessageTypes;
import com.renlavik.cloudattendance.chat.TopicCacheReader;
import com.renlavik.cloudattendance.entity.SSOClassInfo;
import com.renlavik.cloudattendance.entity.Topic;
import com.renlavik.cloudattendance.entity.TopicComment;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.AreaPicker;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;
import com.renlavik.cloudattendance.util.UserProviderHelper;
import com.renlavik.cloudattendance.widget.ResizeRelativeLayout;
import com.renlavik.cloudattendance.widget.page.FootState;
import com.renlavik.cloudattendance.widget.page.FriendRefreshView;
import com.renlavik.cloudattendance.widget.page.LoadingHeader;
import com.renlavik.cloudattendance.widget.page.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BJQActivity extends  BaseActivity implements
		View.OnClickListener, ExpandableListView.OnChildClickListener, TopicActionListener,
		OnRefreshListener {
	CommentItemListener itemListener;
	FriendRefreshView refreshView;
	ExpandableListView listView;
	/**
	 * Starts at 1 and is handed to the loading header by bindLoadingHeader.
	 */
	int pageNum = 1;
	/**
	 * Backing list shared with topicAdapter, so changing it must be followed by
	 * notifyDataSetChanged; loadCachedTopics appends the cached topics here.
	 */
	List<Topic> topics = new ArrayList<Topic>();
	TopicAdapter topicAdapter;
	LoadingHeader loadingHeader;
	User currentUser;
	SSOClassInfo currentClass;
	List<SSOClassInfo> classList;
	/**
	 * One listener handles failures of comment, reply and like requests alike.
	 */
	ErrorListener errorListener = new BJQActivityErrorListener(this);
	/**
	 * In DOWN mode loadTopicPage compares this with the number of topics already in the adapter to
	 * decide whether more pages exist.
	 */
	int totalCount;
	/**
	 * Start index of the next topics request, set in loadTopicPage.
	 */
	int pageOffset;
	LoadMode refreshMode = LoadMode.UP;
	View emptyView;
	private ImageButton addButton;
	private ViewStub editStub;
	/**
	 * editView, commentInput and sendButton stay null until the comment bar is first inflated by
	 * onCommentClick or onChildClick.
	 */
	View editView;
	EditText commentInput;
	private Button sendButton;
	/**
	 * The raw JSON is kept so that openSendTopic can forward the same class list.
	 */
	String classInfoJson;
	private TextWatcher commentWatcher = new BJQCommentTextWatcher(this);
	private ResizeRelativeLayout resizeLayout;
	public int listType;
	private boolean hasCache;
	String headPhoto;
	
	
	/**
	 * The picker is anchored at the tapped view and gets every class with the current one passed
	 * as the selection; the choice is handled by BJQClassTabClickListener.
	 */
	private void showClassPicker(View clickView) {
		AreaPicker classPicker = new AreaPicker();
		classPicker.setClickListener(new BJQClassTabClickListener(this));
		classPicker.show(clickView, getContext(), classList, currentClass);
	}

	/**
	 * Posts a top-level comment (no pid) on the topic in the current class, using the trimmed
	 * input text.
	 */
	private void sendComment(Topic topic) {
		BJQCommentResponseListener responseListener = new BJQCommentResponseListener(this, topic);
		TopicComment request = new TopicComment();
		request.classid = currentClass.classId;
		request.content = commentInput.getText().toString().trim();
		request.resourceid = topic.id;
		TopicApi.postComment(getContext(), request, responseListener, errorListener);
	}

	private void sendReply(Topic topic, TopicComment replyComment) {
		BJQReplyResponseListener responseListener = new BJQReplyResponseListener(this, topic);
		TopicComment request = new TopicComment();
		request.classid = currentClass.classId;
		request.content = commentInput.getText().toString().trim();
		request.resourceid = topic.id;
		// Replies are kept one level deep. A top-level comment has an empty pid, so its own id
		// becomes the parent; a reply already has a pid, which is reused. Example: replying to
		// comment "7" (pid empty) gives pid "7", and replying to that reply (pid "7") also gives
		// pid "7".
		if (TextUtils.isEmpty(replyComment.pid)) {
			request.pid = replyComment.id;
		} else {
			request.pid = replyComment.pid;
		}
		// Records whom the reply answers, by user name and real name.
		request.reusername = replyComment.username;
		request.retruename = replyComment.truename;
		TopicApi.postComment(getContext(), request, responseListener, errorListener);
	}

	/**
	 * Nothing is deleted until the user confirms; the deletion itself runs in
	 * BJQCommentDeleteListener with the comment and its topic.
	 */
	private void confirmDeleteComment(final Topic topic, final TopicComment comment) {
		showConfirmDialog(R.string.tip,
				"是否删除该条评论？",
				new BJQCommentDeleteListener(this, comment, topic));
	}

	@Override
	public void onCommentClick(View parentView, View parentChildView, Topic topic, int groupPosition) {
		// The tapped topic's bottom edge is read before the keyboard opens and handed to
		// ResizeListener with group position 0.
		int parentBottom = parentView.getBottom();
		// A ViewStub can be inflated only once (it leaves the hierarchy afterwards), so the
		// inflated bar is reused on later taps.
		if(editView == null){
			editView = editStub.inflate();
			commentInput = (EditText) editView.findViewById(R.id.et_msg);
			commentInput.addTextChangedListener(commentWatcher);
			sendButton = (Button) editView.findViewById(R.id.btn_send);
		}
		if (editView.getVisibility() == View.GONE) {
			editView.setVisibility(View.VISIBLE);
			
		}
		
		// Clears any text left over from an earlier comment or reply.
		commentInput.setText("");
		
		resizeLayout.setOnResizeListener(new ResizeListener(this, parentBottom, 0));
		commentInput.postDelayed(new BJQShowKeyboardRunnable(this), 200);
		sendButton.setTag(R.id.tag_bjq_comment, topic);
		// The reply tag is cleared so that a comment left by an earlier onChildClick cannot turn
		// this send into a reply.
		sendButton.setTag(R.id.tag_bjq_reply,null);
		sendButton.setOnClickListener(this);
	}

	@Override
	public void onLikeClick(View view,
			Topic topic, boolean isFavorite) {
		// The like request carries only the topic id; the response listener gets the topic.
		BJQLikeResponseListener likeListener = new BJQLikeResponseListener(this, topic);
		TopicApi.likeTopic(getContext(), topic.id, likeListener, errorListener);
	}

	
	/**
	 * Besides the title, this loads the current user and looks up resizeLayout, addButton and
	 * editStub, which initData and the comment bar use later. The title changes only when a
	 * non-empty message_type extra is present.
	 */
	protected void initTitleBar() {
		currentUser = UserProviderHelper.getCurrentUser(this);
		resizeLayout = (ResizeRelativeLayout) findViewById(R.id.resize_layout);
		ImageButton backButton = (ImageButton) findViewById(R.id.image_btn_left);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new BJQBackClickListener(this));
		if (getIntent().getExtras() != null) {
			String message_type = getIntent().getExtras().getString("message_type");
			if (!TextUtils.isEmpty(message_type)) {
				TextView title = (TextView) findViewById(R.id.title);
				title.setText(MessageTypes.getMessageTypeName(message_type));
			}
		}
		addButton = (ImageButton) this.findViewById(R.id.ib_add);
		editStub = (ViewStub) this.findViewById(R.id.vb_edit);
	}

	
	@Override
	public void onLoadMore() {
		refreshMode = LoadMode.DOWN;
		loadTopicPage();
	}

	@Override
	public void onRefresh() {
		refreshMode = LoadMode.UP;
		loadTopicPage();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result triggers a refresh, whatever the request code; openSendTopic starts its
		// activity with request code 0.
		if(Activity.RESULT_OK == resultCode){
			refreshView.startRefresh();
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent,
			View v, int groupPosition, int childPosition, long id) {
		ExpandableListAdapter adapter = parent.getExpandableListAdapter();
		Topic topic = (Topic) adapter.getGroup(groupPosition);
		TopicComment comment = (TopicComment) adapter.getChild(
				groupPosition, childPosition);
		int parentBottom = v.getBottom();
		// A comment counts as the user's own when its truename equals the current user's real
		// name.
		boolean isMine = comment.truename.equals(currentUser.getRealName());
		// Returning true consumes the click once the delete dialog is shown.
		if (isMine) {//是我的评论 则直接给出删除框
			confirmDeleteComment(topic, comment);
			return true;
		}else{//不是我的回复
			if(editView == null){
				editView = editStub.inflate();
				commentInput = (EditText) editView.findViewById(R.id.et_msg);
				commentInput.addTextChangedListener(commentWatcher);
				sendButton = (Button) editView.findViewById(R.id.btn_send);
			}
			if (editView.getVisibility() == View.GONE) {
				editView.setVisibility(View.VISIBLE);
			}
			commentInput.setText("");
			// Unlike onCommentClick, the clicked group position is passed along with the child
			// view's bottom edge.
			resizeLayout.setOnResizeListener(new ResizeListener(this, parentBottom, groupPosition));
			commentInput.postDelayed(new BJQFocusKeyboardRunnable(this), 200);
			sendButton.setTag(R.id.tag_bjq_comment, topic);
			// Setting the reply tag makes the next send go through sendReply.
			sendButton.setTag(R.id.tag_bjq_reply, comment);
			sendButton.setOnClickListener(this);
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		TopicComment comment ;
		switch (v.getId()) {
			case R.id.tv_slect_class:
				showClassPicker(v);
				break;
			case R.id.ib_add:
				openSendTopic();
				break;
			case R.id.btn_send:
				// Blank or whitespace-only input does nothing and leaves the bar open; otherwise
				// the keyboard and bar are hidden before the request is sent.
				if (!TextUtils.isEmpty(commentInput.getText().toString()
						.trim())) {
					KeyboardUtil.hideKeyboard(getContext(), commentInput);
					editView.setVisibility(View.GONE);
					comment = (TopicComment) v.getTag(R.id.tag_bjq_reply);
					if(comment!=null)
					{
						sendReply(
								(Topic) v.getTag(R.id.tag_bjq_comment), comment);
					}
					else
					{
						sendComment((Topic) v.getTag(R.id.tag_bjq_comment));
					}
				}
				break;
		}
	}

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_bjq);
		// With ADJUST_RESIZE the window shrinks when the keyboard opens, so resizeLayout can
		// report the size change to its ResizeListener.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		initTitleBar();
		initViews();
		initData();
	}
	
	/**
	 * The extras need a non-empty cookie, which is saved under "bjq_cookie", and a non-empty class
	 * list. Either early return shows a toast and skips the adapter, listeners and loading that
	 * follow.
	 */
	private void initData(){
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null)
		{
			String cookie = "";
			if(bundle.containsKey("cookie"))
				cookie = bundle.getString("cookie");
			if(TextUtils.isEmpty(cookie))
			{
				showToast(R.string.sso_author_failure);
				return;
			}
			SharedPrefsHelper.putString(getApplicationContext(), "bjq_cookie", cookie);
			classInfoJson = bundle.getString("classInfo");
			MyTopicClassListToken classInfoType = new MyTopicClassListToken(this);
			try
			{
				// A parse or sort error is printed and leaves classList null, which the next check
				// treats the same as an empty list.
				classList = GsonUtil.fromJson(classInfoJson, classInfoType);
				Collections.sort(classList);
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}
			if(classList==null||classList.isEmpty())
			{
				showToast(R.string.errinfo_class);
				return;
			}
			currentClass = classList.get(0);
			currentClass.isChecked = true;
			// The add button only gets its listener once a class has been selected.
			addButton.setOnClickListener(this);
			headPhoto = bundle.getString("headPhoto");
		}
		
		TextView selectClassTextView = (TextView) findViewById(R.id.tv_slect_class);
		// The class selector appears only when there is more than one class to choose from.
		if(classList != null && classList.size() > 1){
			selectClassTextView.setVisibility(View.VISIBLE);
			selectClassTextView.setOnClickListener(this);
		}
		itemListener = new CommentItemListener(this);
		
		topicAdapter = new TopicAdapter(this, topics, this, itemListener);
		listView = refreshView.getContentView();
		loadingHeader = refreshView.getLoadingHeader();
		listView.setAdapter(topicAdapter);
		ImageLoader loader = ImageLoader.getInstance();
		// With both flags false, images keep loading during scroll and fling.
		refreshView.setContentViewOnScrollListener(new PauseOnScrollListener(loader, false, false));
		listView.setOnChildClickListener(this);
		refreshView.setOnRefreshListener(this);
		refreshMode = LoadMode.UP;
		// Needs currentUser and currentClass, which are set earlier in initTitleBar and initData.
		bindLoadingHeader();
		loadCachedTopics();
	}

	private void loadCachedTopics(){
		TopicCacheReader cacheReader = new TopicCacheReader(
				getContext());
		List<Topic> temp = cacheReader
				.readTopics();
		// With cached topics, the list shows them at once and BJQPreloadRunnable runs one second
		// later; with none, a refresh starts instead.
		if (temp!=null && !temp.isEmpty()) {
			hasCache = true;
			topics.addAll(temp);
			topicAdapter.notifyDataSetChanged();
			refreshView.postDelayed(new BJQPreloadRunnable(this), 1000);
		}else{
			refreshView.startRefresh();
		}
	}

	private void preloadComments(){
		for (int i = 0; i < 50; i++) {
			BJQPreloadResponseListener preloadResponseListener = new BJQPreloadResponseListener(this);
			TopicApi.getTopics(this, currentClass.classId, 0, 20, null, preloadResponseListener);
		}
	}
	
	/**
	 * The head-photo URL is the user's domain URL, followed by "/comments.photo?img=" and
	 * headPhoto.
	 */
	final void bindLoadingHeader(){
		loadingHeader.setUser(currentUser.getUserId(), currentUser.getRealName());
		loadingHeader.setClassInfo(currentClass.classId, currentClass.className);
		String comments =
				currentUser.getDomain().getHdxx_url()+"/comments.photo?img=";
		String head = comments + headPhoto;
		loadingHeader.setHeadPhoto(head);
		loadingHeader.setPageNum(pageNum);
		loadingHeader.setHeaderListener(new BJQLoadingHeaderListener(this));
	}
	
	/**
	 * Pages hold 10 topics. UP resets the offset to 0; DOWN starts after the topics already in
	 * the adapter.
	 */
	final void loadTopicPage() {
		// Any mode other than UP or DOWN shows a progress dialog and keeps the current pageOffset.
		if (LoadMode.UP.equals(refreshMode)) {
			pageOffset = 0;
		} else if (LoadMode.DOWN.equals(refreshMode)) {
			pageOffset = topicAdapter.getGroupCount();
			// At or past the total, the end footer shows, the offset drops back by the topics shown
			// and no request is sent. Example: 20 topics, total 20 gives 20 ≥ 20, then 0.
			if (pageOffset >= totalCount) {
				refreshView.setFootState(FootState.TheEnd);
				pageOffset -= topicAdapter.getGroupCount();
				if (pageOffset < 0) {
					pageOffset = 0;
				}
				return;
			}
		} else {
			showProgress(R.string.waiting);
		}
		// The page result and any failure are handled by the BJQLoadPage listeners, which receive
		// this activity.
		BJQLoadPageErrorListener pageErrorListener = new BJQLoadPageErrorListener(this);
		BJQLoadPageResponseListener pageResponseListener= new BJQLoadPageResponseListener(this);
		String classid = currentClass.classId;
		TopicApi.getTopics(this, classid, pageOffset, 10, pageResponseListener, pageErrorListener);
	}

	private void initViews() {
		refreshView = (FriendRefreshView) findViewById(R.id.lv_page);
		emptyView = findViewById(R.id.rl_no_content);
		TextView tv_error_msg = (TextView) emptyView
				.findViewById(R.id.tv_error_msg);
		tv_error_msg.setText(R.string.tips_no_topic);
		// Touches on the list go to BJQHideInputTouchListener.
		refreshView.setOnTouchListener(new BJQHideInputTouchListener(this));
	}

	private void openSendTopic() {
		Intent intent = new Intent(this, SendTopicActivity.class);
		Bundle bundle = new Bundle();
		// The current class is passed marked as checked, together with the full class JSON; the OK
		// result comes back to onActivityResult.
		currentClass.isChecked = true;
		bundle.putSerializable("curClassItem", currentClass);
		bundle.putString("classInfo", classInfoJson);
		if (bundle != null)
			intent.putExtras(bundle);
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// commentInput is null if the comment bar was never opened, so there may be no keyboard to
		// hide.
		if (commentInput != null)
			KeyboardUtil.hideKeyboard(getContext(), commentInput);
	}
}
