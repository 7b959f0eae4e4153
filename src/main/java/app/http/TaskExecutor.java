/*
 * Runs file downloads on a shared thread pool, wrapping each response body and target path in a
 * DownloadTask whose results reach the callback on the main thread.
 */
package app.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.download.request.ResponseCallback;

import okhttp3.ResponseBody;

public class TaskExecutor {

    public ExecutorService executor;

    /**
     * The pool keeps one core thread per processor. Because the LinkedBlockingQueue is unbounded,
     * extra tasks wait in the queue instead of growing the pool toward twice that count, so with 4
     * cores at most 4 downloads run at once.
     */
    public TaskExecutor() {
        //获得处理器的核数
        int cpuNums = Runtime.getRuntime().availableProcessors();
        //新建一个线程池
        executor = new ThreadPoolExecutor(cpuNums, cpuNums * 2, 1, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    /**
     * 使用线程池异步下载文件
     *
     * @param responseBody 请求体
     * @param filePath     保存路径
     * @param callback     结果回调
     */
    public void download(final ResponseBody responseBody, final String filePath, final ResponseCallback callback) {
        // Each download gets a new DownloadTask, and so its own main-thread Handler bound to this
        // callback.
        final DownloadTask task = new DownloadTask(callback);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                task.downloadToFile(responseBody, filePath);
            }
        };
        executor.submit(runnable);
    }
}
