/*
 * Volley error listener for the SSO auth request that ChatListItemClickListener starts. It
 * dismisses the progress dialog, turns the VolleyError into text with ResponseErrorParser and
 * shows that text in a long toast.
 */
package com.renlavik.cloudattendance.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlavik.cloudattendance.api.ResponseErrorParser;
import com.renlavik.cloudattendance.util.DialogHelper;

class RequestErrorListener implements Response.ErrorListener {
    final ChatListItemClickListener owner;

    RequestErrorListener(ChatListItemClickListener listener) {
        owner = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        DialogHelper.getInstance().dismissProgress();

        ResponseErrorParser parser = new ResponseErrorParser();
        final String message = parser.getErrorMessage(owner.activity, error);
        // The toast uses the application context, while the parser gets the activity.
        Toast toast = Toast.makeText(owner.activity.getApplicationContext(), message, Toast.LENGTH_LONG);
        toast.show();
    }
}
