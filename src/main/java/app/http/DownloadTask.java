/*
 * Writes an HTTP response body to a file on a worker thread and reports the outcome on the main
 * thread through a Handler bound to the main Looper. downloadToFile appends to any existing file
 * and emits progress, success or error as Messages whose what code is 2, 0 or 1, each carrying an
 * Object array payload. ProgressHandler passes each message back to dispatchMessage, which unpacks
 * the array and calls the listener, so the listener runs on the main thread.
 */
package app.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.download.request.ResponseCallback;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.http.impl.RsNetworkResponse;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import okhttp3.ResponseBody;

public class DownloadTask {

    /**
     * Bound to the main Looper in the constructor; every message built by obtainMessage targets
     * it.
     */
    public Handler handler;
    public ResponseCallback listener;

    public DownloadTask(ResponseCallback listener) {
        this.listener = listener;
        // 主线程的Looper对象
        Looper looper = Looper.getMainLooper();
        //创建跟主线程关联的Handler对象
        handler = new ProgressHandler(this, looper);
    }

    /**
     * 分发界面回调
     *
     * @param msg 消息
     */
    public final void dispatchMessage(Message msg) {
        // The payload layout must match the sender: what 0 holds the response, 1 the Throwable,
        // and 2 the current bytes, total bytes and percent text. Success and error end with
        // onFinish but progress does not, so onFinish marks the terminal event; unknown codes are
        // ignored.
        Object[] objArr;
        switch (msg.what) {
            case 0:    // 成功
                objArr = (Object[]) msg.obj;
                listener.onSuccess((RsNetworkResponse) objArr[0]);
                listener.onFinish();
                break;
            case 1:    // 错误
                objArr = (Object[]) msg.obj;
                // The Throwable is wrapped in a new RsHttpError whatever its type.
                listener.onError(new RsHttpError((Throwable) objArr[0]));
                listener.onFinish();
                break;
            case 2:    // 进度
                objArr = (Object[]) msg.obj;
                listener.onProgress((Long) objArr[0], (Long) objArr[1], (String) objArr[2]);
                break;
        }
    }

    /**
     * 获取消息载体
     *
     * @param what 消息码
     * @param obj  消息体
     * @return Message
     */
    public final Message obtainMessage(int what, Object obj) {
        return Message.obtain(handler, what, obj);
    }

    /**
     * 发送一个失败的消息
     *
     * @param t Throwable
     */
    public final void sendError(Throwable t) {
        sendMessage(obtainMessage(1, new Object[]{t}));
    }

    /**
     * 发送消息
     *
     * @param msg 消息
     */
    public final void sendMessage(Message msg) {
        // 线程在发送消息之前会判断当前线程是否中断，如果被中断则不发送
        if (!Thread.currentThread().isInterrupted()) {
            handler.sendMessage(msg);
        }
    }

    /**
     * 发送进度
     *
     * @param current  当前进度
     * @param total    总进度
     * @param progress 百分比
     */
    public final void sendProgress(long current, long total, String progress) {
        sendMessage(obtainMessage(2, new Object[]{current, total, progress}));
    }

    /**
     * 发送一个成功的消息
     *
     * @param response 返回结果对象
     */
    public final void sendSuccess(RsNetworkResponse response) {
        sendMessage(obtainMessage(0, new Object[]{response}));
    }

    /**
     * 下载执行方法
     *
     * @param responseBody 请求体
     * @param filePath     保存路径
     */
    public void downloadToFile(ResponseBody responseBody, String filePath) {
        InputStream is = null;
        OutputStream os = null;
        File file = new File(filePath);
        try {
            // 当前已下载完成的总进度
            long total = 0;
            // 每次读取的长度
            int length = 0;
            // contentLength counts the bytes still to come in this response, or is -1 when
            // unknown; with -1 and no existing file, curTotalSize stays negative and no progress
            // is sent.
            long curTotalSize = responseBody.contentLength();
            double percent = 0, temp = 0;
            byte[] data = new byte[4 * 1024];
            // 如果文件已存在且不为空时，设置总进度
            if (file.exists() && file.length() > 0) {
                // Bytes already on disk count toward both totals. For example, 1000 existing bytes
                // plus a contentLength of 3000 give curTotalSize 4000, and after 1000 more bytes
                // the percent is 50.00.
                total = file.length();
                curTotalSize += total;
            }
            // 获取到服务器返回的文件流
            is = responseBody.byteStream();
            // Opened in append mode so the new bytes extend the partial file instead of replacing
            // it.
            os = new BufferedOutputStream(new FileOutputStream(file, true));
            // 循环读取流文件
            while (!Thread.currentThread().isInterrupted() && (length = is.read(data)) != -1) {
                os.write(data, 0, length);  // 写如文件
                total += length;    // 设置读取到的进度
                if (curTotalSize > 0) {
                    percent = total * 1.0 / curTotalSize * 100.0;
                    // Progress is sent only when the percent has risen by more than 0.01 points
                    // since the last report, so small reads do not flood the main thread with
                    // messages.
                    if (percent - temp > 0.01) {
                        // The percent text has two decimals and uses the default locale, so its
                        // decimal separator follows the device settings.
                        sendProgress(total, curTotalSize, String.format(Locale.getDefault(), "%.2f%%", percent));
                        temp = percent;
                    }
                }
            }
            os.flush();
            // sendMessage drops this when the thread is interrupted, so a download that leaves the
            // loop because of an interrupt reports neither success nor error.
            sendSuccess(new RsNetworkResponse(filePath.getBytes()));
        } catch (Exception e) {
            sendError(e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Static nested, so it holds only the explicit owner reference; each message goes back to that
     * task's dispatchMessage on the Looper given at construction.
     */
    public static class ProgressHandler extends Handler {

        public final DownloadTask owner;

        public ProgressHandler(DownloadTask task, Looper looper) {
            super(looper);
            this.owner = task;
        }

        @Override
        public void handleMessage(Message msg) {
            owner.dispatchMessage(msg);
        }
    }

}
