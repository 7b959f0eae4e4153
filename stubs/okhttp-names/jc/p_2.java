// Thin layer under the shrunk OkHttp names that app.http calls (jc.*); it hands each call on to
// okhttp3 from Maven Central. Only the members the app calls are here.
package jc;

/** FormBody. */
public class p_2 extends z_2 {
    p_2(okhttp3.FormBody body) {
        super(body);
    }

    /** FormBody.Builder */
    public static class a_2 {
        final okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();

        /** add */
        public a_2 a(String name, String value) {
            builder.add(name, value);
            return this;
        }

        public p_2 b() {
            return new p_2(builder.build());
        }
    }
}
