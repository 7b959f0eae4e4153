// Thin layer under the shrunk OkHttp names that app.http calls (jc.*); it hands each call on to
// okhttp3 from Maven Central. Only the members the app calls are here.
package jc;

import java.io.File;

/** RequestBody. */
public class z_2 {
    final okhttp3.RequestBody body;

    z_2(okhttp3.RequestBody body) {
        this.body = body;
    }

    /** create from a file */
    public static z_2 c(u_2 type, File file) {
        return new z_2(okhttp3.RequestBody.create(file, type.type));
    }

    /** create from text */
    public static z_2 d(u_2 type, String content) {
        return new z_2(okhttp3.RequestBody.create(content, type.type));
    }
}
