/*
 * Only onSuccess has no default; every other method forwards toward an empty method.
 */
package callback;

import com.dorlevik.http.error.RsHttpError;

/**
 * A file download's progress and end: the saved file's path, or the error. The callers' other
 * forms (two-number progress, onError, a Throwable, onFinish/onComplete) hand on to each other,
 * so an implementer overrides whichever form it uses.
 */
public interface DownloadCallback {
    /**
     * The percent string is dropped here.
     */
    default void onProgress(long current, long total, String percent) {
        onProgress(current, total);
    }

    default void onProgress(long current, long total) {
    }

    void onSuccess(String filePath);

    default void onFailure(RsHttpError error) {
        onError(error);
    }

    /**
     * Trace: onFailure(RsHttpError) calls onError(RsHttpError), then onFailure(Throwable), then
     * onError(Throwable), which does nothing. Overriding onError(Throwable) therefore catches
     * every failure form.
     */
    default void onError(RsHttpError error) {
        onFailure((Throwable) error);
    }

    default void onFailure(Throwable error) {
        onError(error);
    }

    default void onError(Throwable error) {
    }

    /** After success or failure. */
    default void onFinish() {
        onComplete();
    }

    default void onComplete() {
    }
}
