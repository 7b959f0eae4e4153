/*
 * Maps HTTP status codes and request exceptions to the RsHttpError subtypes used by the networking
 * layer. create sorts status codes into subtypes by range. fromThrowable picks a subtype from the
 * exception's class, checked in order, then tests the message for a closed socket, with a plain
 * RsHttpError as the fallback.
 */
package httperror;

import com.dorlevik.http.error.RsConnectionError;
import com.dorlevik.http.error.RsHttpCanceledError;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.http.error.RsServerError;
import com.dorlevik.http.error.RsTimeoutError;

import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 框架内HttpError转化
 */
public class HttpErrorFactory {

    public static RsHttpError create(String msg, int resultCode) {
        RsHttpError httpError;
        // Ranges are inclusive: 404 gives RsConnectionError and 503 gives RsServerError. Codes
        // such as 200, 302 or 600 fall through to the base RsHttpError.
        if (resultCode >= 400 && resultCode <= 499) {
            httpError = new RsConnectionError(msg, resultCode);
        } else if (resultCode >= 500 && resultCode <= 599) {
            httpError = new RsServerError(msg, resultCode);
        } else {
            httpError = new RsHttpError(msg, resultCode);
        }
        return httpError;
    }

    public static RsHttpError fromThrowable(Throwable t) {
        RsHttpError RsError;
        if (t instanceof ConnectException) {
            RsError = new RsConnectionError(t);
        } else if (t instanceof ProtocolException) {
            RsError = new RsConnectionError(t);
        } else if (t instanceof SSLHandshakeException) {
            RsError = new RsHttpError(t);
        } else if (t instanceof ConnectTimeoutException) {
            RsError = new RsTimeoutError(t);
        } else if (t instanceof SocketTimeoutException) {
            RsError = new RsTimeoutError(t);
        } else if (t instanceof UnknownHostException) {
            RsError = new RsServerError(t);
        } else if ("Socket is closed".equalsIgnoreCase(t.getLocalizedMessage())) {
            RsError = new RsHttpCanceledError(t);
        } else {
            RsError = new RsHttpError(t);
        }
        return RsError;
    }
}
