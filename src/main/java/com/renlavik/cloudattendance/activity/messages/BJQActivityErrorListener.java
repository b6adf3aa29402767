/*
 * Shows a failed Volley request to the user: onErrorResponse uses JsonResponseParser to turn the
 * VolleyError into readable text, then passes it to the held BJQActivity's showMessage.
 */
package com.renlavik.cloudattendance.activity.messages;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlavik.cloudattendance.api.JsonResponseParser;

class BJQActivityErrorListener implements Response.ErrorListener {

    final BJQActivity activity;

    BJQActivityErrorListener(BJQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        JsonResponseParser parser = new JsonResponseParser();
        activity.showMessage(parser.getErrorMessage(activity.getContext(), error));
    }
}
