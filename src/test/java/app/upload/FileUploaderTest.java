package app.upload;

import static org.junit.Assert.assertArrayEquals;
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
import callback.DownloadCallback;
import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.module.fileupload.FileUploadBean;
import app.download.RequestHelper;
import app.download.request.HttpRequest;
import stubserver.StubServer;

/** Upload files to the stand-in and download one back; a missing file stops the batch. */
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
        File f = new File(context.getFilesDir(), name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    @Test
    public void uploadedFilesDownloadBackWithEqualBytes() throws Exception {
        File a = file("a.txt", "第一份");
        File b = file("b.txt", "second file");
        uploader().uploadFileList(Arrays.asList(a.getPath(), b.getPath()));
        AppRun.waitFor(() -> outcome.get() != null);
        FileUploadBean bean = (FileUploadBean) outcome.get();
        String[] urls = bean.hrefUrl.split(",");
        assertEquals(2, urls.length);
        assertEquals("a.txt,b.txt", bean.fileName);

        File saved = new File(context.getCacheDir(), "back.txt");
        AtomicReference<String> path = new AtomicReference<>();
        RequestHelper.downloadFile(context, new HttpRequest.RequestBuilder(urls[1]), saved.getPath(), new DownloadCallback() {
            @Override
            public void onSuccess(String filePath) {
                path.set(filePath);
            }
        });
        AppRun.waitFor(() -> path.get() != null);
        assertArrayEquals(Files.readAllBytes(b.toPath()), Files.readAllBytes(new File(path.get()).toPath()));
    }

    @Test
    public void aMissingFileFailsTheBatchAtItsPosition() throws Exception {
        File a = file("a.txt", "x");
        uploader().uploadFileList(Arrays.asList(a.getPath(), new File(context.getFilesDir(), "gone.txt").getPath()));
        AppRun.waitFor(() -> outcome.get() != null);
        assertEquals(1, outcome.get());
    }
}
