/*
 * Forwards a click on a file row's clickable area to the adapter's file selection listener,
 * passing that file's path, after logging the clicked view's id. Nothing happens if no listener
 * was supplied.
 */
package com.renlavik.cloudattendance.adapter;

import android.view.View;

import com.renlavik.cloudattendance.entity.FileItem;
import com.renlavik.cloudattendance.util.Logger;

/**
 *文件条目点击事件
 */
class FileItemClickListener implements View.OnClickListener {
    final FileManagerAdapter adapter;
    private final FileItem item;

    FileItemClickListener(FileManagerAdapter adapter,  FileItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Logger.logInfo(v.getId());
        if(adapter.selectListener !=null){
            adapter.selectListener.onFileClick(item.getPath());
        }
    }
}
