// Thin layer under the shrunk OkHttp names that app.http calls (jc.*); it hands each call on to
// okhttp3 from Maven Central. Only the members the app calls are here.
package jc;

/** HttpUrl. */
public class s_2 {
    final okhttp3.HttpUrl url;

    s_2(okhttp3.HttpUrl url) {
        this.url = url;
    }

    /** resolve: null when the link does not make a well-formed URL. */
    public s_2 B(String link) {
        okhttp3.HttpUrl resolved = url.resolve(link);
        return resolved == null ? null : new s_2(resolved);
    }
}
