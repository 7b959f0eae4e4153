/*
 * Names the mipmap backgrounds for selected and unselected images, copied from R.mipmap so callers
 * need not import R.
 */
package res;

import com.dorlevik.speconsultation.R;

/** Image (mipmap) resource ids of the image selector. */
public final class Images {
    public static final int rs_image_selector_selected_bg = R.mipmap.rs_image_selector_selected_bg;
    public static final int rs_image_selector_unselected_bg = R.mipmap.rs_image_selector_unselected_bg;
}
