// Thin layer under the shrunk OkHttp names that app.http calls (jc.*); it hands each call on to
// okhttp3 from Maven Central. Only the members the app calls are here.
package jc;

import java.io.IOException;

/** Interceptor. */
public interface t_2 {
    a0_2 a(a_2 chain) throws IOException;

    /** Interceptor.Chain */
    class a_2 {
        final okhttp3.Interceptor.Chain chain;

        a_2(okhttp3.Interceptor.Chain chain) {
            this.chain = chain;
        }

        /** request */
        public y_2 e() {
            return new y_2(chain.request());
        }

        /** proceed */
        public a0_2 c(y_2 request) throws IOException {
            return new a0_2(chain.proceed(request.request));
        }
    }
}
