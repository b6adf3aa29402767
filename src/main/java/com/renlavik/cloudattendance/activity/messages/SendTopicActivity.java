/*
 * Composes a new topic from text, attachment tiles and the classes to post to, then sends it with
 * TopicApi. onCreate runs initTitleBar before initAttachGrid, because the latter fills the
 * mediaGrid that the former finds. The attachment list starts with a placeholder tile. Tapping the
 * placeholder opens an action popup; tapping a real tile opens a preview, and a delete result from
 * that preview removes the tile. Camera and gallery results go through SendTopicImageResizeTask.
 * Class choices are stored on the SSOClassInfo items, and sendTopic collects the checked ones.
 */
package com.renlavik.cloudattendance.activity.messages;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valrivel.common.adapter.BaseListAdapter.OnInternalClickListener;
import com.valrivel.common.exception.DataParseError;
import com.valrivel.common.utils.GsonUtil;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.BigImageActivity;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.adapter.TopicAttachAdapter;
import com.renlavik.cloudattendance.api.topic.TopicApi;
import com.renlavik.cloudattendance.entity.BJQAction;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.SSOClassInfo;
import com.renlavik.cloudattendance.entity.TopicAttach;
import com.renlavik.cloudattendance.util.DialogHelper;
import com.renlavik.cloudattendance.util.ListPopup2;
import com.renlavik.cloudattendance.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 发送话题
 * 
 */
public class SendTopicActivity extends BaseActivity implements View.OnClickListener, OnInternalClickListener {
	/**
	 * Cap on attachment-list entries, used when deciding whether to restore the add placeholder
	 * after a deletion.
	 */
	private static final int MAX_ATTACHMENTS = 9;
	private GridView mediaGrid;// 发送的媒体文件
	private GridView rangeGrid;// 可以发话题的范围列表
	private TextView rangeText;// 选择班级范围
	private EditText contentEdit;
	TopicAttachAdapter attachAdapter;
	private SendTopicClassAdapter rangeAdapter;
	/**
	 * Attachment opened for preview; it is removed if the preview returns isDelete.
	 */
	private TopicAttach selectedAttach;
	/**
	 * Placeholder tile with isAdd set; tapping it opens the action menu.
	 */
	private TopicAttach addAttach;
	private List<BJQAction> actions = Arrays.asList(BJQAction.values());
	ListPopup2<BJQAction> actionPopup;
	/**
	 * Tracks the range arrow: true shows arrow_down, false shows arrow_right.
	 */
	private boolean rangeExpanded;
	private List<SSOClassInfo> classList;
	private SSOClassInfo currentClass;
	private String classInfoJson;// 班级信息json

