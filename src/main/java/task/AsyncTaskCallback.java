/*
 * Contract that TaskRunner drives: a result computed off the main thread, then delivered on it.
 */
package task;

/**
 * 后台任务：doInBackground 在工作线程运行，其结果交给主线程上的 onPostExecute
 */
public abstract class AsyncTaskCallback<T> {
    public abstract T doInBackground(Object... params);

    public abstract void onPostExecute(T result);

    /** onPostExecute 之后调用 */
    protected void onFinished() {
    }
}
