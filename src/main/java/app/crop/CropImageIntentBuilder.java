/*
 * Assembles an Intent that opens CropImageActivity. The constructor stores the source Uri as the
 * intent data and the target Uri as the "output" extra. Optional calls such as withSquareAspect
 * add more extras, and toIntent or start set the activity class last.
 */
package app.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorlevik.rssdk.view.cropimage.CropImageActivity;

/*
 * 类描述：crop的intent构造器
 */
public class CropImageIntentBuilder {
    /**
     * Reads back the same "output" key that the constructor writes.
     */
    public static Uri getOutputUri(Intent intent) {
        return intent.getParcelableExtra("output");
    }

    public static CropImageIntentBuilder create(Uri inputUri, Uri outputUri) {
        return new CropImageIntentBuilder(inputUri, outputUri);
    }

    public Intent intent;

    public CropImageIntentBuilder(Uri inputUri, Uri outputUri) {
        intent = new Intent();
        // CropImage options
        intent.setData(inputUri);
        intent.putExtra("output", outputUri);
    }

    /*
     * 指定比例1:1
     */
    public CropImageIntentBuilder withSquareAspect() {
        intent.putExtra("aspect_x", 1);
        intent.putExtra("aspect_y", 1);
        return this;
    }

    public Intent toIntent(Context context) {
        intent.setClass(context, CropImageActivity.class);
        return intent;
    }

    public void start(Activity activity) {
        // Results started this way return with request code 6709, which the caller's
        // onActivityResult must match.
        startForResult(activity, 6709);
    }

    public void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(toIntent(activity), requestCode);
    }
}
