package com.renlavik.cloudattendance.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.adapter.FileManagerAdapter;
import com.renlavik.cloudattendance.entity.FileItem;
import com.renlavik.cloudattendance.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 缓存管理：列出下载的资源文件(/unxin/resources/)，勾选后删除
 */
public class CacheManagerActivity extends BaseActivity {

	ListView listView;
	FileManagerAdapter adapter;
	/** All scanned files; the adapter shows this list. */
	List<FileItem> files;
	/** Files whose delete flag is set, kept up to date by FileActionListener. */
	List<FileItem> selectedFiles = new ArrayList<FileItem>();
	boolean allSelected = false;
	ProgressDialog loadingDialog;
	ProgressDialog progressDialog;
	AlertDialog confirmDialog;
	Button selectAllButton;
	private TextView selectedSizeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_cache_manager);
		initTitleBar();
		((TextView) findViewById(R.id.title)).setText("缓存管理");
		listView = (ListView) findViewById(R.id.list_view);
		selectAllButton = (Button) findViewById(R.id.button_selectall);
		selectAllButton.setOnTouchListener(new SelectAllTouchListener(this));
		findViewById(R.id.button_delete).setOnTouchListener(new DeleteTouchListener(this));
		selectedSizeView = (TextView) findViewById(R.id.selected_size);
		showEmptyView(false);
		new CacheManagerLoadTask(this, this).execute();
	}

	/**
	 * Lists every file under path, sub folders included. A missing folder gives an empty list.
	 */
	List<FileItem> scanFiles(String path) {
		List<FileItem> result = new ArrayList<FileItem>();
		File[] children = new File(path).listFiles();
		if (children == null) {
			return result;
		}
		for (File file : children) {
			if (file.isDirectory()) {
				result.addAll(scanFiles(file.getAbsolutePath()));
			} else {
				String name = file.getName();
				String type = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.') + 1) : "";
				result.add(new FileItem(name, file.getAbsolutePath(), file.length(), type));
			}
		}
		return result;
	}

	/**
	 * Deletes the given files from storage and from the list. Runs off the UI thread
	 * (CacheDeleteTask), so the list the adapter shows is changed on the UI thread, before the
	 * task redraws it.
	 */
	void removeFiles(List<FileItem> list) {
		final List<FileItem> toDelete = new ArrayList<FileItem>(list);
		for (FileItem item : toDelete) {
			FileUtils.deleteFile(item.getPath());
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				files.removeAll(toDelete);
				selectedFiles.clear();
				allSelected = false;
			}
		});
	}

	/** Called with the size of the checked files whenever the selection changes. */
	void onSelectionChanged(long totalSize) {
		selectedFiles.clear();
		if (files != null) {
			for (FileItem item : files) {
				if (item.getDeleteFlag()) {
					selectedFiles.add(item);
				}
			}
		}
		selectedSizeView.setText("已选 " + FileUtils.formatBytes(totalSize));
	}

	void showEmptyView(boolean show) {
		findViewById(R.id.nothing).setVisibility(show ? View.VISIBLE : View.GONE);
		findViewById(R.id.operator_view).setVisibility(show ? View.GONE : View.VISIBLE);
		listView.setVisibility(show ? View.GONE : View.VISIBLE);
	}
}
