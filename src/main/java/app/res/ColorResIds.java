/*
 * Holds three colour resource ids copied from the generated R class, to be resolved through
 * resources at run time.
 */
package app.res;

import com.dorlevik.speconsultation.R;

/** Colour resource ids of the calendar views. */
public final class ColorResIds {
    public static final int default_gray_dark = R.color.default_gray_dark;
    public static final int default_gray_light = R.color.default_gray_light;
    public static final int rs_white = R.color.rs_white;
}
