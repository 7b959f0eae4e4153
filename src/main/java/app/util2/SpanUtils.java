/*
 * Each append records where the builder ended, adds the text, then spans only that new stretch;
 * appendLine adds a newline after that, and the other names pass straight to append.
 */
package app.util2;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Appends text to a SpannableStringBuilder, each piece with its own spans.
 */
public class SpanUtils {
    public static SpannableStringBuilder append(SpannableStringBuilder builder, CharSequence text, Object... spans) {
        // The start is read before the append, so the spans cover only the new text: after "ab",
        // appending "cd" spans 2 to 4.
        int start = builder.length();
        builder.append(text);
        // With no spans, the text is added plain.
        for (Object span : spans) {
            // EXCLUSIVE_EXCLUSIVE keeps text added later at either edge out of the span, so the
            // next piece does not take on this piece's style.
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public static SpannableStringBuilder appendLine(SpannableStringBuilder builder, CharSequence text, Object... spans) {
        append(builder, text, spans);
        // The newline goes in after the spans are set, so it carries none of them.
        return builder.append('\n');
    }

    public static SpannableStringBuilder appendSpan(SpannableStringBuilder builder, CharSequence text, Object... spans) {
        return append(builder, text, spans);
    }

    public static SpannableStringBuilder appendText(SpannableStringBuilder builder, CharSequence text, Object... spans) {
        return append(builder, text, spans);
    }

    public static SpannableStringBuilder appendWithSpan(SpannableStringBuilder builder, CharSequence text, Object... spans) {
        return append(builder, text, spans);
    }

    public static SpannableStringBuilder appendWithSpans(SpannableStringBuilder builder, CharSequence text, Object... spans) {
        return append(builder, text, spans);
    }
}
