/*
 * Volley success listener that stores the teacher's class list on ChatListActivity when the
 * response holds at least one class.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.renlavik.cloudattendance.entity.ClassItem;
import com.renlavik.cloudattendance.util.Logger;

import java.util.List;

class ClassListListener implements Response.Listener {
    final ChatListActivity activity;

    ClassListListener(ChatListActivity act) {
        activity = act;
    }

    public void handleClasses(List<ClassItem> classes) {
        // An empty or null list keeps the previous teacherClasses value; LoadChatListTask calls
        // DomainApi.fetch while that value is still null.
        if (classes != null && classes.size() > 0) {
            activity.teacherClasses = classes;
        } else {
            Logger.logError("get teacher classs info error!");
        }
    }

    @Override
    public void onResponse(Object object) {
        handleClasses((List<ClassItem>) object);
    }
}
