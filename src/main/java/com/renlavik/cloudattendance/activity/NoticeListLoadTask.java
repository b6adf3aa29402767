/*
 * Loads one page of notices for NoticeListActivity and shows it. doInBackground passes its
 * parameters (a type string, a page number and a third integer) to the helper's queryPageByType.
 * onPostExecute ends the pull-to-refresh, then either appends a non-empty page and marks the type
 * read, or, when page 0 comes back empty, replaces the list with the empty text.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.util.Logger;

class NoticeListLoadTask extends FixedAsyncTask {
    final NoticeListActivity activity;

    NoticeListLoadTask(NoticeListActivity noticeListActivity) {
        this.activity = noticeListActivity;
    }

    /**
     * Set from params[1] by loadNotices and read by showNotices, to tell an empty first page from
     * a later page that simply has no more rows.
     */
    public Integer pageNo;


    /**
     * Works on the whole message type rather than on the given page: it marks all notices of the
     * activity's type read, then refreshes the cached summary. Errors are only printed.
     */
    private void saveAndRefresh(Group<XiTongTuiJian> notices) {
        try {
            //刷新界面
            activity.dbHelper.markTypeRead(activity, activity.messageType);
            //更新缓存的最新回话摘要
            KeyboardUtil.refreshSummary(activity.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从会话记录数据库加载
     */
    protected Group<XiTongTuiJian> loadNotices(Object... params) {
        // A null result, which is also what any exception leaves, is treated by showNotices as an
        // empty page.
        Group<XiTongTuiJian> rlt = null;
        try {
            pageNo = (Integer) params[1];
            // 从会话记录数据库加载
            rlt = activity.dbHelper.queryPageByType(activity, (String) params[0], (Integer) params[1],
                    (Integer) params[2]);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError(e.getMessage());
        }

        return rlt;
    }

    protected void showNotices(Group noticesList) {
        // Runs before any branch, so the refresh indicator is stopped whatever the result.
        activity.listView.onRefreshComplete();
        if (noticesList != null && noticesList.size() != 0) {
            // Visibility is switched only while the list is hidden, so later pages leave the views
            // as they are.
            if (!activity.listViewInner.isShown()) {
                if (activity.emptyText != null) {
                    activity.emptyText.setVisibility(View.GONE);
                }
                if (activity.listViewInner != null) {
                    activity.listViewInner.setVisibility(View.VISIBLE);
                }
            }
            activity.appendNotices(noticesList);
            saveAndRefresh(noticesList);
        } else {
            // An empty later page leaves the shown list untouched; only page 0 switches to the
            // empty text.
            if (pageNo == 0) {
                if (activity.emptyText != null) {
                    activity.emptyText.setVisibility(View.VISIBLE);
                }
                if (activity.listViewInner != null) {
                    activity.listViewInner.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadNotices(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showNotices((Group) result);
    }

}
