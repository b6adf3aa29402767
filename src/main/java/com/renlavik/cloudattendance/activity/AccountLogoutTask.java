/*
 * Runs logout as a background task: the background step does no work and yields true, and
 * afterwards, on completion, every activity the activity manager tracks is finished, using the
 * more-settings activity's context.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Context;

import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.activity.base.ActivityManager2;

class AccountLogoutTask extends FixedAsyncTask<Void, Void, Boolean> {
    final SettingMoreActivity activity;

    AccountLogoutTask(SettingMoreActivity activity) {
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
     * Returns true without any work, so completion always receives true.
     */
    protected Boolean doLogout(Void... params) {
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onLogoutSuccess(result);
    }

    /**
     * The result is ignored; finishing all activities happens for any value.
     */
    protected void onLogoutSuccess(Boolean result) {
        ActivityManager2.getInstance().finishAll((Context) activity.getContext());
    }
}
