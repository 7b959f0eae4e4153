// Thin layer under the shrunk OkHttp names that app.http calls (jc.*); it hands each call on to
// okhttp3 from Maven Central. Only the members the app calls are here.
package jc;

import java.io.IOException;
import java.io.InputStream;

/** ResponseBody. */
public class b0_2 {
    final okhttp3.ResponseBody body;

    b0_2(okhttp3.ResponseBody body) {
        this.body = body;
    }

    /** byteStream */
    public InputStream a() {
        return body.byteStream();
    }

    /** bytes */
    public byte[] c() throws IOException {
        return body.bytes();
    }

    /** contentLength */
    public long d() {
        return body.contentLength();
    }
}
