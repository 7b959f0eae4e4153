/*
 * Collects the R.dimen ids the image selector reads, so its code names them through one class
 * rather than through R.
 */
package res;

import com.dorlevik.speconsultation.R;

/** Dimension resource ids of the image selector. */
public final class Dimens {
    public static final int rs_dp2 = R.dimen.rs_dp2;
    public static final int rs_img_photo_selected_size = R.dimen.rs_img_photo_selected_size;
    public static final int rs_small = R.dimen.rs_small;
}
