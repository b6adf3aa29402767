/*
 * Toggles one file's selection when its check icon is pressed, and keeps the adapter's checked
 * count and total selected size in step with the file's delete flag.
 */
package com.renlavik.cloudattendance.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.renlavik.cloudattendance.entity.FileItem;

/**
 *文件条目触摸事件
 */
class FileItemTouchListener implements View.OnTouchListener {
    final FileManagerAdapter adapter;
    private final FileItem item;

    FileItemTouchListener(FileManagerAdapter adapter, FileItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the press-down action toggles; later events of the same gesture return false and
        // change nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            item.setDeleteFlag(!item.getDeleteFlag());
            adapter.checkedCount = item.getDeleteFlag() ? ++adapter.checkedCount : --adapter.checkedCount;
            ((ImageView) v).setImageResource(adapter.getCheckIcon(item.getDeleteFlag()));
            // Example: with 300 bytes selected and a 200-byte file, checking it gives 500 and
            // unchecking it again gives 300. setTotalSize then reports the new total to the
            // listener.
            long totalSize = item.getDeleteFlag() ? (adapter.getTotalSize() + item.getSize()) : (adapter.getTotalSize() - item.getSize());
            adapter.setTotalSize(totalSize);

            return true;
        }
        return false;
    }
}
