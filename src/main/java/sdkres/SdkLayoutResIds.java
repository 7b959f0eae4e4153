/*
 * Copies the date picker item layout id from R for the sdk views.
 */
package sdkres;

import com.dorlevik.speconsultation.R;

/** Layout resource ids of the sdk views. */
public final class SdkLayoutResIds {
    public static final int date_timepicker_item_layout = R.layout.date_timepicker_item_layout;
}
