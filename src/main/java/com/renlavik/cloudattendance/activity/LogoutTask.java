/*
 * Background logout for the settings screen: the background step does no work and returns true,
 * and on completion every activity registered with the activity manager is finished, using the
 * settings activity's context.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Context;

import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.activity.base.ActivityManager2;
import com.renlavik.cloudattendance.entity.CodeMessage;

class LogoutTask extends FixedAsyncTask<Void, Void, Boolean> {
    private CodeMessage codeMessage;
    private Exception error;
    final SettingActivity activity;

    LogoutTask(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return doLogout(params);
    }

    /**
     * Always returns true, so completion never receives false.
     */
    protected Boolean doLogout(Void... params) {
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onLogoutSuccess(result);
    }

    /**
     * The result is ignored; every activity is finished for any value passed in.
     */
    protected void onLogoutSuccess(Boolean result) {
        ActivityManager2.getInstance().finishAll((Context) activity.getContext());
    }
}
