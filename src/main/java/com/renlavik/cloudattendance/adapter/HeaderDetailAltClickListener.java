/*
 * Click handler for rich slot 0 of a message row: opens the message's detail page in the web
 * activity, passing the encrypted current user id and a message id read from the content, but only
 * when the content holds at least one item.
 */
package com.renlavik.cloudattendance.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.CommonWebActivity;
import com.renlavik.cloudattendance.api.ApiRequestHelper;
import com.renlavik.cloudattendance.entity.SnSendmessagelog;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import org.json.JSONArray;

class HeaderDetailAltClickListener implements View.OnClickListener {
    private final SnSendmessagelog message;
    final SchoolMessageAdapter adapter;

    HeaderDetailAltClickListener(SchoolMessageAdapter adapter, SnSendmessagelog message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(adapter.context, CommonWebActivity.class);
            ApiRequestHelper apiRequestHelper = new ApiRequestHelper();
            String url = apiRequestHelper.getPublishUrl(adapter.context, R.string.url_schoolno_showSchoolNoHistoryDetail);

            String userId = AppConfig.getInstance().encrypt(UserProviderHelper.getCurrentUser(adapter.context).getUserId());
            url += "?userId=" + userId;
            // The message id is the "content" field of element 0, read through extractContent; if
            // the content is not valid JSON this yields an empty string and the parse below then
            // throws, so nothing opens.
            url += "&msgId=" + adapter.extractContent(message.getContent(), 0);
            intent.putExtra("url", url);

            JSONArray jsonArray = new JSONArray(message.getContent());

            // An empty array "[]" shows a short toast instead of opening the page.
            if (jsonArray.length() > 0) {
                intent.putExtra("title", adapter.context.getResources().getString(R.string.school_no_schoolmessagetitle));
                adapter.context.startActivity(intent);
            } else {
                Toast.makeText(adapter.context, "无消息", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
