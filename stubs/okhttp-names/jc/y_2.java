// Thin layer under the shrunk OkHttp names that app.http calls (jc.*); it hands each call on to
// okhttp3 from Maven Central. Only the members the app calls are here.
package jc;

/** Request. */
public class y_2 {
    final okhttp3.Request request;

    y_2(okhttp3.Request request) {
        this.request = request;
    }

    /** newBuilder */
    public a_2 g() {
        return new a_2(request.newBuilder());
    }

    /** url */
    public s_2 h() {
        return new s_2(request.url());
    }

    /** Request.Builder */
    public static class a_2 {
        final okhttp3.Request.Builder builder;

        public a_2() {
            this(new okhttp3.Request.Builder());
        }

        a_2(okhttp3.Request.Builder builder) {
            this.builder = builder;
        }

        /** url */
        public a_2 h(String url) {
            builder.url(url);
            return this;
        }

        /** url */
        public a_2 i(s_2 url) {
            builder.url(url.url);
            return this;
        }

        /** header (replaces) */
        public a_2 c(String name, String value) {
            builder.header(name, value);
            return this;
        }

        /** addHeader */
        public a_2 a(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        /** post */
        public a_2 f(z_2 body) {
            builder.post(body.body);
            return this;
        }

        public y_2 b() {
            return new y_2(builder.build());
        }
    }
}
