/*
 * Turns download stage messages into button text on the version update screen, keyed by the
 * MenuItem icon id: 0 started, 1 progress percentage, 2 finished plus install, 3 failed.
 */
package com.renlavik.cloudattendance.activity;

import android.os.Handler;
import android.os.Message;

import com.renlavik.cloudattendance.util.MenuItem;

class VersionUpdateHandler extends Handler {
	final VersionUpdateDetailActivity activity;
	
	VersionUpdateHandler(VersionUpdateDetailActivity activity) {
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		MenuItem item = null;
		
		try {
			// A message whose obj is not a MenuItem leaves item null and is ignored.
			item = (MenuItem) msg.obj;
		} catch (Exception e) {
		}
		
		if (item != null) {
			switch (item.getIconId()) {
			case 0: {
				activity.updateButton.setText("正在下载");
				break;
			}
					
			case 1: {
				int persent = ((Integer) item.getColorId()).intValue();
				// Bytes so far over the stored content length, for example 512000 of 1024000 gives
				// 50; the cap keeps the text at 100 at most.
				int real = persent * 100 / activity.downloadState;
				if (real > 100) real = 100;
				activity.updateButton.setText("已下载："+real+"%");
				break;
			}
			
			case 2: {			
				item.setColorId(0);
				activity.downloadState = 0;
				activity.updateButton.setText("下载完成");
				
				try {
					activity.installApk(activity.buildApkPath(item.getLabel()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;
			}
				
			case 3: {			
				activity.updateButton.setText("下载失败，请重试");
				break;
			}
			
			
				
			}
		}
		
		super.handleMessage(msg);
	}
}
