// Thin layer under the shrunk OkHttp names that app.http calls (jc.*); it hands each call on to
// okhttp3 from Maven Central. Only the members the app calls are here.
package jc;

/** MediaType. */
public class u_2 {
    final okhttp3.MediaType type;

    u_2(okhttp3.MediaType type) {
        this.type = type;
    }

    /** get / parse */
    public static u_2 d(String type) {
        return new u_2(okhttp3.MediaType.get(type));
    }
}
