/*
 * Process-wide front for a RequestExecutor: getInstance creates one RequestManager on first use,
 * and each send variant forwards to the stored executor, turning any exception it throws into
 * onError followed by onFinish on the caller's callback.
 */
package app.download.request;

import android.content.Context;

import app.http.HttpTaskManager;

import com.dorlevik.http.error.RsHttpError;

public class RequestManager implements RequestExecutor {
	public static final int[] LOCK = new int[0];
	public static RequestManager instance;
	public static RequestExecutor executor;

	public static RequestManager getInstance(Context context) {
		return getOrCreate(context, HttpTaskManager.getInstance());
	}

	/**
	 * Double-checked creation under LOCK; once an instance exists the executor argument is
	 * ignored, so the first caller's choice stays in effect.
	 */
	public static RequestManager getOrCreate(Context context, RequestExecutor executor) {
		if (instance == null) {
			synchronized (LOCK) {
				if (instance == null) {
					instance = new RequestManager(context, executor);
				}
			}
		}
		return instance;
	}

	public RequestManager(Context context, RequestExecutor requestExecutor) {
		super();
		if (requestExecutor == null) {
			requestExecutor = HttpTaskManager.getInstance();
		}
		// executor is static, so constructing a manager replaces the executor for every instance.
		executor = requestExecutor;
	}

	@Override
	public void send(
			HttpRequest request,
			final String tag,
			final ResponseCallback logic
	) {
		// 发起连接请求
		try {
			executor.send(request, tag, logic);
		} catch (Exception e) {
			logic.onError(new RsHttpError(e));
			logic.onFinish();
		}
	}

	@Override
	public void sendAsync(HttpRequest request, ResponseCallback logic) {
		try {
			executor.sendAsync(request, logic);
		} catch (Exception e) {
			logic.onError(new RsHttpError(e));
			logic.onFinish();
		}
	}

	@Override
	public void sendSimple(HttpRequest request, SimpleCallback logic) {
		try {
			executor.sendSimple(request, logic);
		} catch (Exception e) {
			logic.onError(new RsHttpError(e));
			logic.onFinish();
		}
	}

	@Override
	public void deliver(Object tag) {
		// No catch here: an exception from deliver reaches the caller.
		executor.deliver(tag);
	}
}
