package callback;

import com.dorlevik.http.error.RsHttpError;

/**
 * A file download's progress and end: the saved file's path, or the error.
 */
public interface DownloadCallback {
    void onProgress(long current, long total, String percent);

    void onSuccess(String filePath);

    void onFailure(RsHttpError error);
}
