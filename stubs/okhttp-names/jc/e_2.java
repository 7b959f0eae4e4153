// Thin layer under the shrunk OkHttp names that app.http calls (jc.*); it hands each call on to
// okhttp3 from Maven Central. Only the members the app calls are here.
package jc;

import java.io.IOException;

/** Callback: a = onFailure, b = onResponse. */
public interface e_2 {
    void a(d_2 call, IOException e);

    void b(d_2 call, a0_2 response);
}
