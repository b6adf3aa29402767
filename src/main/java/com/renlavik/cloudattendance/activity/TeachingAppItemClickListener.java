/*
 * Opens the screen that matches a tapped entry in the teaching app grid. The entry's numeric type
 * picks the destination: a native activity, a general web page, or ZiYuanWebViewActivity with a
 * URL built by RequestUrlBuilder. For some types, the entry's data object supplies the URL or a
 * type number. Users whose type equals AppConfig's getTypeThree() go through the first switch;
 * everyone else, including a null user, goes through the second. The two switches differ only for
 * types 4359 and 4361, where the first also sets useCache to false, and types that match no case
 * do nothing.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renlavik.cloudattendance.activity.messages.ExpertRecommend;
import com.renlavik.cloudattendance.entity.AppItem;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.RequestUrlBuilder;

class TeachingAppItemClickListener implements AdapterView.OnItemClickListener {
    final TeachingApplistActivity activity;

    TeachingAppItemClickListener(TeachingApplistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        Intent intent;
        // The item is read from the activity's app adapter by the raw position.
        AppItem item = (AppItem) activity.appAdapter.getItem(pos);
        Bundle bundle;
        // A null user goes straight to the second switch, so getType() is never called on it.
        if(activity.user != null && activity.user.getType().equals(AppConfig.getInstance().getTypeThree())){
            switch (item.getType()) {
                case 4611:
                    intent = new Intent(activity, WoSchoolActivity.class);
                    activity.startActivity(intent);
                    break;
                case 4610:
                    bundle = new Bundle();
                    bundle.putString("title", item.getTitle());
                    // For type 4610, the entry's data must be a String holding the page URL; any
                    // other type fails the cast.
                    bundle.putString("url", (String) item.getData());
                    activity.openActivity(CommonWebActivity.class, bundle);
                    break;
                case 4609:
                    bundle = new Bundle();
                    // RequestUrlBuilder builds this URL with selector 2 and no extra argument;
                    // types 4359 and 4361 use selectors 5 and 6.
                    bundle.putString("url", RequestUrlBuilder.buildUrl(activity, 2, null));
                    activity.openActivity(ZiYuanWebViewActivity.class, bundle);
                    break;
                case 4358:
                case 4357:
                case 4353:
                    intent = new Intent(activity, SchoolNoMsgListByTypeActivity.class);
                    intent.putExtra("title", item.getTitle());
                    // For these types, the data must be an Integer, which is passed on as the
                    // list's type extra; a null value would fail on intValue().
                    intent.putExtra("type", ((Integer) item.getData()).intValue());
                    activity.startActivity(intent);
                    break;
                case 4356:
                case 4355:
                    // Types 4356 and 4355 open the directory screen with the same title and
                    // integer type extras as the message-list types above.
                    intent = new Intent(activity, DirectoryActivity.class);
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("type", ((Integer) item.getData()).intValue());
                    activity.startActivity(intent);
                    break;
                case 4359:
                    bundle = new Bundle();
                    bundle.putString("url", RequestUrlBuilder.buildUrl(activity,
                            5, null));
                    // Only in this branch do 4359 and 4361 turn off caching for the page.
                    bundle.putBoolean("useCache", false);
                    activity.openActivity(ZiYuanWebViewActivity.class, bundle);
                    break;
                case 4361:
                    bundle = new Bundle();
                    bundle.putString("url", RequestUrlBuilder.buildUrl(activity,
                            6, null));
                    bundle.putBoolean("useCache", false);
                    activity.openActivity(ZiYuanWebViewActivity.class, bundle);
                    break;
                case 5:
                    intent = new Intent(activity, ExpertRecommend.class);
                    // Type 5 passes its message type as the string "5", not as an integer.
                    intent.putExtra("message_type", "5");
                    activity.startActivity(intent);
                    break;
            }
        }else{
            // The destinations here are the same as above, but 4359 and 4361 leave useCache out of
            // the bundle.
            switch (item.getType()) {
                case 4611:
                    intent = new Intent(activity, WoSchoolActivity.class);
                    activity.startActivity(intent);
                    break;
                case 4610:
                    bundle = new Bundle();
                    bundle.putString("title", item.getTitle());
                    bundle.putString("url", (String) item.getData());
                    activity.openActivity(CommonWebActivity.class, bundle);
                    break;
                case 4609:
                    bundle = new Bundle();
                    bundle.putString("url", RequestUrlBuilder.buildUrl(activity, 2, null));
                    activity.openActivity(ZiYuanWebViewActivity.class, bundle);
                    break;
                case 4358:
                case 4357:
                case 4353:
                    intent = new Intent(activity, SchoolNoMsgListByTypeActivity.class);
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("type", ((Integer) item.getData()).intValue());
                    activity.startActivity(intent);
                    break;
                case 4356:
                case 4355:
                    intent = new Intent(activity, DirectoryActivity.class);
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("type", ((Integer) item.getData()).intValue());
                    activity.startActivity(intent);
                    break;
                case 4359:
                    bundle = new Bundle();
                    bundle.putString("url", RequestUrlBuilder.buildUrl(activity,
                            5, null));
                    activity.openActivity(ZiYuanWebViewActivity.class, bundle);
                    break;
                case 4361:
                    bundle = new Bundle();
                    bundle.putString("url", RequestUrlBuilder.buildUrl(activity,
                            6, null));
                    activity.openActivity(ZiYuanWebViewActivity.class, bundle);
                    break;
                case 5:
                    intent = new Intent(activity, ExpertRecommend.class);
                    intent.putExtra("message_type", "5");
                    activity.startActivity(intent);
                    break;
            }
        }

    }
}
