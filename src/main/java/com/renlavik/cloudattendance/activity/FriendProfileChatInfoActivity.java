/*
 * Chat-information screen for one contact, driven by the "person_id" and "person_name" extras. The
 * name from the extra is shown at once. It is then replaced by the stored friend's real name,
 * which FriendProfileLoadTask reads from FriendDao behind a progress dialog. Tapping the header
 * opens FriendProfileActivity for the same person id.
 */
package com.renlavik.cloudattendance.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.database.FriendDao;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.util.Logger;

/**
 * Friend profile activity
 */
public class FriendProfileChatInfoActivity extends BaseActivity {

	/**
	 * Created once by showProgressDialog and reused for later shows.
	 */
	private ProgressDialog progressDialog;
	FriendDao friendDao;
	
	private void initViews() {
		((TextView)findViewById(R.id.title)).setText("聊天信息");
		((TextView)findViewById(R.id.person_name)).setText(personName);
		findViewById(R.id.header_lay).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(FriendProfileChatInfoActivity.this, FriendProfileActivity.class);
				it.putExtra("person_id", personId);
				startActivity(it);
			}
		});
		findViewById(R.id.add_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This row only closes the progress dialog.
				dismissProgressDialog();
			}
		});
		// The load starts from here, so it runs only when the intent had extras.
		new FriendProfileLoadTask().execute();
		super.initCommonViews();
	}
	
	public ProgressDialog showProgressDialog() {
		if(progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.waiting));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
		}
		progressDialog.show();
		return progressDialog;
	}
	
	public void dismissProgressDialog() {
	    try {
	    	// An IllegalArgumentException from dismiss, thrown when the dialog's window is no
	    	// longer attached, is ignored.
	    	progressDialog.dismiss();
	    } catch (IllegalArgumentException e) {
	    	
	    }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_friend_profile_chatinfo);
		if(null != getIntent().getExtras()) {
			personId = getIntent().getExtras().getString("person_id");
			personName = getIntent().getExtras().getString("person_name");
			Logger.logInfo("person_id="+personId+"; person_name="+personName);
			friendDao = new FriendDao();
			initViews();
		}
	}

	String personId;
	private String personName;
	
	/**
	 * Loads the stored friend and shows the name.
	 */
	private class FriendProfileLoadTask extends AsyncTask<Void, Void, Friend> {
		
		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}
		
		@Override
		protected Friend doInBackground(Void... params) {
			return friendDao.getFriendById(FriendProfileChatInfoActivity.this, personId);
		}
		
		@Override
		protected void onPostExecute(Friend result) {
			dismissProgressDialog();
			// If no friend is stored, the name from the extra stays in place.
			if (result != null) {
				((TextView)findViewById(R.id.person_name)).setText(result.getRealName());
			}
		}
	}
}
