/*
 * Gives R.color.base_blue a name in this package, so callers can refer to it here.
 */
package res;

import com.dorlevik.speconsultation.R;

/** Colour resource ids of the scroll bar. */
public final class Colors {
    public static final int base_blue = R.color.base_blue;
}
