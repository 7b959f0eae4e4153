/*
 * Runs an AsyncTaskCallback in two hops. A shared cached thread pool calls doInBackground, and the
 * result is posted through a Handler bound to the main Looper. There, onPostExecute and then
 * onFinished run inside the same message.
 */
package task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 执行后台任务：工作线程中运行 doInBackground，再回到主线程调用 onPostExecute
 */
public final class TaskRunner {
    /**
     * A cached pool adds a thread when all existing ones are busy and reuses idle ones, so
     * concurrent tasks never queue behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskRunner() {
    }

    public static <T> void execute(final AsyncTaskCallback<T> task, final Object... params) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // If doInBackground throws, the exception ends this worker runnable before
                // anything is posted, so neither onPostExecute nor onFinished runs.
                final T result = task.doInBackground(params);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        task.onPostExecute(result);
                        task.onFinished();
                    }
                });
            }
        });
    }
}
