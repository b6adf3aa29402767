/*
 * Click handler for rich slot 2 of a message row: builds the detail URL with item=2 and opens it
 * in the web activity under a fixed title when the message content holds at least one item.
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

class SubItemTwoClickListener implements View.OnClickListener {
    private final SnSendmessagelog message;
    final SchoolMessageAdapter adapter;

    SubItemTwoClickListener(SchoolMessageAdapter adapter, SnSendmessagelog message) {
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
            // The message id comes from element 0 through extractContent, which gives an empty
            // string for unparsable content; the parse below then throws and the click ends in the
            // catch.
            url += "&msgId=" + adapter.extractContent(message.getContent(), 0);
            // Example: with base URL B, encrypted id U and first content 42, the final URL is
            // B?userId=U&msgId=42&item=2.
            url += "&item=2";
            intent.putExtra("url", url);

            JSONArray jsonArray = new JSONArray(message.getContent());

            // A non-empty array starts the activity; an empty one shows a short toast instead.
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
