/*
 * Shows a list of files, each with a check icon, type icon, name and formatted size, and tracks
 * which files are selected. A touch on a row's check icon goes to FileItemTouchListener, which
 * flips the file's delete flag and updates checkedCount and totalSize here. A click on the row
 * body goes through FileItemClickListener to the selection listener. Every change of the total is
 * reported through setTotalSize, so the count, the total and the item flags have to change
 * together.
 */
package com.renlavik.cloudattendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.adapter.callback.FileSelectListener;
import com.renlavik.cloudattendance.entity.FileItem;
import com.renlavik.cloudattendance.util.FileUtils;

import java.util.List;

/**
 * 文件管理适配器
 */
public class FileManagerAdapter extends BaseAdapter {
    private List<FileItem> files = null;
    /**
     * Number of files currently flagged; it is package-private so the touch listener can adjust it
     * directly.
     */
    int checkedCount = 0;
    private long totalSize = 0;//选择的文件总大小
    /**
     * May be null; both places that use it check for null first.
     */
    FileSelectListener selectListener =null; //文件选择事件
    private Context context;
    private LayoutInflater inflater;

    public FileManagerAdapter(Context context, List<FileItem> files,FileSelectListener selectListener) {
        this.context = context;
        this.files = files;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.selectListener=selectListener;
    }

    int getCheckIcon(boolean isCheck) {
        return isCheck ? R.drawable.ucheck : R.drawable.uncheck;
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    /**
     * Sets the count and recomputes the total from scratch: if every file is counted, the total is
     * the sum of all sizes, otherwise it becomes 0. For example, files of 10, 20 and 30 bytes with
     * a count of 3 give 60, while a count of 2 gives 0. The items' delete flags are left as they
     * are.
     */
    public void setCheckedCount(int checkedCount) {
        this.checkedCount = checkedCount;
        if (files != null) {
            long totalSize = 0;
            if (checkedCount != 0 && checkedCount == files.size()) {
                for (int i = 0; i < files.size(); i++) {
                    totalSize += files.get(i).getSize();
                }
            }
            setTotalSize(totalSize);
        }
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
        if(this.selectListener != null){
            this.selectListener.onTotalSizeChanged(totalSize);
        }
    }

    public long getTotalSize() {
        return totalSize;
    }
    @Override
    public int getCount() {
        return files != null ? files.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an empty or missing list instead of indexing into it, and getView skips
        // binding in that case.
        return files != null && files.size() != 0 ? files.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileItemViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_file_manager, null);
            holder = new FileItemViewHolder(this);
            holder.checkedIcon = (ImageView) convertView.findViewById(R.id.fileitem_checked);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.fileitem_type);
            holder.title = (TextView) convertView.findViewById(R.id.fileitem_title);
            holder.size = (TextView) convertView.findViewById(R.id.fileitem_size);
            holder.clickLayout = (LinearLayout) convertView.findViewById(R.id.fileitem_onpress_layout);

            convertView.setTag(holder);
        } else {
            holder = (FileItemViewHolder) convertView.getTag();
        }

        FileItem fileItem = (FileItem) getItem(position);
        if (fileItem != null) {
            // New listeners are attached on every bind because a recycled row may now show a
            // different file.
            holder.checkedIcon.setOnTouchListener(new FileItemTouchListener(this, fileItem));
            holder.clickLayout.setOnClickListener(new  FileItemClickListener(this, fileItem));
            holder.checkedIcon.setImageResource(this.getCheckIcon(fileItem.getDeleteFlag()));
            int typeResId = KeyboardUtil.getFileTypeIcon(fileItem.getType());
            holder.typeIcon.setImageResource(typeResId);
            holder.title.setText(fileItem.getTitle());
            holder.size.setText(FileUtils.formatBytes(fileItem.getSize()));
        }
        return convertView;
    }

}
