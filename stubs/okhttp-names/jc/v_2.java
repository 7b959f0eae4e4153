// Thin layer under the shrunk OkHttp names that app.http calls (jc.*); it hands each call on to
// okhttp3 from Maven Central. Only the members the app calls are here.
package jc;

/** MultipartBody. */
public class v_2 extends z_2 {
    /** MultipartBody.FORM */
    public static final u_2 j = new u_2(okhttp3.MultipartBody.FORM);

    v_2(okhttp3.MultipartBody body) {
        super(body);
    }

    /** MultipartBody.Builder */
    public static class a_2 {
        final okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();

        /** setType */
        public a_2 e(u_2 type) {
            builder.setType(type.type);
            return this;
        }

        /** addFormDataPart (text) */
        public a_2 a(String name, String value) {
            builder.addFormDataPart(name, value);
            return this;
        }

        /** addFormDataPart (file) */
        public a_2 b(String name, String fileName, z_2 body) {
            builder.addFormDataPart(name, fileName, body.body);
            return this;
        }

        public v_2 d() {
            return new v_2(builder.build());
        }
    }
}
