/*
 * Checks how the request layer resolves URLs and delivers errors, against a stub server that each
 * test starts before it runs and stops after. One test prepares a builder with a relative path and
 * expects the server's base URL in front of it, while resolveUrl leaves an absolute URL unchanged.
 * The other tests post through postRequest and read back whichever of onSuccess or onError answers
 * first, then assert on the error's status code, message and type.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import com.dorlevik.http.error.RsConnectionError;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.AppRun;
import app.download.request.HttpRequest;
import app.http.HttpCallback;
import stubserver.StubServer;

/** The layer's rules: relative paths go to the chosen server, a failing answer reaches onError. */
@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest {
    private StubServer server;

    @Before
    public void setUp() {
        // A fresh server for each test gives each test its own URL, and prepareRequest is expected
        // to pick that URL up as the chosen server.
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void relativePathsGoToTheChosenServerAndAbsoluteOnesStay() {
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=login");
        RequestHelper.prepareRequest(RuntimeEnvironment.getApplication(), builder);
        assertEquals(server.url() + "/DorlevikPlatform/MobileInterface/ios.mb?method=login", builder.getUrl());
        assertEquals("http://other.example/a.mob", RequestHelper.resolveUrl("http://other.example/a.mob"));
    }

    private RsHttpError post(String path) {
        // Both answers are held in atomics because the callback may run on another thread. The
        // wait below ends when either one is set, and a success leaves the returned error null.
        AtomicReference<RsHttpError> error = new AtomicReference<>();
        AtomicReference<String> answer = new AtomicReference<>();
        RequestHelper.postRequest(RuntimeEnvironment.getApplication(), new HttpRequest.RequestBuilder(path), new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                answer.set(result);
            }

            @Override
            public void onError(RsHttpError e) {
                error.set(e);
            }
        });
        AppRun.waitFor(() -> error.get() != null || answer.get() != null);
        return error.get();
    }

    @Test
    public void failingAnswersReachOnError() {
        RsHttpError refused = post("/DorlevikPlatform/MobileInterface/ios.mb?method=noSuchMethod");
        // A method the server refuses comes back with status -1 and a message that names the
        // method.
        assertEquals(-1, refused.statusCode);
        assertTrue(refused.msgStr.contains("noSuchMethod"));

        RsHttpError missing = post("/DorlevikPlatform/nothing-here");
        // An unknown path is reported as the connection-error subtype, which carries the HTTP
        // status.
        assertTrue(missing instanceof RsConnectionError);
        assertEquals(404, missing.statusCode);
    }

    @Test
    public void aUrlWithAHostAndNoPathReachesTheServer() {
        // A bare host with no path must still be posted rather than rejected, so the server gets
        // to answer for the empty path.
        RsHttpError answer = post(server.url()); // e.g. http://127.0.0.1:PORT
        assertEquals(answer.msgStr, 404, answer.statusCode); // the stand-in's "no such path /"
    }
}
