/*
 * Starts WqbPhotoBrowserActivity with a list of photo paths and two further extras, then checks
 * the ways of leaving it: the save button, back, and a tap on the photo after a delete. Each test
 * writes small PNGs to the app's files dir and reads the remaining list back from the activity's
 * result intent under EXTRA_DATA. Native graphics mode lets the pages decode real bitmaps, so the
 * shown view gets a drawable.
 */
package com.dorlevik.mobilefieldwork.ui.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import com.dorlevik.mobilefieldwork.ui.WqbPhotoBrowserActivity;
import com.dorlevik.speconsultation.R;
import app.util2.IntentExtras;

/** Preview photos as IntentNavigator.previewPhotosAt starts it: the pages show, delete returns the rest. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoBrowserTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private String photo(String name) throws Exception {
        File f = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    private WqbPhotoBrowserActivity open(ArrayList<String> photos) {
        Intent intent = new Intent(context, WqbPhotoBrowserActivity.class)
                .putExtra(IntentExtras.EXTRA_DATA, photos).putExtra("extra_data1", 1).putExtra("extra_data2", true);
        ActivityController<WqbPhotoBrowserActivity> c = Robolectric.buildActivity(WqbPhotoBrowserActivity.class, intent);
        return c.setup().get();
    }

    @Test
    public void previewShowsThePickedPhotoAndDeleteReturnsTheRest() throws Exception {
        String a = photo("a.png"), b = photo("b.png");
        WqbPhotoBrowserActivity activity = open(new ArrayList<>(Arrays.asList(a, b)));
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Page 1 is b, so the delete that follows removes b and leaves a.
        assertEquals(1, pager.getCurrentItem());
        ImageView shown = activity.findViewById(R.id.rt_photo_browser_photo_view);
        // A non-null drawable shows that the page's image was loaded into the view.
        assertTrue(shown.getDrawable() != null);

        activity.findViewById(R.id.photo_browser_del_btn).performClick();
        // Save finishes with RESULT_OK and the list without the deleted photo.
        activity.findViewById(R.id.photo_browser_save_btn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList(a), Shadows.shadowOf(activity).getResultIntent().getStringArrayListExtra(IntentExtras.EXTRA_DATA));
    }

    /** Back, or a tap on the photo, leaves as 退出 does: the caller gets the list without the deleted photo. */
    @Test
    public void backAfterADeleteReturnsTheRest() throws Exception {
        com.dorlevik.mobilefieldwork.AppRun.forgetFileProviderRoots();
        String a = photo("a.png"), b = photo("b.png");
        WqbPhotoBrowserActivity activity = open(new ArrayList<>(Arrays.asList(a, b)));
        activity.findViewById(R.id.photo_browser_del_btn).performClick();
        // Back must finish with the shortened list, just as save does.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList(a), Shadows.shadowOf(activity).getResultIntent().getStringArrayListExtra(IntentExtras.EXTRA_DATA));

        // A new activity with both photos again, because the first one has finished.
        activity = open(new ArrayList<>(Arrays.asList(a, b)));
        activity.findViewById(R.id.photo_browser_del_btn).performClick();
        // Runs the work the delete left queued on the main looper before the photo is tapped.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // A tap on the photo must leave the same way as back, returning only a.
        activity.findViewById(R.id.rt_photo_browser_photo_view).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList(a), Shadows.shadowOf(activity).getResultIntent().getStringArrayListExtra(IntentExtras.EXTRA_DATA));
    }
}
