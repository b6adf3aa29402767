/*
 * Caches the check icon, type icon, name, size and clickable area of one file row, and keeps a
 * reference to the adapter that created it.
 */
package com.renlavik.cloudattendance.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 文件条目ViewHolder
 */
class FileItemViewHolder {
    final FileManagerAdapter adapter;
    ImageView checkedIcon;//是否选中时ICON
    ImageView typeIcon;//类型ICON
    TextView title;//文件名称
    TextView size;//文件大小
    LinearLayout clickLayout;//可点击区域布局

    FileItemViewHolder(FileManagerAdapter adapter) {
        this.adapter = adapter;
    }
}
