/*
 * Copies the date picker item text view id from R for the sdk views.
 */
package sdkres;

import com.dorlevik.speconsultation.R;

/** View ids of the sdk views. */
public final class SdkViewResIds {
    public static final int date_timepicker_item_text = R.id.date_timepicker_item_text;
}
