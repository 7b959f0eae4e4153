// Thin layer under the shrunk OkHttp names that app.http calls (jc.*); it hands each call on to
// okhttp3 from Maven Central. Only the members the app calls are here.
package jc;

import java.io.IOException;

/** Call. */
public class d_2 {
    final okhttp3.Call call;

    d_2(okhttp3.Call call) {
        this.call = call;
    }

    /** enqueue */
    public void a(final e_2 callback) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call c, IOException e) {
                callback.a(d_2.this, e);
            }

            @Override
            public void onResponse(okhttp3.Call c, okhttp3.Response response) {
                callback.b(d_2.this, new a0_2(response));
            }
        });
    }

    public void cancel() {
        call.cancel();
    }
}
