/*
 * Reads the latest conversation rows from the activity's chatStore and builds a parallel list of
 * pinned section items for the adapter. loadMessages runs as doInBackground. It optionally drops
 * the first row, creates one MessageLatestZhuliuItem per row and may start a DomainApi.fetch.
 * refreshChatList runs as onPostExecute and pushes both lists into chatAdapter. A failure stores
 * the exception and cancels the task, and handleCancelled logs it.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.api.user.DomainApi;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.MessageLatest;
import com.renlavik.cloudattendance.entity.MessageLatestZhuliuItem;
import com.renlavik.cloudattendance.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载最新的会话信息
 */
class LoadChatListTask extends FixedAsyncTask<String, Void, Group<MessageLatest>> {
    /**
     * Set by loadMessages on failure and read by handleCancelled to choose its log message.
     */
    Exception error;
    private Context context;
    final ChatListActivity activity;
    /**
     * Rebuilt on every load and copied into activity.chatItems after the rows are set; it holds
     * one entry per row, in the same order.
     */
    private final List<MessageLatestZhuliuItem> sectionItems = new ArrayList<MessageLatestZhuliuItem>();

    public LoadChatListTask(ChatListActivity act, Context context) {
        activity = act;
        this.context = context;
    }

    protected Group<MessageLatest> loadMessages(String... params) {
        Group<MessageLatest> chatItems = null;
        try {
            // A null result from queryLatestList raises an exception on first use and ends in the
            // catch below.
            chatItems = activity.chatStore.queryLatestList(context);
            // When the activity has a header row, the first queried row is dropped before the
            // section items are built.
            if (activity.hasHeaderRow) {
                chatItems.remove(0);
            }

            if (sectionItems.size() != 0) {
                sectionItems.clear();
            }
            // Rows with ID "-1" become type 1 section items and all others type 0, each with
            // section position 0 and the row's message text. Example: IDs "-1", "5", "7" give
            // types 1, 0, 0.
            for (int i = 0; i < chatItems.size(); i++) {
                if (chatItems.get(i).getCOLUMN_ID().equals("-1")) {
                    MessageLatestZhuliuItem item = new MessageLatestZhuliuItem();
                    item.setSectionPosition(0);
                    item.setType(1);
                    item.setText(chatItems.get(i).getCOLUMN_MSG_TEXT());
                    sectionItems.add(item);
                } else {
                    MessageLatestZhuliuItem item = new MessageLatestZhuliuItem();
                    item.setSectionPosition(0);
                    item.setType(0);
                    item.setText(chatItems.get(i).getCOLUMN_MSG_TEXT());
                    sectionItems.add(item);
                }

            }

            // Fetched only when class info is needed and ClassListListener has not yet stored any
            // teacherClasses.
            if (activity.needClassInfo && activity.teacherClasses == null) {
                DomainApi.fetch(context, activity.schoolId, null);
            }
        } catch (Exception e) {
            error = e;
            e.printStackTrace();
            // Marks the task cancelled after a failure; the returned chatItems may then be null or
            // only partly processed.
            this.cancel(true);
        }
        return chatItems;
    }

    protected void handleCancelled(Group<MessageLatest> result) {
        super.onCancelled(result);
        if (error != null) {
            Logger.logError(error.getMessage());
        } else {
            Logger.logInfo("onCancelled");
        }
    }

    /**
     * An empty or null result leaves the adapter, the pinned items and the progress bar as they
     * were.
     */
    protected void refreshChatList(Group<MessageLatest> chatItems) {
        // 刷新列表
        if (chatItems != null && chatItems.size() > 0) {
            ((ProgressBar) activity.findViewById(R.id.progress_bar)).setVisibility(View.GONE);
            // The adapter's previous group is cleared before the new rows are set. The pinned
            // items are then replaced and the adapter is notified.
            Group<MessageLatest> prev = activity.chatAdapter.getGroup();
            if (prev != null) {
                prev.clear();
            }
            Logger.logDebug("聊天列表刷新");
            activity.chatAdapter.setItems(chatItems);
            activity.chatItems.clear();
            activity.chatItems.addAll(sectionItems);
            activity.chatAdapter.setPinnedItems(activity.chatItems);
            activity.chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected Group<MessageLatest> doInBackground(String... params) {
        return loadMessages(params);
    }

    @Override
    protected void onPostExecute(Group<MessageLatest> item) {
        refreshChatList(item);
    }

    @Override
    protected void onCancelled(Group<MessageLatest> result) {
        handleCancelled(result);
    }
}
