/*
 * Exposes one R.drawable id under the same name for the image selector's code.
 */
package res;

import com.dorlevik.speconsultation.R;

/** Drawable resource ids of the image selector. */
public final class Drawables {
    public static final int selector_image_photo_selected_item_bg = R.drawable.selector_image_photo_selected_item_bg;
}
