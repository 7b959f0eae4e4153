package com.dorlevik.rssdk.module.asynctask;

import task.AsyncTaskCallback;
import task.TaskRunner;

/** Runs a BaseAsyncTask on the app's task runner. */
public final class AsyncTaskExecutor {
    private AsyncTaskExecutor() {
    }

    public static <R> void execute(final BaseAsyncTask<Void, R> task) {
        TaskRunner.execute(new AsyncTaskCallback<R>() {
            @Override
            public R doInBackground(Object... params) {
                return task.doInBackground();
            }

            @Override
            public void onPostExecute(R result) {
                task.onPostExecute(result);
                task.onFinished();
            }
        });
    }
}
