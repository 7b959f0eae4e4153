/*
 * Names the rs_blue colour id for the sdk views, copied from R.
 */
package sdkres;

import com.dorlevik.speconsultation.R;

/** Colour resource ids of the sdk views. */
public final class SdkColorResIds {
    public static final int rs_blue = R.color.rs_blue;
}
