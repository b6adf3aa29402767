/*
 * Maps taps on ChatListActivity's header shortcuts to destinations by view ID. The destinations
 * are two web pages in ZiYuanWebViewActivity built by RequestUrlBuilder, the send-message and
 * send-announcement screens, attendance, and the notice and sent-item lists. Each destination gets
 * its title and message_type through a Bundle or Intent extras.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.RequestUrlBuilder;

class HeaderClickListener implements View.OnClickListener {
    final ChatListActivity activity;

    HeaderClickListener(ChatListActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        Logger.logInfo("view name: " + Integer.toString(v.getId()));

        // Unknown IDs fall to default, which only logs, so a new header view needs its own case
        // here.
        switch (v.getId()) {
            case R.id.header_business_curriculum:
                Bundle bundle = new Bundle();
                // URL kinds 2 and 3 choose the page; kind 3 is also what ChatListItemClickListener
                // opens for the app-constant type.
                String kebiaoUrl = RequestUrlBuilder.buildUrl(activity, 2, null);
                bundle.putString("url", kebiaoUrl);
                activity.openPage(ZiYuanWebViewActivity.class, bundle);
                break;
            case R.id.header_business_results:
                // bundle and intent are declared in their first case and reassigned in later ones,
                // because all cases share the switch's scope.
                bundle = new Bundle();
                String chengjiUrl = RequestUrlBuilder.buildUrl(activity, 3, null);
                bundle.putString("url", chengjiUrl);
                activity.openPage(ZiYuanWebViewActivity.class, bundle);
                break;
            case R.id.header_business_message_sending:
                bundle = new Bundle();
                bundle.putString("title", "发信息");
                // message_type is an int 6 here but a String in every other case, so
                // SendNoticeActivity must read it with the int getter.
                bundle.putInt("message_type", 6);
                activity.openPage(SendNoticeActivity.class, bundle);
                break;
            case R.id.header_business_homework_sending:
                bundle = new Bundle();
                bundle.putString("message_type", "10");
                bundle.putString("title", "发公告");
                activity.openPage(SendManagerMsgActivity.class, bundle);
                break;
            case R.id.header_business_attendance:
                activity.openAttendance();
                break;
            case R.id.header_business_notice:
                Intent intent = new Intent(activity, NoticesActivity.class);
                intent.putExtra("message_type", "6");
                intent.putExtra("title", "通知公告");
                activity.startActivity(intent);
                break;
            case R.id.header_business_homework_sended:
                intent = new Intent(activity, SendManagerMsgLogActivity.class);
                intent.putExtra("message_type", "10");
                intent.putExtra("title", "已发公告");
                activity.startActivity(intent);
                break;
            case R.id.header_business_message_sended:
                intent = new Intent(activity, SendNoticesLogActivity.class);
                intent.putExtra("message_type", "6");
                intent.putExtra("title", "已发信息");
                activity.startActivity(intent);
                break;
            default:
                Logger.logError("do nothing!");
                break;
        }
    }
}
