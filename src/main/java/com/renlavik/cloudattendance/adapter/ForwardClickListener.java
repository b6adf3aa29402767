/*
 * Opens ForwardMsgDetail for a forwarded item parsed from a text message's JSON.
 */
package com.renlavik.cloudattendance.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renlavik.cloudattendance.activity.ForwardMsgDetail;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

class ForwardClickListener implements View.OnClickListener {

    ForwardClickListener(ChatListAdapter adapter, XiTongTuiJian tuiJian, Message msg) {
        This = adapter;
        tuijian = tuiJian;
        message = msg;
    }

    /**
     * Each click stamps the parsed item with the message's creation time and the Message itself,
     * then sends it as the serializable "forward_msg" extra from the adapter's context. Repeated
     * clicks overwrite the same values.
     */
    public void onClick(View v) {
        Intent intent = new Intent(This.context,
                ForwardMsgDetail.class);
        Bundle bundle = new Bundle();
        tuijian.setCreated_at(message.getCOLUMN_CREATE_TIME());
        tuijian.setMessage(message);
        bundle.putSerializable("forward_msg", tuijian);
        intent.putExtras(bundle);
        This.context.startActivity(intent);
    }

    final ChatListAdapter This;
    private final XiTongTuiJian tuijian;
    private final Message message;
}
