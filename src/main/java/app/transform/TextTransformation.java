/*
 * Contract for turning source text into the text a view shows.
 */
package app.transform;

import android.view.View;

public interface TextTransformation {
    public CharSequence getTransformation(CharSequence source, View view);
}
