/*
 * Holds the two dialog style ids from R.style, each under the same name it has in R.
 */
package res;

import com.dorlevik.speconsultation.R;

/** Style ids of the image photo dialog and the image text dialog. */
public final class Styles {
    public static final int RSTransparentDialog = R.style.RSTransparentDialog;
    public static final int ImageTextDialog = R.style.ImageTextDialog;
}
