/*
 * Deletes one notice and then updates the list screen. doInBackground calls deleteNotice, which
 * asks the activity's database helper to delete the record and turns any exception into a false
 * result. onPostExecute hands that result to onDeleted, which on success shows a toast, broadcasts
 * a tab-tip update, removes the notice from the list, refreshes the adapter and stores the new
 * first item as a message; on failure it shows a retry toast.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

class NoticeDeleteTask extends FixedAsyncTask<Void, Void, Boolean> {
    final NoticeListActivity activity;
    private XiTongTuiJian notice;
    private Context context;
    private Exception error;

    public NoticeDeleteTask(NoticeListActivity activity, Context context, XiTongTuiJian notice) {
        this.activity = activity;
        this.notice = notice;
        this.context = context;
    }


    protected Boolean deleteNotice(Void... nothings) {
        // Stays false when the delete throws, so onDeleted then takes the retry branch.
        Boolean rlt = false;
        try {
            rlt = this.activity.dbHelper.deleteRecommend(context, this.notice, activity.messageType);
        } catch (Exception e) {
            e.printStackTrace();
            this.error = e;
        }
        return rlt;
    }

    protected void onDeleted(Boolean rlt) {
        try {
            if (rlt) {
                Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent("showtabtip");
                intent.putExtra("info", "main_tab_chat");
                activity.sendBroadcast(intent);

                // The list entry is removed only after a successful delete, so a failed delete
                // keeps the row on screen.
                activity.noticeList.remove(this.notice);
                activity.noticeAdapter.notifyDataSetChanged();

                //加载下一个通知或作业
                if (activity.noticeList.size() > 0)
                    activity.localDatabase.saveFromMessage(activity.getContext(),
                            activity.dbHelper.toMessage((XiTongTuiJian) activity.noticeList.get(0)));
            } else
                Toast.makeText(activity, "删除失败，请重试", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any failure while updating the screen is shown as a toast with the exception text
            // instead of propagating.
            e.printStackTrace();
            Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return deleteNotice(voids);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onDeleted(result);
    }
}
