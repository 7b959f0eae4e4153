/*
 * Upper-cases text for display with the locale captured at construction once setAllCaps(true) is
 * called; until then allCaps is false and text passes through unchanged.
 */
package app.transform;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import java.util.Locale;

/**
 * 文本大写转换。
 */
public class AllCapsTransformation implements AllCapsSettable {

    public Locale locale;

    public boolean allCaps;

    public AllCapsTransformation(Context context) {
        Resources resources = context.getResources();
        // The locale is read once, so later configuration changes don't affect this instance.
        locale = resources.getConfiguration().locale;

    }

    @Override
    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        if (allCaps) {
            if (source != null) {
                // The result is a plain String, so styling spans on the source are dropped.
                String toUpperString = source.toString().toUpperCase(
                        locale);
                source = toUpperString;
            } else {
                source = null;
            }
        }
        return source;
    }
}
