/*
 * Exercises ImagePicker and the image selector it opens, over a content provider registered under
 * the media authority that holds a single table of file rows. Each test writes photos as real 8x8
 * PNG files, each with a matching row. It then opens the selector through the picker and builds
 * the selector from the started intent. It taps grid positions and feeds the selector's result
 * back to the host activity, so that the picker's callback fills picked. Grid position 0 is the
 * camera tile and the newest photo sits at 1. Further tests cover the preview fragment, returning
 * from an edit, and backing out while a blocking cursor holds the scan.
 */
package com.dorlevik.mobilefieldwork.ui.media;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.TableProvider;
import com.dorlevik.rssdk.ui.imageselector.RsImageSelectorActivity;
import com.dorlevik.rssdk.ui.imageselector.bean.RsImage;
import com.dorlevik.speconsultation.R;
import app.util2.ImagePicker;
import kotlin.Pair;

/** Pick images from the gallery through ImagePicker: the MediaStore rows list, the picked paths come back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePickerTest {
    /** The device's MediaStore: one table of files, queried as the picker's loader asks. */
    public static class MediaStoreStandIn extends TableProvider {
        /**
         * The columns cover what photo inserts, plus the size, duration, bucket and orientation
         * fields that the picker's loader can ask for.
         */
        public MediaStoreStandIn() {
            super("files", "_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, width INTEGER,"
                    + " height INTEGER, duration INTEGER, _size INTEGER, bucket_display_name TEXT, _display_name TEXT,"
                    + " bucket_id INTEGER, date_added INTEGER, orientation INTEGER, media_type INTEGER");
        }
    }

    /**
     * Set by the picker's result callback: the first value is the integer the picker reports and
     * the second is the picked images. pick waits until it is non-null, and each test starts with
     * a new, empty reference.
     */
    private final AtomicReference<Pair<Integer, ArrayList<RsImage>>> picked = new AtomicReference<>();
    /**
     * A bare FragmentActivity that acts as the picker's owner and receives the selector's result.
     */
    private FragmentActivity host;

    @Before
    public void setUp() {
        // Registered under the media authority so that content-resolver calls on MediaStore URIs
        // reach this table.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppRun.forgetFileProviderRoots();
    }

    /** A photo file and its MediaStore row; later photos are newer. */
    private String photo(String name, long added) throws Exception {
        // A real image file is written so that decoding and compression have content to work on.
        // The date_added value orders the grid newest first.
        File f = new File(host.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, f.getPath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        row.put(MediaStore.MediaColumns.SIZE, f.length());
        row.put(MediaStore.MediaColumns.DATE_ADDED, added);
        row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        // Inserted at the external files URI, which resolves to the provider registered in setUp.
        host.getContentResolver().insert(MediaStore.Files.getContentUri("external"), row);
        return f.getPath();
    }

    /** Opens the gallery, taps the grid rows given (0 is the camera tile), keeps originals or not and commits. */
    private void pick(ImagePicker picker, boolean originals, int... rows) {
        ShadowActivity.IntentForResult started = open(picker);
        Activity selector = Robolectric.buildActivity(RsImageSelectorActivity.class, started.intent).setup().get();
        RecyclerView grid = grid(selector);
        // Each tap hits the row's select indicator, not the thumbnail; tapping the thumbnail opens
        // the preview instead.
        for (int row : rows) {
            grid.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rs_image_selector_item_indicator).performClick();
        }
        // Tapping the compress checkbox keeps the originals; if it is left untouched, the pick
        // compresses.
        if (originals) {
            selector.findViewById(R.id.rs_image_selector_compress_checkbox).performClick();
        }
        selector.findViewById(R.id.rs_image_selector_commit_btn).performClick();
        // The selector's result code and intent are handed to the host by hand, because the two
        // activities were built separately.
        Shadows.shadowOf(host).receiveResult(started.intent, Shadows.shadowOf(selector).getResultCode(),
                Shadows.shadowOf(selector).getResultIntent());
        AppRun.waitFor(() -> picked.get() != null);
    }

    /** Opens the gallery as the picker's owner does. */
    private ShadowActivity.IntentForResult open(ImagePicker picker) {
        // The callback must be set before the gallery opens so that the result lands in picked.
        picker.setResultCallback(picked::set);
        picker.openGallery();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(host).getNextStartedActivityForResult();
        assertEquals(RsImageSelectorActivity.class.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    /** The selector's grid once both photos are in (row 0 is the camera tile). */
    private static RecyclerView grid(Activity selector) {
        RecyclerView grid = selector.findViewById(R.id.rs_image_selector_recyclerview);
        // Three items are the camera tile plus two photos, and position 2 must be laid out so that
        // taps find a view holder. This helper therefore only suits tests that insert exactly two
        // photos.
        AppRun.waitFor(() -> grid.getAdapter().getItemCount() == 3 && grid.findViewHolderForAdapterPosition(2) != null);
        return grid;
    }

    private static List<String> paths(List<RsImage> images) {
        List<String> out = new ArrayList<>();
        for (RsImage image : images) {
            out.add(image.getPath());
        }
        return out;
    }

    @Test
    public void thePickedImagesComeBackWithTheirPaths() throws Exception {
        String older = photo("older.png", 1000);
        String newer = photo("newer.png", 2000);
        pick(new ImagePicker(host), true, 1, 2);
        assertEquals(18, (int) picked.get().getFirst());
        // Rows 1 and 2 are the newer and then the older photo, so the paths come back in grid
        // order. Originals were kept, so these are the source paths.
        assertEquals(Arrays.asList(newer, older), paths(picked.get().getSecond()));
    }

    @Test
    public void noMoreThanTheMaximumArePicked() throws Exception {
        photo("older.png", 1000);
        String newer = photo("newer.png", 2000);
        ImagePicker picker = new ImagePicker(host);
        // With a maximum of 1, the second tap adds nothing, so only the first, newer photo comes
        // back.
        picker.setMaxCount(1);
        pick(picker, true, 1, 2);
        assertEquals(Arrays.asList(newer), paths(picked.get().getSecond()));
    }

    /** The default pick compresses; a MediaStore row without width and height is compressed unscaled. */
    @Test
    public void aPhotoWithoutSizeIsCompressedWhenPicked() throws Exception {
        photo("older.png", 1000);
        photo("newer.png", 2000);
        // Passing false leaves the default compression on, and only row 1, the newer photo, is
        // picked.
        pick(new ImagePicker(host), false, 1);
        String sent = picked.get().getSecond().get(0).getPath();
        // The compressed copy lands in the external cache's ImageSelector folder under the same
        // file name.
        assertEquals(new File(host.getExternalCacheDir(), "ImageSelector/newer.png").getPath(), sent);
        // A width of 8 shows the image was not scaled, because its row has no width or height.
        assertEquals(8, android.graphics.BitmapFactory.decodeFile(sent).getWidth());
    }

    /** A tapped thumbnail opens the preview with room for the photo under its title bar, and its edit and 原图 labelled. */
    @Test
    public void aTappedThumbnailIsPreviewed() throws Exception {
        photo("older.png", 1000);
        photo("newer.png", 2000);
        FragmentActivity selector = Robolectric.buildActivity(RsImageSelectorActivity.class, open(new ImagePicker(host)).intent).setup().get();
        // Tapping the thumbnail itself, not its indicator, opens the preview at that photo.
        grid(selector).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The condition is always true; the call is made only for what waitFor does before
        // returning, so that the preview's pending work can run.
        AppRun.waitFor(() -> true);
        // The preview is a child fragment of the selector's first fragment and is found by its
        // tag.
        androidx.fragment.app.Fragment preview = selector.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("RsImagePhotoFragment");
        android.view.View pager = preview.getView().findViewById(R.id.rs_image_photo_content_vp);
        // The title shows position and count: the first of two photos.
        assertEquals("1/2", ((android.widget.TextView) preview.getView().findViewById(R.id.rs_image_photo_title_tv)).getText().toString());
        // A pager taller than 200 shows it was laid out with room under the title bar rather than
        // collapsed.
        org.junit.Assert.assertTrue(pager.isShown() && pager.getHeight() > 200);
        assertEquals("编辑", ((android.widget.TextView) preview.getView().findViewById(R.id.rs_image_photo_edit_tv)).getText().toString());
        assertEquals("原图", ((android.widget.TextView) preview.getView().findViewById(R.id.rs_image_photo_compress_checkbox)).getText().toString());
    }

    /** Editing the last photo from its preview, with the camera tile shown, comes back to the grid. */
    @Test
    public void theLastPhotoEditedInThePreviewComesBackToTheGrid() throws Exception {
        photo("older.png", 1000);
        photo("newer.png", 2000);
        FragmentActivity selector = Robolectric.buildActivity(RsImageSelectorActivity.class, open(new ImagePicker(host)).intent).setup().get();
        RecyclerView grid = grid(selector);
        // Position 2 is the last, older photo, and the camera tile at 0 shifts every photo's grid
        // position up by one.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        AppRun.waitFor(() -> true);
        selector.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentByTag("RsImagePhotoFragment")
                .getView().findViewById(R.id.rs_image_photo_edit_tv).performClick();
        ShadowActivity.IntentForResult edit = Shadows.shadowOf(selector).getNextStartedActivityForResult();
        // The edit screen is told where to save, and the test writes a JPEG to that path as the
        // edited image.
        String saved = edit.intent.getStringExtra("IMAGE_EDIT_SAVE_PATH");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The edit result returns the same save path to the selector.
        Shadows.shadowOf(selector).receiveResult(edit.intent, Activity.RESULT_OK, new android.content.Intent().putExtra("IMAGE_EDIT_SAVE_PATH", saved));
        // After the edit returns, the grid still holds the camera tile and both photos.
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    /** The device's MediaStore, whose cursor holds the picker's scan at its first row until the test lets it go on. */
    public static class SlowMediaStore extends MediaStoreStandIn {
        /**
         * Counted down by the first getLong call, which tells the test the scan is under way.
         */
        static final CountDownLatch reading = new CountDownLatch(1);
        /**
         * Released by the test so that blocked getLong calls can continue.
         */
        static final CountDownLatch goOn = new CountDownLatch(1);

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return new CursorWrapper(super.query(uri, projection, selection, args, sort)) {
                @Override
                public long getLong(int column) {
                    // Every getLong call waits here, and once goOn reaches zero the later calls
                    // pass straight through.
                    reading.countDown();
                    try {
                        goOn.await();
                    } catch (InterruptedException e) {
                        // The interruption is rethrown unchecked because getLong cannot throw a
                        // checked exception.
                        throw new IllegalStateException(e);
                    }
                    return super.getLong(column);
                }
            };
        }
    }

    /** Backing out of the picker while it still scans the photos ends the scan without a crash. */
    @Test
    public void closingThePickerWhileItScansThePhotosDoesNotCrash() throws Exception {
        // Registers the blocking provider under the same media authority that setUp used.
        Robolectric.setupContentProvider(SlowMediaStore.class, "media");
        photo("older.png", 1000);
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Uncaught exceptions from any thread are collected in crashes, and the previous handler
        // is restored in finally.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            ActivityController<RsImageSelectorActivity> selector =
                    Robolectric.buildActivity(RsImageSelectorActivity.class, open(new ImagePicker(host)).intent).setup();
            // Waits until the scan is blocked inside the cursor, then closes and destroys the
            // selector while the scan is still held.
            AppRun.waitFor(() -> SlowMediaStore.reading.getCount() == 0);
            selector.get().onBackPressed();
            selector.pause().stop().destroy();
            // The scan resumes only now, after the selector has been destroyed.
            SlowMediaStore.goOn.countDown();
            // Gives the resumed scan thread time to finish and post whatever it posts.
            Thread.sleep(1000);
            AppRun.waitFor(() -> true);
            // Compared with an empty list so that a failure prints the exceptions collected.
            assertEquals(new ArrayList<Throwable>(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
