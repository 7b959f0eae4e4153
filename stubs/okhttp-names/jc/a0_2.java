// Thin layer under the shrunk OkHttp names that app.http calls (jc.*); it hands each call on to
// okhttp3 from Maven Central. Only the members the app calls are here.
package jc;

import java.util.List;
import java.util.Map;

/** Response. */
public class a0_2 {
    final okhttp3.Response response;

    a0_2(okhttp3.Response response) {
        this.response = response;
    }

    /** isSuccessful */
    public boolean o() {
        return response.isSuccessful();
    }

    /** code */
    public int d() {
        return response.code();
    }

    /** message */
    public String q() {
        return response.message();
    }

    /** body */
    public b0_2 a() {
        return new b0_2(response.body());
    }

    /** headers as a multimap */
    public Headers l() {
        return new Headers(response.headers());
    }

    /** header */
    public String f(String name) {
        return response.header(name);
    }

    /** request */
    public y_2 y() {
        return new y_2(response.request());
    }

    public static class Headers {
        final okhttp3.Headers headers;

        Headers(okhttp3.Headers headers) {
            this.headers = headers;
        }

        /** toMultimap */
        public Map<String, List<String>> h() {
            return headers.toMultimap();
        }
    }
}
