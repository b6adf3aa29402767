/*
 * Handles the user info response: it parses the body into a User, stores it through
 * UserProviderHelper, writes the header image URL into the current user's t_friend row and loads
 * the header picture. A DataParseError goes on to the error listener given at construction, so
 * parse failures end on the same path as request errors.
 */
package com.renlavik.cloudattendance.activity;

import android.app.ProgressDialog;
import android.widget.ImageView;

import com.android.volley.Response;
import com.valrivel.common.exception.DataParseError;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.parser.UserParser;
import com.renlavik.cloudattendance.database.AppDbo;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.ImageOptions;
import com.renlavik.cloudattendance.util.UserProviderHelper;

class UserInfoResponseListener implements Response.Listener<String> {
	final UserInfoActivity activity;
	private final ProgressDialog dialog;
	private final Response.ErrorListener listener;
	
	UserInfoResponseListener(UserInfoActivity activity, ProgressDialog dlg, Response.ErrorListener listener)
	{
		this.activity=activity;
		this.dialog = dlg;
		this.listener = listener;
	}
	
	public void onUserInfoLoaded(String response) {
		// The dialog closes before parsing so it goes away whether parsing succeeds or fails.
		this.dialog.dismiss();

		try {
			UserParser parser = new UserParser();
			User user = parser.parseUser(response);
			UserProviderHelper.updateUser(this.activity.getContext(), user);
			
			AppDbo dbo = AppDbo.getInstance(this.activity);
			// quotes are doubled so the server value cannot break out of the SQL literal
			String headerUrl = String.valueOf(user.getHeader_image_url()).replace("'", "''");
			// The row is keyed by the id of the current user as read back from UserProviderHelper
			// after the update above.
			dbo.sqlExecSQL("update t_friend set header_image_url='"+headerUrl+"' where f_id="+UserProviderHelper.getCurrentUser(this.activity).getUserId());
			
			// The stored header path is appended to the secondary endpoint to form the full image
			// address; the default header drawable shows until it loads.
			String urlImage=AppConfig.getInstance().getSecondaryEndpoint()+user.getHeader_image_url();
			this.activity.imageLoader.displayImage(urlImage, ((ImageView) this.activity.findViewById(R.id.header)),
					ImageOptions.getPlaceholderImageOptions(R.drawable.f_default_header));
		}
		
		catch (DataParseError e) {
			e.printStackTrace();
			listener.onErrorResponse(e);
		}	
	}

	@Override
	public void onResponse(String response) {
		onUserInfoLoaded(response);
	}
}
