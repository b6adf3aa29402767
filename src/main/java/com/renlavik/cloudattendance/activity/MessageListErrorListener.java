/*
 * Volley error callback for the read-status list. It stores a readable error text on the activity,
 * then asks the activity to show read status with no data.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlavik.cloudattendance.api.ResponseErrorParser;

class MessageListErrorListener implements Response.ErrorListener {
	final NoticeDetailXiActivity activity;
	MessageListErrorListener(NoticeDetailXiActivity activity){
			this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		activity.errorSuffix = new ResponseErrorParser().getErrorMessage(activity.getContext(), error);
		activity.showReadStatus(null);

	}
}
