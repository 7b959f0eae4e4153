/*
 * Opens IMGEditActivity the way the image picker does, with a 40 by 20 PNG source and a save path,
 * and checks the file written when done is tapped. open writes the source and builds the intent;
 * done taps done, checks the result code and the echoed save path, then decodes the saved file.
 * Native graphics mode makes the bitmaps really encode, decode and transform, so the sizes checked
 * are true ones.
 */
package com.dorlevik.mobilefieldwork.ui.media;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import com.dorlevik.rssdk.ui.imageedit.IMGEditActivity;
import com.dorlevik.rssdk.view.cropimage.CropImageActivity;
import com.dorlevik.speconsultation.R;

/** The image edit screen as the picker opens it: rotate or crop, then done writes the file it was given. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditTest {
    /**
     * Both the source and the saved file live in the application's files dir, at the same paths in
     * every test.
     */
    private final File dir = RuntimeEnvironment.getApplication().getFilesDir();
    private final File saved = new File(dir, "edited.jpg");

    private IMGEditActivity open() throws Exception {
        File source = new File(dir, "wide.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The editor reads the source as a file Uri and the destination as a plain path string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMGEditActivity.class)
                .putExtra("IMAGE_EDIT_URI", Uri.fromFile(source)).putExtra("IMAGE_EDIT_SAVE_PATH", saved.getPath());
        return Robolectric.buildActivity(IMGEditActivity.class, intent).setup().get();
    }

    private Bitmap done(IMGEditActivity edit) {
        edit.findViewById(R.id.img_edit_done_tv).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(edit).getResultCode());
        assertEquals(saved.getPath(), Shadows.shadowOf(edit).getResultIntent().getStringExtra("IMAGE_EDIT_SAVE_PATH"));
        // Decoding from disk proves the file was written, not only that a result was set.
        return BitmapFactory.decodeFile(saved.getPath());
    }

    @Test
    public void rotatedImageIsWrittenToTheSavePath() throws Exception {
        IMGEditActivity edit = open();
        edit.findViewById(R.id.img_edit_rotate_tv).performClick();
        Bitmap written = done(edit);
        // One rotation swaps the sides: 40 wide by 20 high becomes 20 wide by 40 high.
        assertEquals(20, written.getWidth());
        assertEquals(40, written.getHeight());
    }

    @Test
    public void croppedImageIsSquare() throws Exception {
        IMGEditActivity edit = open();
        edit.findViewById(R.id.img_edit_crop_tv).performClick();
        // Cropping runs in its own activity started for result; the test builds it from that
        // intent and passes its result back by hand.
        ShadowActivity.IntentForResult started = Shadows.shadowOf(edit).getNextStartedActivityForResult();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, started.intent).setup().get();
        crop.findViewById(R.id.crop_image_done_tv).performClick();
        Shadows.shadowOf(edit).receiveResult(started.intent, Shadows.shadowOf(crop).getResultCode(), Shadows.shadowOf(crop).getResultIntent());
        Bitmap written = done(edit);
        // The default square crop fits the 20-pixel side of the 40 by 20 source, giving 20 by 20.
        assertEquals(20, written.getWidth());
        assertEquals(20, written.getHeight());
    }
}
