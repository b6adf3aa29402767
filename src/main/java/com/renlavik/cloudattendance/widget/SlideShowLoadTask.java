/*
 * Async setup step of SlideShowView. The background part reports a success flag, and on completion
 * the task builds the owner's views from its stored context.
 */
package com.renlavik.cloudattendance.widget;

import android.os.AsyncTask;

class SlideShowLoadTask extends AsyncTask {
    final SlideShowView owner;

    SlideShowLoadTask(SlideShowView owner) {
        super();
        this.owner = owner;
    }

    protected Boolean loadInBackground(String... para) {
        Boolean success = true;
        try {
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    protected void onLoaded(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            owner.initViews(owner.context);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadInBackground((String[]) params);
    }

    /**
     * The raw AsyncTask types pass Objects, so these overrides cast them to the typed helpers
     * above.
     */
    @Override
    protected void onPostExecute(Object result) {
        onLoaded((Boolean) result);
    }
}
