/*
 * Opens RecommendDetail for a recommendation found in a text message's push JSON. The URL, title
 * and full JSON text are captured when the row is bound.
 */
package com.renlavik.cloudattendance.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renlavik.cloudattendance.activity.RecommendDetail;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.util.Logger;

import org.json.JSONObject;

class RecommendClickListener implements View.OnClickListener {

    RecommendClickListener(ChatListAdapter adapter, Context c, String url, String subject, String json) {
        this.This = adapter;
        this.context = c;
        this.url = url;
        this.subject = subject;
        this.json = json;
    }

    /**
     * Builds a new Message of type "5" whose text is the whole push JSON, and passes it as
     * "forward_msg". "url" and "message_type" go in both as direct extras and inside the bundle;
     * putExtras merges the bundle, and the duplicate keys carry the same values. Any failure is
     * printed and nothing opens.
     */
    public void onClick(View v) {
        try {
            Intent intent = new Intent(context,
                    RecommendDetail.class);
            Logger.log("url:" + url);
            intent.putExtra("url", url);
            intent.putExtra("subject", subject);
            intent.putExtra("message_type", "5");
            Bundle bundle = new Bundle();
            Message msg = new Message();
            msg.setCOLUMN_MSG_TYPE("5");
            JSONObject object = new JSONObject();
            object.put("title", subject);
            msg.setCOLUMN_MSG_TXT(json);
            bundle.putSerializable(
                    "forward_msg", msg);
            bundle.putString("url", url);
            bundle.putString("message_type",
                    "5");
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final ChatListAdapter This;
    private final Context context;
    private final String url;
    private final String subject;
    private final String json;
}
