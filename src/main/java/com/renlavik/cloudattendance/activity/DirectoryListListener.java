/*
 * Volley success listener that finishes DirectoryActivity's pull-to-refresh and redraws its list
 * from the response.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

import com.android.volley.Response;
import com.valrivel.common.utils.LogUtil;
import com.renlavik.cloudattendance.entity.DirectoryEntity;

import java.util.List;

class DirectoryListListener implements Response.Listener {
    final DirectoryActivity activity;

    DirectoryListListener(DirectoryActivity act) {
        activity = act;
    }

    public void handleDirectories(List<DirectoryEntity> directories) {
        // Called first so the refresh indicator stops even when the response is empty.
        activity.refreshList.onRefreshComplete();

        // An empty or null response keeps the previous directories and empty-view state, and
        // updateList still redraws them.
        if (directories != null && directories.size() > 0) {
            activity.emptyView.setVisibility(View.GONE);
            activity.directories = directories;
        } else {
            LogUtil.v("no new content!");
        }

        activity.updateList();
    }

    @Override
    public void onResponse(Object object) {
        handleDirectories((List<DirectoryEntity>) object);
    }
}
