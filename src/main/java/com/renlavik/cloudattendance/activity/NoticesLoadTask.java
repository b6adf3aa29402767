/*
 * Loads one page of notices for NoticesActivity, shows it and sends read receipts. doInBackground
 * queries the notice database by type, page number and a third integer. onPostExecute ends the
 * refresh, then either appends the page and marks it read, or, for an empty page 0, shows the
 * "nothing" view. Each unread notice whose message type is not "12" is flagged read on the object
 * and submitted through MessageReadService. The three listeners for that request each keep this
 * task to reach the activity.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.api.message.MessageReadService;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.util.DateUtil;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.UserProviderHelper;

class NoticesLoadTask extends FixedAsyncTask {
    final NoticesActivity activity;

    NoticesLoadTask(NoticesActivity noticesActivity) {
        this.activity = noticesActivity;
    }

    /**
     * Set from params[1] in loadNotices and checked in showNotices, so only an empty first page
     * shows the "nothing" view.
     */
    public Integer pageNo;


    // 标记为已读并提交回执
    private void markAsRead(XiTongTuiJian notice) {
        // Notices already read are skipped, so no second receipt is sent for them.
        if (notice.getIsread() == 1)
            return;

        // The receiver id and read flag are set on the object before the request, so the submitted
        // notice carries them.
        notice.setReceive_id(UserProviderHelper.getCurrentUser(activity.getContext()).getUserId());
        notice.setIsread(1);
        // The message id is captured here for the success log and for the local read update after
        // the response.
        String messageId = notice.getMessage_id();

        MessageReadService.submitRead(activity.getContext(), notice,
                new ReadStatusSuccessListener(this, messageId), new ReadStatusErrorListener(this),
                new ReadStatusLocalProcessor(this, messageId));
    }

    private void markGroupRead(Group<XiTongTuiJian> notices) {
        try {
            for (XiTongTuiJian notice : notices) {
                // Type "12" notices get no receipt, but the type-wide marking below still covers
                // them.
                if (DateUtil.safeString(notice.getMessage_type()).equals("12"))
                    continue;
                markAsRead(notice);
            }
            //刷新界面
            activity.noticeDatabase.markTypeRead(activity, activity.messageType);
            //更新缓存的最新回话摘要
            KeyboardUtil.refreshSummary(activity.getContext());
        } catch (Exception e) {
            // An exception stops the remaining receipts and skips the type marking and summary
            // refresh; receipts already submitted are not undone.
            e.printStackTrace();
        }
    }

    /**
     * 从会话记录数据库加载
     */
    protected Group<XiTongTuiJian> loadNotices(Object... params) {
        Group<XiTongTuiJian> rlt = null;
        try {
            pageNo = (Integer) params[1];
            // 从会话记录数据库加载
            rlt = activity.noticeDatabase.queryPageByType(activity, (String) params[0], (Integer) params[1],
                    (Integer) params[2]);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError(e.getMessage());
        }

        return rlt;
    }


    protected void showNotices(Group noticesList) {
        activity.listView.onRefreshComplete();
        if (noticesList != null && noticesList.size() != 0) {
            // Unlike NoticeListLoadTask, the views are set on every non-empty page, and the empty
            // view is looked up by id each time.
            activity.findViewById(R.id.nothing).setVisibility(View.GONE);
            activity.listViewInner.setVisibility(View.VISIBLE);
            appendNoticesAndMark(noticesList);
        } else {
            if (pageNo == 0) {
                activity.findViewById(R.id.nothing).setVisibility(View.VISIBLE);
                activity.listViewInner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Appends the page to the activity first, then sends receipts and marks the type for the same
     * notices.
     */
    private void appendNoticesAndMark(Group noticesList) {
        activity.appendNotices(noticesList);
        //消息回执
        markGroupRead(noticesList);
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
