/*
 * Immutable pair of editor text and colour. isEmpty relies on TextUtils, so both a null text and a
 * zero-length text count as empty.
 */
package imageedit;

import android.text.TextUtils;

/** A text item of the image editor: its text and colour. */
public class IMGText {
    private final String text;
    private final int color;

    public IMGText(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(text);
    }
}
