/*
 * Gives ResponseCallback an empty onProgress so subclasses implement only the rest.
 */
package app.download.request;

public abstract class HttpCallbackAdapter implements ResponseCallback {

	@Override
	public void onProgress(long current, long total,String percent) {

	}
}
