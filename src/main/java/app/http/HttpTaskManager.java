/*
 * Builds and runs OkHttp requests from HttpRequest descriptions and delivers the results to
 * callbacks on the main thread. The three entry points share one pattern. Each checks the url with
 * baseUrl, builds the request with headers and a per-request timeout derived from the shared
 * client, registers the Call under the request's tag via putCall, then enqueues it. putCall
 * cancels any earlier call with the same tag, and each completion path drops the tag again;
 * download bodies are written by TaskExecutor, and the dispatch methods post every final result
 * through mainHandler.
 */
package app.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.http.impl.RsNetworkResponse;

import httperror.HttpErrorFactory;

import app.download.request.HttpRequest;
import app.download.request.RequestExecutor;
import app.download.request.ResponseCallback;
import app.download.request.SimpleCallback;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpTaskManager implements RequestExecutor {

    /**
     * Created lazily by getInstance with double-checked locking on LOCK.
     */
    public static HttpTaskManager instance;
    /**
     * A zero-length array used as a monitor object in getInstance.
     */
    public static final int[] LOCK = new int[0];

    /**
     * Maps a request tag to its running Call so deliver can cancel it. It is also locked as a
     * monitor, so putCall's cancel-then-put runs as one step against both removeCall variants.
     */
    public final Map<String, Call> calls = new ConcurrentHashMap<>();
    public Handler mainHandler;
    public OkHttpClient client;
    public TaskExecutor executor;

    public HttpTaskManager() {
        // Redirects are turned off here and handled by RedirectInterceptor instead; each send
        // method replaces these 10-second timeouts through newBuilder.
        client = new OkHttpClient.Builder()
                .followRedirects(false)
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .writeTimeout(10000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new RedirectInterceptor())
                .build();
        // Used by the dispatch methods to run callbacks on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
        executor = new TaskExecutor();
    }

    public static HttpTaskManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new HttpTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取拼接参数后的Url
     *
     * @param url    原始Url
     * @param params 参数集合
     * @return String
     */
    public static String appendParams(String url, Map<String, String> params) {
        // A null or empty map returns the url unchanged.
        if (params == null || params.size() == 0) {
            return url;
        }

        StringBuffer param = new StringBuffer(url);
        if (param.toString().contains("?")) {
            param.append("&");
        } else {
            param.append("?");
        }
        try {
            for (String key : params.keySet()) {
                String value = params.get(key);
                // Null or empty values are skipped entirely, so their keys do not appear in the
                // query.
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                param.append(URLEncoder.encode(key, "UTF-8")).append("=").append(URLEncoder.encode(params.get(key), "UTF-8")).append("&");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = param.toString();
        return result.substring(0, result.length() - 1);
    }

    /**
     * 取消请求
     *
     * @param tag 请求标签
     */
    @Override
    public void deliver(Object tag) {
        // Cancels the registered call for the tag and unregisters it; a tag with no entry is a
        // no-op. OkHttp then reports the cancelled call through onFailure, where the conditional
        // removeCall finds the tag already gone.
        if (calls.containsKey(tag)) {
            calls.get(tag).cancel();
            removeCall((String) tag);
        }
    }

    /**
     * 断点下载请求
     *
     * @param httpRequest 参数构造
     * @param path        保存路径
     * @param callback    结果回调
     */
    @Override
    public void send(final HttpRequest httpRequest, String path, final ResponseCallback callback) {
        // Validation failures are reported synchronously on the calling thread as onError followed
        // by onFinish, and no call is registered.
        String baseUrl;
        try {
            baseUrl = baseUrl(httpRequest.getUrl());
        } catch (RsHttpError error) {
            callback.onError(error);
            callback.onFinish();
            return;
        }
        if (TextUtils.isEmpty(baseUrl)) {
            callback.onError(new RsHttpError("Url is illegal."));
            callback.onFinish();
            return;
        }
        if (TextUtils.isEmpty(path)) {
            callback.onError(new RsHttpError("savePath is illegal."));
            callback.onFinish();
            return;
        }
        String url = httpRequest.getUrl();

        final File localFile;

        File fileLoader = new File(path);
        if (fileLoader.isDirectory()) {
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            localFile = new File(path, fileName);
        } else {
            localFile = fileLoader;
        }

        // startsPoint is the resume offset; a value of -1 or 0 sends no Range header, so a missing
        // or empty file downloads from the start.
        long startsPoint = -1L;
        if (localFile.exists()) {
            startsPoint = localFile.length();
        }
        final String savePath = localFile.getAbsolutePath();

        Request.Builder builder = new Request.Builder().url(url);   // 添加URL地址
        if (startsPoint > 0) {
            // Asks the server for the remainder only: a 1024-byte partial file sends bytes=1024-,
            // and DownloadTask appends what arrives to that file.
            builder.header("Range", "bytes=" + startsPoint + "-");
        }
        Map<String, ArrayList<String>> multiHeaders = httpRequest.getMultiParams();
        // 设置请求头
        if (multiHeaders.size() > 0) {
            List<String> valueArr;
            for (String key : multiHeaders.keySet()) {
                valueArr = multiHeaders.get(key);
                if (valueArr == null || valueArr.size() == 0) {
                    continue;
                }
                // Several values for one header name are joined with ';' into a single header,
                // e.g. [a, b] becomes a;b; null or empty lists add nothing.
                StringBuilder valueBuf = new StringBuilder();
                for (String value : valueArr) {
                    valueBuf.append(value).append(";");
                }
                builder.addHeader(key, valueBuf.substring(0, valueBuf.length() - 1));
            }
        }
        long timeout = httpRequest.getTimeout();
        // Timeouts below 10000 ms, including an unset 0, are raised to 60000 ms; e.g. 5000 becomes
        // 60000 while 15000 is kept.
        if (timeout < 10000) {   // 如果没有设置过时间，那么就直接默认1分钟
            timeout = 60000;
        }
        // newBuilder derives a client that keeps the shared client's interceptor, redirect
        // setting, connection pool and dispatcher, but uses this request's timeouts.
        final Call call = client.newBuilder().connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build()
                .newCall(builder.build());
        // The request's cookie value is the cancellation tag; if it is empty, putCall skips it and
        // the call cannot be cancelled through deliver.
        final String tag = httpRequest.getCookie();
        putCall(tag, call);
        // DownloadCallback keeps the call registered until its body has been written to savePath.
        call.enqueue(new DownloadCallback(this, tag, httpRequest, callback, savePath));
    }

    /**
     * 异步MultiPartBody的Post请求
     *
     * @param httpRequest 参数构造
     * @param callback    回调
     */
    @Override
    public void sendAsync(final HttpRequest httpRequest, final ResponseCallback callback) {
        String baseUrl;
        try {
            baseUrl = baseUrl(httpRequest.getUrl());
        } catch (RsHttpError error) {
            callback.onError(error);
            callback.onFinish();
            return;
        }
        if (TextUtils.isEmpty(baseUrl)) {
            callback.onError(new RsHttpError("Url is illegal."));
            callback.onFinish();
            return;
        }
        Request.Builder builder = new Request.Builder();
        String url = httpRequest.getUrl();  // 添加URL地址

        MultipartBody.Builder multiBuilder = new MultipartBody.Builder();
        multiBuilder.setType(MultipartBody.FORM);
        // 封装表单参数
        if (httpRequest.getHeaders() != null && httpRequest.getHeaders().size() > 0) {
            for (String key : httpRequest.getHeaders().keySet()) {
                multiBuilder.addFormDataPart(key, httpRequest.getHeaders().get(key));
            }
        }
        // 设置File对象
        if (httpRequest.getFiles() != null && httpRequest.getFiles().size() > 0) {
            RequestBody body;
            for (HttpRequest.FormFile formFile : httpRequest.getFiles()) {
                // Each file is sent with the generic binary media type, under its field name and
                // file name.
                body = RequestBody.create(formFile.file,
                        MediaType.get("application/octet-stream"));
                multiBuilder.addFormDataPart(formFile.name, formFile.fileName, body);
            }
        }

        Map<String, ArrayList<String>> multiHeaders = httpRequest.getMultiParams();
        // 设置请求头
        if (multiHeaders.size() > 0) {
            List<String> valueArr;
            for (String key : multiHeaders.keySet()) {
                valueArr = multiHeaders.get(key);
                if (valueArr == null || valueArr.size() == 0) {
                    continue;
                }
                StringBuilder valueBuf = new StringBuilder();
                for (String value : valueArr) {
                    valueBuf.append(value).append(";");
                }
                builder.addHeader(key, valueBuf.substring(0, valueBuf.length() - 1));
            }
        }
        // Only non-empty values reach the query string, while the multipart parts above include
        // every entry.
        url = appendParams(url, httpRequest.getHeaders());
        Request request = builder
                .url(url)
                .post(multiBuilder.build())
                .build();

        long timeout = httpRequest.getTimeout();
        if (timeout < 10000) {   // 如果没有设置过时间，那么就直接默认1分钟
            timeout = 60000;
        }
        final Call call = this.client.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build()
                .newCall(request);
        final String tag = httpRequest.getCookie();
        putCall(tag, call);
        // This multipart post reports through the download dispatchers because its callback is a
        // ResponseCallback.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // The call is unregistered before dispatching, unless a newer call already holds
                // the tag.
                removeCall(tag, call);
                RsHttpError error = HttpErrorFactory.fromThrowable(e);
                error.setHttpRequest(httpRequest);
                dispatchDownloadError(error, callback);
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // The tag is removed unconditionally as soon as a response arrives, before the
                // body is read.
                removeCall(tag);
                if (response.isSuccessful()) {
                    try {
                        // The body is read fully into memory on OkHttp's callback thread; a
                        // failure while reading it is dispatched as an error instead.
                        RsNetworkResponse networkResponse = new RsNetworkResponse(response.code(),
                                response.body().bytes(), response.headers().toMultimap());
                        networkResponse.setHttpRequest(httpRequest);

                        dispatchDownloadResponse(networkResponse, callback);
                    } catch (Exception e) {
                        RsHttpError error = HttpErrorFactory.fromThrowable(e);
                        error.setHttpRequest(httpRequest);
                        dispatchDownloadError(error, callback);
                    }
                } else {
                    RsHttpError error = HttpErrorFactory.create(response.message(), response.code());
                    error.setHttpRequest(httpRequest);
                    dispatchDownloadError(error, callback);
                }
            }
        });
    }

    /**
     * Http请求
     *
     * @param httpRequest 参数构造
     * @param callback    结果回调
     */
    @Override
    public void sendSimple(final HttpRequest httpRequest, final SimpleCallback callback) {
        String baseUrl;
        try {
            baseUrl = baseUrl(httpRequest.getUrl());
        } catch (RsHttpError error) {
            callback.onError(error);
            callback.onFinish();
            return;
        }
        if (TextUtils.isEmpty(baseUrl)) {
            callback.onError(new RsHttpError("Url is illegal."));
            callback.onFinish();
            return;
        }
        Request.Builder builder = new Request.Builder();
        String url = httpRequest.getUrl();  // 添加URL地址
        // getRetryCount selects the request shape: 0 sends a GET with the params in the query, 8
        // sends a JSON post, and any other value sends a form post.
        if (httpRequest.getRetryCount() == 0) {    // GET请求
            url = appendParams(url, httpRequest.getHeaders());
            builder.url(url);
        } else {    // POST请求
            if (8 == httpRequest.getRetryCount()) {
                RequestBody body;
                JSONObject jsonObject = new JSONObject();
                // 封装POST参数
                if (httpRequest.getHeaders() != null && httpRequest.getHeaders().size() > 0) {
                    for (String key : httpRequest.getHeaders().keySet()) {
                        try {
                            // putOpt skips null values, and a rejected entry is only logged, so
                            // the JSON body is built from the remaining keys.
                            jsonObject.putOpt(key, httpRequest.getHeaders().get(key));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // When getMethod is set, it is parsed as the media type for the JSON text;
                // otherwise the text is sent as UTF-8 application/json.
                if (TextUtils.isEmpty(httpRequest.getMethod())) {
                    //默认application/json
                    body = RequestBody.create(jsonObject.toString(), MediaType.get("application/json; charset=utf-8"));
                } else {
                    body = RequestBody.create(jsonObject.toString(), MediaType.get(httpRequest.getMethod()));
                }
                builder.url(url).post(body);
            } else {
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                // 封装POST参数
                if (httpRequest.getHeaders() != null && httpRequest.getHeaders().size() > 0) {
                    for (String key : httpRequest.getHeaders().keySet()) {
                        // Every entry is added to the form body; unlike appendParams, empty values
                        // are not skipped.
                        bodyBuilder.add(key, httpRequest.getHeaders().get(key));
                    }
                }
                FormBody body = bodyBuilder.build();
                builder.url(url).post(body);
            }
        }

        Map<String, ArrayList<String>> multiHeaders = httpRequest.getMultiParams();
        // 设置请求头
        if (multiHeaders.size() > 0) {
            List<String> valueArr;
            for (String key : multiHeaders.keySet()) {
                valueArr = multiHeaders.get(key);
                if (valueArr == null || valueArr.size() == 0) {
                    continue;
                }
                StringBuilder valueBuf = new StringBuilder();
                for (String value : valueArr) {
                    valueBuf.append(value).append(";");
                }
                builder.addHeader(key, valueBuf.substring(0, valueBuf.length() - 1));
            }
        }
        long timeout = httpRequest.getTimeout();
        // Simple requests use a lower threshold: below 2000 ms, including 0, the timeout becomes
        // 10000 ms, so 1500 becomes 10000 while 3000 is kept.
        if (timeout < 2000) {   // 如果没有设置过时间，那么就直接默认10秒
            timeout = 10000;
        }
        final Call call = this.client.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build()
                .newCall(builder.build());
        final String tag = httpRequest.getCookie();
        putCall(tag, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                removeCall(tag, call);
                RsHttpError error = HttpErrorFactory.fromThrowable(e);
                error.setHttpRequest(httpRequest);
                dispatchError(error, callback);
            }

            @Override
            public void onResponse(Call call, final Response response) {
                removeCall(tag);
                if (response.isSuccessful()) {
                    try {
                        RsNetworkResponse networkResponse = new RsNetworkResponse(response.code(),
                                response.body().bytes(), response.headers().toMultimap());
                        networkResponse.setHttpRequest(httpRequest);

                        dispatchResponse(networkResponse, callback);
                    } catch (Exception e) {
                        RsHttpError error = HttpErrorFactory.fromThrowable(e);
                        error.setHttpRequest(httpRequest);
                        dispatchError(error, callback);
                    }
                } else {
                    RsHttpError error = HttpErrorFactory.create(response.message(), response.code());
                    error.setHttpRequest(httpRequest);
                    dispatchError(error, callback);
                }
            }
        });
    }

    /**
     * 提取Url的域名部分
     *
     * @param url 请求Url
     * @return String 排除路径和参数部分的Url
     */
    public final String baseUrl(String url) throws RsHttpError {
        // end stays 0 until a slash is found or the url length is taken, so 0 signals failure
        // below.
        int pos, end = 0;

        // Rejects any url that does not begin with a syntactically valid scheme and colon before
        // the other checks run.
        int schemeEnd = findSchemeEnd(url, 0, url.length());
        if (-1 == schemeEnd) {
            throw new RsHttpError("Without an HTTP scheme");
        }
        // The scheme must be http or https in any letter case; pos is the index just past the
        // colon, 6 for https:.
        if (url.regionMatches(true, 0, "https:", 0, 6)) {
            pos = "https:".length();
        } else if (url.regionMatches(true, 0, "http:", 0, 5)) {
            pos = "http:".length();
        } else {
            throw new RsHttpError("Not an HTTP scheme");
        }
        // 域名之后第一个斜杠的下标
        int stop = pos + "//".length() + 1;
        // The scan starts past "//" plus one host character, so the slash found is the first one
        // after the host; a url with a host and no path ends at its length.
        for (int i = stop; i < url.length(); i++) {
            if (url.charAt(i) == '/') {
                end = i;
                break;
            }
        }
        if (end == 0 && stop <= url.length()) {
            end = url.length();
        }
        if (end == 0 || end > url.length()) {
            throw new RsHttpError("Url is illegal.");
        }
        return String.format("%s/", url.substring(0, end));
    }

    /**
     * 移除请求容器内的请求
     *
     * @param tag 请求标签
     */
    public final void removeCall(String tag) {
        // putCall never stores an empty or null tag, so there is nothing to remove.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        synchronized (calls) {
            calls.remove(tag);
        }
    }

    /**
     * Compares by identity and removes the entry only when the tag still maps to this exact call,
     * so a newer call registered under the same tag is kept.
     */
    public final void removeCall(String tag, Call call) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        synchronized (calls) {
            if (calls.get(tag) == call) {
                calls.remove(tag);
            }
        }
    }

    /**
     * 设置请求任务
     *
     * @param tag  请求标签
     * @param call 请求实体
     */
    public final void putCall(String tag, Call call) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        synchronized (calls) {
            // Cancels and unregisters any earlier call with the same tag before storing the new
            // one, so a tag maps to one call at a time; the nested lock taken in removeCall is
            // re-entrant.
            deliver(tag);
            calls.put(tag, call);
        }
    }

    /**
     * 检测Url协议，返回协议名后冒号的下标，没有则返回-1
     *
     * @param input 待检测的Url
     * @param pos   起始下标
     * @param limit 结束下标
     * @return 冒号的下标或-1
     */
    public final int findSchemeEnd(String input, int pos, int limit) {
        if (limit - pos < 2) return -1;

        char c0 = input.charAt(pos);
        if ((c0 < 'a' || c0 > 'z') && (c0 < 'A' || c0 > 'Z')) return -1;

        for (int i = pos + 1; i < limit; i++) {
            char c = input.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '+' || c == '-' || c == '.') {
                continue;
            }
            // The first character outside the scheme set decides: a colon ends the scheme, and
            // anything else means there is no scheme.
            if (c != ':') return -1;

            return i;
        }
        return -1;
    }

    /**
     * 主线程下载请求错误回调
     *
     * @param error    错误
     * @param callback 回调
     */
    public final void dispatchDownloadError(final RsHttpError error, final ResponseCallback callback) {
        // Runs the callback on the main thread with onError then onFinish; a null callback drops
        // the result.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(error);
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * 主线程下载请求成功回调
     *
     * @param response 回调对象
     * @param callback 回调
     */
    public final void dispatchDownloadResponse(final RsNetworkResponse response, final ResponseCallback callback) {
        // Same order as the error path: onSuccess, then onFinish, on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(response);
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * 主线程请求错误回调
     *
     * @param error    错误
     * @param callback 回调
     */
    public final void dispatchError(final RsHttpError error, final SimpleCallback callback) {
        // Counterparts of the download dispatchers for SimpleCallback, called from sendSimple's
        // callbacks.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(error);
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * 主线程请求成功回调
     *
     * @param response 回调对象
     * @param callback 回调
     */
    public final void dispatchResponse(final RsNetworkResponse response, final SimpleCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(response);
                    callback.onFinish();
                }
            }
        });
    }

}
