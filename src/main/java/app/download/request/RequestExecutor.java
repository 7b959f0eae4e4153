/*
 * Contract for sending an HttpRequest three ways, each with its own callback type, plus deliver by
 * tag.
 */
package app.download.request;

public interface RequestExecutor {
	public void send(HttpRequest request, String tag, ResponseCallback logic);

	public void sendAsync(HttpRequest request, ResponseCallback logic);

	public void sendSimple(HttpRequest request, SimpleCallback logic);

	public void deliver(Object tag);
}
