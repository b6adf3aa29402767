/*
 * Handles a press on the delete control in the cache manager by showing an irreversible-deletion
 * warning, provided files are selected; confirming runs the delete task.
 */
package com.renlavik.cloudattendance.activity;

import android.view.MotionEvent;
import android.view.View;

class DeleteTouchListener implements View.OnTouchListener {
    final CacheManagerActivity activity;

    DeleteTouchListener(CacheManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consumed = false;

        // Only the down event is handled and consumed; all other actions return false and go on to
        // the view's default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A non-empty selection list and at least one checked adapter item are both needed;
            // otherwise the press is swallowed and no dialog appears.
            if (activity.selectedFiles != null && activity.selectedFiles.size() != 0) {
                if (activity.adapter.getCheckedCount() > 0) {
                    // The dialog is stored on the activity; only a confirm listener is given, and
                    // the last two arguments are null.
                    activity.confirmDialog = activity.showConfirmDialog("警告", "文件删除后，将不可恢复，\n是否继续？",
                            new ClearConfirmListener(this), null, null);
                }
            }
            consumed = true;
        }

        return consumed;
    }
}
