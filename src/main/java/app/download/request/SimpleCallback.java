/*
 * Callback for sendSimple: success with the network response, error, and a final onFinish, without
 * progress.
 */
package app.download.request;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.http.impl.RsNetworkResponse;

public interface SimpleCallback {
	public void onSuccess(RsNetworkResponse response);

	public void onError(RsHttpError error);

	public void onFinish();
}
