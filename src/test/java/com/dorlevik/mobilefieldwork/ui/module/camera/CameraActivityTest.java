/*
 * Drives CameraActivity under Robolectric, with PictureCamera standing in for
 * android.hardware.Camera so that every shutter tap yields the same 40x30 JPEG. Each test builds
 * the activity with the target folder's path in the "extra_data1" extra. It then taps the shutter
 * image and waits for the thumbnail ImageView to get a drawable, which marks the end of the save.
 * The first test reads the saved file's bounds to check it was turned a quarter turn. The second
 * taps twice and checks that only one file lands.
 */
package com.dorlevik.mobilefieldwork.ui.module.camera;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.speconsultation.R;

/** The shutter button saves the camera's picture turned upright into the given folder and shows its thumbnail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraActivityTest.PictureCamera.class)
public class CameraActivityTest {
    /** The device camera: its shutter hands over a 40x30 JPEG, landscape as sensors give it, and stops the preview till it starts again. */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        /**
         * True between a takePicture and the next startPreview; a second shot in that span throws,
         * which is how the double-tap test would catch a second capture.
         */
        private boolean shot;

        @Implementation
        protected void startPreview() {
            shot = false;
            super.startPreview();
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            if (shot) throw new RuntimeException("takePicture failed");
            shot = true;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The blank bitmap is wider than tall, so an upright save has to swap its sides to
            // 30x40.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            // The JPEG bytes go straight to the jpeg callback; the shutter and raw callbacks are
            // never called.
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    @Test
    public void shutterSavesTheUprightPhotoAndShowsItsThumbnail() {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shots");
        // The activity writes its pictures into the folder named by "extra_data1".
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                new Intent().putExtra("extra_data1", dir.getAbsolutePath())).setup().get();
        ImageView thumbnail = camera.findViewById(R.id.camera_pic_preview_img);

        camera.findViewById(R.id.camera_take_pic_img).performClick();
        // The thumbnail getting a drawable signals that the save has finished, so the listing
        // below sees the written file.
        AppRun.waitFor(() -> thumbnail.getDrawable() != null);

        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        // With inJustDecodeBounds, decodeFile fills only outWidth and outHeight and decodes no
        // pixels; width 30 and height 40 show the 40x30 picture was rotated.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), size);
        assertEquals(30, size.outWidth);
        assertEquals(40, size.outHeight);
    }

    @Test
    public void aSecondTapWhileSavingTakesNoSecondPicture() {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shots");
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                new Intent().putExtra("extra_data1", dir.getAbsolutePath())).setup().get();
        ImageView thumbnail = camera.findViewById(R.id.camera_pic_preview_img);

        camera.findViewById(R.id.camera_take_pic_img).performClick();
        // The second click comes before the save finishes; if it reached takePicture again,
        // PictureCamera would throw because the preview was not restarted in between.
        camera.findViewById(R.id.camera_take_pic_img).performClick();
        AppRun.waitFor(() -> thumbnail.getDrawable() != null);
        // Exactly one file means the second tap took no picture.
        assertEquals(1, dir.listFiles().length);
    }
}