	/**
	 * Attachment list handed to attachAdapter; it starts with only the placeholder tile.
	 */
	LinkedList<TopicAttach> attachments = new LinkedList<TopicAttach>();
	/**
	 * File for a camera capture or gallery pick, kept across recreation through
	 * onSaveInstanceState.
	 */
	File photoFile;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photoFile != null) {
			// Saved as an absolute path so that a camera result delivered to a recreated activity
			// can still find the file.
			outState.putString("photoFile", photoFile.getAbsolutePath());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
			photoFile = new File(savedInstanceState.getString("photoFile"));
		}
		this.setContentView(R.layout.act_send_topic);

		// initTitleBar must come before initAttachGrid because it assigns mediaGrid.
		initTitleBar();
		initClassRange();
		initAttachGrid();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 关闭弹窗
		if (actionPopup != null) {
			// Dismisses the popup so it does not outlive the activity.
			actionPopup.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 从查看大图中返回，删除数据
		if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				boolean delete = bundle.getBoolean("isDelete");
				if (delete && selectedAttach != null) {
					// Request code 0 matches openImagePreview. After the previewed attachment is
					// removed, the placeholder is appended again if it is missing and fewer than
					// MAX_ATTACHMENTS entries remain. Example: 9 entries with no placeholder drop
					// to 8, so the placeholder returns as the ninth.
					attachAdapter.remove(selectedAttach);
					if (attachments.size() < MAX_ATTACHMENTS && !attachments.contains(addAttach)) {
						attachments.addLast(addAttach);
						attachAdapter.notifyDataSetChanged();
					}
				}
			}
		}

		// 拍照
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// A camera result counts only if the file exists with nonzero length;
			// SendTopicImageResizeTask then processes it.
			if (photoFile != null && photoFile.length() > 0) {
				new SendTopicImageResizeTask(this).execute(photoFile);
			} else {
				showMessage("照片保存失败");
			}

			// 从相册中选择照片
		} else if (requestCode == 2 && resultCode == RESULT_OK && null != data) {
			Uri selectedImage = data.getData();
			// A gallery pick resolves the content Uri to a file path through the MediaStore DATA
			// column.
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);

			// 查询不到路径时提示不支持
			if (cursor == null || !cursor.moveToNext()) {
				if (cursor != null) {
					cursor.close();
				}
				DialogHelper.showAlert(this, "暂不支持!");
			} else {
				// moveToNext has already positioned the cursor on the first row; moveToFirst keeps
				// the read on that row explicitly.
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = cursor.getString(columnIndex);
				cursor.close();
				Logger.logInfo("picturePath:" + picturePath);

				if (!TextUtils.isEmpty(picturePath)) {
					// A non-empty path whose file is empty or missing does nothing, while an empty
					// path shows the failure message.
					photoFile = new File(picturePath);
					if (photoFile != null && photoFile.length() > 0) {
						new SendTopicImageResizeTask(this).execute(photoFile);
					}
				} else {
					showMessage("照片保存失败");
				}
			}
		}

	}

	private void initAttachGrid() {
		actionPopup = new ListPopup2<BJQAction>();
		addAttach = new TopicAttach();
		addAttach.isAdd = true;
		// Taps on iv_attach reach OnInternalClick with the tapped tile as data.
		attachments.add(addAttach);
		attachAdapter = new TopicAttachAdapter(this, attachments);
		attachAdapter.setOnInViewClickListener(R.id.iv_attach, this);
		mediaGrid.setAdapter(attachAdapter);
	}

	/**
	 * 判断班级是不是当前班级
	 */
	private boolean isCurrentClass(SSOClassInfo classInfo) {
		// Matches by classId and returns false when no current class was passed.
		return currentClass != null && currentClass.classId.equals(classInfo.classId);
	}

	/**
	 * 初始化班级范围
	 */
	private void initClassRange() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			classInfoJson = bundle.getString("classInfo");
			SendTopicClassListToken token = new SendTopicClassListToken(this);
			try {
				// A parse failure falls back to an empty list, so no class can be checked and
				// sendTopic asks for a class.
				classList = GsonUtil.fromJson(classInfoJson, token);
				Collections.sort(classList);
			} catch (DataParseError dataParseError) {
				dataParseError.printStackTrace();
				classList = new ArrayList<SSOClassInfo>();
			}
			// curClassItem picks the class pre-checked below; if it is absent, nothing is
			// pre-checked.
			currentClass = (SSOClassInfo) bundle.getSerializable("curClassItem");

			// 默认选中当前班级
			for (SSOClassInfo classInfo : classList) {
				if (isCurrentClass(classInfo)) {
					classInfo.isChecked = true;
				}
			}
		}

		rangeText = findViewById(R.id.tv_send_range);
		rangeGrid = findViewById(R.id.lv_range);

		// 有多个班级信息，才显示班级选择框
		if (classList != null && classList.size() > 1) {
			// With a single class the range controls stay hidden, and the pre-check above decides
			// whether that class is sent.
			rangeText.setVisibility(View.VISIBLE);
			rangeGrid.setVisibility(View.VISIBLE);
			rangeAdapter = new SendTopicClassAdapter(this, getContext(), classList);
			rangeGrid.setAdapter(rangeAdapter);
			rangeAdapter.setOnInViewClickListener(R.id.tv_class, this);
			rangeExpanded = false;
		}
	}

	protected void initTitleBar() {
		ImageButton left = findViewById(R.id.image_btn_left);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(new SendTopicFinishClickListener(this));

		Button right = findViewById(R.id.btn_right);
		right.setText(R.string.send_topic);
		right.setBackgroundResource(R.drawable.selector_send);
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(this);

		contentEdit = findViewById(R.id.et_content);
		contentEdit.addTextChangedListener(textWatcher);
		mediaGrid = findViewById(R.id.lv_media);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right: // 发送话题
			sendTopic();
			break;
		case R.id.tv_send_range:
			rangeExpanded = !rangeExpanded;
			if (rangeExpanded) {
				Drawable expandDrawable = getResources().getDrawable(R.drawable.arrow_down);
				// setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
				// to its minimum size first.
				expandDrawable.setBounds(0, 0, expandDrawable.getMinimumWidth(), expandDrawable.getMinimumHeight());
				rangeText.setCompoundDrawables(null, null, expandDrawable, null);
			} else {
				Drawable collapseDrawable = getResources().getDrawable(R.drawable.arrow_right);
				collapseDrawable.setBounds(0, 0, collapseDrawable.getMinimumWidth(), collapseDrawable.getMinimumHeight());
				rangeText.setCompoundDrawables(null, null, collapseDrawable, null);
			}
			if (rangeGrid.getVisibility() == View.VISIBLE) {
				rangeGrid.setVisibility(View.GONE);
			} else {
				rangeGrid.setVisibility(View.VISIBLE);
				// Reopening the grid builds a fresh adapter over the same classList; the checked
				// state survives because it is stored on the items.
				final SendTopicClassAdapter adapter = new SendTopicClassAdapter(this, getContext(), classList);
				rangeGrid.setAdapter(adapter);
			}
			break;
		}
	}

	/**
	 * 发送话题
	 */
	private void sendTopic() {
		String content = contentEdit.getText().toString().trim();

		// 班级列表
		List<SSOClassInfo> classes = new ArrayList<SSOClassInfo>();
		for (SSOClassInfo classItem : classList) {
			if (classItem.isChecked) {
				classes.add(classItem);
			}
		}

		// 检查
		if (classes.size() == 0) {
			// Class choice is checked before content, so a post missing both reports the class
			// first.
			showMessage("请选择班级");
		} else if (TextUtils.isEmpty(content)) {
			showMessage("请勿发送空白文本");
		} else {
			showProgress(R.string.waiting);

			// 响应
			SendTopicSubmitResponseListener listener = new SendTopicSubmitResponseListener(this);
			SendTopicSubmitErrorListener errorListener = new SendTopicSubmitErrorListener(this);

			// 请求
			TopicApi.sendTopic(getContext(), contentEdit.getText().toString().trim(), classes, attachments, listener, errorListener);
		}
	}

	// 显示动作面板
	private void showActionMenu(View button) {
		// The keyboard is toggled before the popup lists every BJQAction value.
		KeyboardUtil.toggleKeyboard(getContext(), contentEdit);
		actionPopup.setOnItemClickListener(itemClickListener);
		actionPopup.show(button, getContext(), actions);
	}

	// 选择动作监听
	private AdapterView.OnItemClickListener itemClickListener = new SendTopicImagePickListener(this);

	/**
	 * 内部按钮监听
	 */
	@Override
	public void OnInternalClick(View parent, View view, Integer position, Object data) {
		switch (view.getId()) {
		case R.id.tv_class:
			SSOClassInfo classItem = (SSOClassInfo) data;
			// Toggles the class in place, and rangeAdapter redraws it.
			classItem.isChecked = !classItem.isChecked;
			rangeAdapter.notifyDataSetChanged();
			break;
		case R.id.iv_attach:
			final TopicAttach attach = (TopicAttach) data;
			// 选择添加媒体
			if (attach.isAdd) {
				showActionMenu(view);
			} else { // 大图预览
				// Remembered so that a delete result from the preview knows which tile to remove.
				selectedAttach = attach;
				openImagePreview(attach);
			}
			break;
		}
	}

	/**
	 * 大图预览
	 */
	private void openImagePreview(TopicAttach attach) {
		Message message = new Message();
		// The preview shows the attachment's thumb. The is_send_topic flag and request code 0
		// route a delete back to onActivityResult.
		message.setCOLUMN_MSG_SOURCE_IMAGE(attach.thumb);
		Intent bigImageIntent = new Intent(getContext(), BigImageActivity.class);
		bigImageIntent.putExtra("msg", message);
		bigImageIntent.putExtra("is_send_topic", true);
		startActivityForResult(bigImageIntent, 0);
	}

	// 内容框输入限制
	private TextWatcher textWatcher = new SendTopicInputLimitWatcher(this);
}
