// Thin layer under the shrunk OkHttp names that app.http calls (jc.*); it hands each call on to
// okhttp3 from Maven Central. Only the members the app calls are here.
package jc;

import java.util.concurrent.TimeUnit;

/** OkHttpClient. */
public class w_2 {
    final okhttp3.OkHttpClient client;

    w_2(okhttp3.OkHttpClient client) {
        this.client = client;
    }

    /** newBuilder */
    public b_2 r() {
        return new b_2(client.newBuilder());
    }

    /** newCall */
    public d_2 s(y_2 request) {
        return new d_2(client.newCall(request.request));
    }

    /** OkHttpClient.Builder */
    public static class b_2 {
        final okhttp3.OkHttpClient.Builder builder;

        public b_2() {
            this(new okhttp3.OkHttpClient.Builder());
        }

        b_2(okhttp3.OkHttpClient.Builder builder) {
            this.builder = builder;
        }

        /** followRedirects */
        public b_2 d(boolean follow) {
            builder.followRedirects(follow);
            return this;
        }

        /** connectTimeout */
        public b_2 c(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        /** readTimeout */
        public b_2 e(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        /** writeTimeout */
        public b_2 f(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        /** addInterceptor */
        public b_2 a(t_2 interceptor) {
            builder.addInterceptor(chain -> interceptor.a(new t_2.a_2(chain)).response);
            return this;
        }

        public w_2 b() {
            return new w_2(builder.build());
        }
    }
}
