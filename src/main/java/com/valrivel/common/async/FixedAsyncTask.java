package com.valrivel.common.async;

import android.os.AsyncTask;

/**
 * Base of the app's background tasks: an AsyncTask whose work runs off the UI thread and whose
 * result is delivered on it.
 */
public abstract class FixedAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
