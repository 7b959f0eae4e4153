/*
 * Starts a StubServer per test and uploads a two-file batch: the first file exists and the second
 * does not. The test expects onFileUploadFailure with 1, the position where the batch stopped.
 * outcome records whichever callback fired, a FileUploadBean on success or the Integer on failure,
 * so the wait ends either way and the assertion tells the two cases apart.
 */
package app.upload;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import android.content.Context;
import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.module.fileupload.FileUploadBean;
import stubserver.StubServer;

/** A missing file stops FileUploader's batch at its position (the screens' tests upload files and download them back). */
@RunWith(RobolectricTestRunner.class)
public class FileUploaderTest {
    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    private final AtomicReference<Object> outcome = new AtomicReference<>();

    @Before
    public void setUp() {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private FileUploader uploader() {
        return new FileUploader(context, new FileUploader.UploadListener() {
            @Override
            public void onFileUploadSuccess(FileUploadBean bean) {
                outcome.set(bean);
            }

            @Override
            public void onFileUploadFailure(int done) {
                outcome.set(done);
            }
        });
    }

    private File file(String name, String text) throws Exception {
        // Files live in the app's files directory, which is where the uploader is asked to read
        // them.
        File f = new File(context.getFilesDir(), name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    @Test
    public void aMissingFileFailsTheBatchAtItsPosition() throws Exception {
        File a = file("a.txt", "x");
        // gone.txt is only a path that is never written, so it is missing when the uploader
        // reaches it.
        uploader().uploadFileList(Arrays.asList(a.getPath(), new File(context.getFilesDir(), "gone.txt").getPath()));
        AppRun.waitFor(() -> outcome.get() != null);
        // The 1 is boxed to an Integer, so a FileUploadBean here, meaning the whole batch
        // succeeded, fails the assertion.
        assertEquals(1, outcome.get());
    }
}
