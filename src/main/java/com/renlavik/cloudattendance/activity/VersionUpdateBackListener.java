/*
 * Leaves the version update screen. When it was opened with a "from" extra of "launcher",
 * LauncherActivity is started before this screen finishes.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renlavik.cloudattendance.util.DateUtil;

class VersionUpdateBackListener implements View.OnClickListener {
    final VersionUpdateDetailActivity activity;
    
    VersionUpdateBackListener(VersionUpdateDetailActivity activity) {
        this.activity=activity;
    }
    
    public void onClick(View v) {
        Bundle bundle = this.activity.getIntent().getExtras();
        
        if (bundle != null) {
            // nullToEmpty lets a missing extra compare as unequal instead of failing on null.
            String from = DateUtil.nullToEmpty(bundle.getString("from"));
            if (from.equals("launcher")) {
                Intent intent = new Intent(this.activity, LauncherActivity.class);
                this.activity.startActivity(intent);
            }
        }
        
        // Finishes in every case, whatever the extras hold.
        this.activity.finish();
    }
}
