/*
 * Turns simulated bold on or off through the label's Paint, then invalidates it so the change is
 * redrawn; setBoldText only forwards to setBold.
 */
package textstyle;

import android.widget.TextView;

/**
 * Bold or regular text on a label.
 */
public class TextStyleHelper {
    public static void setBold(TextView textView, boolean bold) {
        textView.getPaint().setFakeBoldText(bold);
        textView.invalidate();
    }

    public static void setBoldText(TextView textView, boolean bold) {
        setBold(textView, bold);
    }
}
