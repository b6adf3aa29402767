/*
 * Loads the cached resource file list off the UI thread and shows it in the cache manager screen.
 * onPreExecute stores a progress dialog on the activity, doInBackground scans the resources folder
 * into activity.files, and onPostExecute builds the adapter, attaches it, closes the dialog and
 * may show the empty view.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Context;

import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.adapter.FileManagerAdapter;
import com.renlavik.cloudattendance.config.StorageConfig;
import com.renlavik.cloudattendance.entity.FileItem;

import java.util.List;

public class CacheManagerLoadTask extends FixedAsyncTask {
	final CacheManagerActivity activity;
	
	private Context context;
	
	public CacheManagerLoadTask(CacheManagerActivity activity, Context context) {
		this.activity=activity;
		this.context = context;
	}
	
	/**
	 * 后台扫描文件
	 * 
	 */
	protected List<FileItem> loadFiles(String... schooId) {
		// The scanned folder is always this fixed path under StorageConfig.rootPath.
		String path = StorageConfig.rootPath+"/unxin/resources/";
		this.activity.files = this.activity.scanFiles(path);
		return this.activity.files;
	}
	
	/**
	 * 显示文件列表(界面)
	 * 
	 * @param result
	 */
	@SuppressWarnings("unchecked")
	protected void onFilesLoaded(List<FileItem> result) {
		this.activity.adapter = new FileManagerAdapter(context, result, new FileActionListener(this));
	
		this.activity.listView.setAdapter(this.activity.adapter);
		
		// The null check covers a dialog that onPreExecute never managed to create.
		if (this.activity.loadingDialog != null)
			this.activity.loadingDialog.dismiss();
		
		// Only a zero count switches the empty view on; this path never switches it off.
		if (this.activity.adapter.getCount() == 0)
			this.activity.showEmptyView(true);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadFiles();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		onFilesLoaded((List<FileItem>)result);
	}

	@Override
	protected void onPreExecute() {
		this.activity.loadingDialog = this.activity.showProgressDialog("缓冲提示", "正在加载数据，请稍后");
	}
}
