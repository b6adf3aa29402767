/*
 * Handles main-screen broadcasts keyed by the "info" extra. "main_tab_chat" recounts unread chat
 * and app messages into the two tab badges, and "dinggou_tongzhi_tip" shows a notice dialog with a
 * "never show" box. Whatever the type, it then selects the tab given by the "checkedId" extra.
 */
package com.renlavik.cloudattendance.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.util.DateUtil;
import com.renlavik.cloudattendance.util.DialogHelper;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.UserProviderHelper;

class MainBroadcastReceiver extends BroadcastReceiver {
	final MainActivity activity;
	MainBroadcastReceiver(MainActivity activity){
		this.activity = activity;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		//更新与我聊天未读总数
		String type = intent.getExtras().getString("info");
		if ("main_tab_chat".equals(type)) {
			TextView tab_tip = (TextView) activity.tabGroup.findViewById(R.id.main_tab_chat_tip);
			int unreadCount = activity.chatMessageDao.countLatest(activity,activity.noticeDao,activity.contactDao);
			
			int count = unreadCount;
			// Counts above 99 show "99+": 150 shows "99+", 7 shows "7", and 0 hides the badge.
			if (count > 0) {
				tab_tip.setVisibility(View.VISIBLE);
				if(count>99){
					tab_tip.setText("99+");
				}else{
					tab_tip.setText(DateUtil.toText(count));
				}
			} else {
				tab_tip.setVisibility(View.GONE);
			}
			
			//更新应用未读总数
			TextView tab_app_tip = (TextView) activity.tabGroup.findViewById(R.id.main_tab_app_tip);
			
			String schoolNo = UserProviderHelper.getCurrentUser(context).getSchool_id();
			int count1 = activity.noticeDao.countNewFiveOrEleven(context);
			int count2 = activity.sessionDao.countUnreadBySchool(context, schoolNo);
			// The app badge adds the notice count to the unread sessions for the current user's
			// school.
			int unreadCount_app = count1 + count2;
			Logger.logInfo("appMsgNum: "+unreadCount_app);
			if (unreadCount_app > 0) {
				tab_app_tip.setVisibility(View.VISIBLE);
				if(unreadCount_app>99){
					tab_app_tip.setText("99+");
				}else{
					tab_app_tip.setText(DateUtil.toText(unreadCount_app));
				}
			} else {
				tab_app_tip.setVisibility(View.GONE);
			}

		}else if("dinggou_tongzhi_tip".equals(type)){
			Dialog dialog = DialogHelper.getInstance().createDialog(context, R.layout.act_register_wenxintishi, Gravity.CENTER, 1.0f);
			TextView showinfo = (TextView) dialog.findViewById(R.id.showinfo);
			showinfo.setText(intent.getExtras().getString("msg"));
			Button button = (Button) dialog.findViewById(R.id.lijidenglu);
			button.setText("确定");
			// The OK button only dismisses this dialog.
			button.setOnClickListener(new DialogDismissListener(this,dialog));
		    
			CheckBox cb_tip_never = (CheckBox) dialog.findViewById(R.id.cb_tip_never);
			cb_tip_never.setVisibility(View.VISIBLE);
			// Checking the box turns the update checker's tip off, and unchecking turns it back
			// on.
			cb_tip_never.setOnCheckedChangeListener(new NeverShowCheckListener(this));
			
			dialog.show();
		}
		
		// A missing "checkedId" reads as 0 from Bundle.getInt, and that 0 is still passed to
		// checkTab.
		int checkedId = intent.getExtras().getInt("checkedId");
		activity.checkTab(checkedId);
	}
}
