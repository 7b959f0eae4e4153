/*
 * Copies four R.string ids used by the image selector, keeping each R field's name, so the
 * selector's code looks its texts up here.
 */
package res;

import com.dorlevik.speconsultation.R;

/** String resource ids of the image selector. */
public final class Strings {
    public static final int image_nodata = R.string.image_nodata;
    public static final int permission_rationale_gallery = R.string.permission_rationale_gallery;
    public static final int mis_action_button_string = R.string.mis_action_button_string;
    public static final int mis_action_done = R.string.mis_action_done;
}
