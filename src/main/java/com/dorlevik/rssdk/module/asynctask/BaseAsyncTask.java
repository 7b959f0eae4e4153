package com.dorlevik.rssdk.module.asynctask;

/**
 * A background job for AsyncTaskExecutor: doInBackground off the main thread, then onPostExecute
 * and onFinished on the main thread.
 */
public abstract class BaseAsyncTask<Params, Result> {
    @SuppressWarnings("unchecked")
    public abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    protected void onFinished() {
    }
}
