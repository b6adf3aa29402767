/*
 * Reports a failed Volley request in MyTopicActivity. JsonResponseParser turns the VolleyError
 * into message text using the activity's context, and showMessage then displays that text.
 */
package com.renlavik.cloudattendance.activity.messages;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlavik.cloudattendance.api.JsonResponseParser;

class MyTopicErrorListener implements Response.ErrorListener {

    final MyTopicActivity activity;

    MyTopicErrorListener(MyTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        JsonResponseParser parser = new JsonResponseParser();
        activity.showMessage(parser.getErrorMessage(activity.getContext(), error));
    }
}
