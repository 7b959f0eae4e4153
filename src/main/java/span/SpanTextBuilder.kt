/*
 * Accumulates text in one SpannableStringBuilder. Each addText call appends a piece and, when
 * given a style block, applies that block's colour and spans to just that piece's range. build
 * returns the same live builder, so later additions still change it.
 */
package span

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/**
 * Builds styled text piece by piece: each piece may carry a colour and any other spans.
 */
class SpanTextBuilder {
    private val builder = SpannableStringBuilder()

    /** The style of one piece. */
    class Style {
        var foregroundColor: Int? = null
        val spans = ArrayList<Any>()

        // These three methods set the same colour field, so whichever runs last decides the
        // colour.
        fun setColor(color: Int) { foregroundColor = color }
        fun setTextColor(color: Int) { foregroundColor = color }
        fun textColor(color: Int) { foregroundColor = color }
        fun setSpan(span: Any) { spans.add(span) }
        fun addSpan(span: Any) { spans.add(span) }
        fun setSpans(vararg all: Any) { spans.addAll(all) }
    }

    @JvmOverloads
    fun addText(text: CharSequence?, style: (Style.() -> Unit)? = null): SpanTextBuilder {
        // The piece's range runs from the old length to the new one. For example, after "ab",
        // adding "cd" styles positions 2 to 4. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later
        // out of that range.
        val start = builder.length
        builder.append(text ?: "")
        if (style != null) {
            val s = Style().apply(style)
            s.foregroundColor?.let { s.spans.add(0, ForegroundColorSpan(it)) }
            // Each span object should be new for every piece, because setting a span that is
            // already attached moves it to this range.
            for (span in s.spans) builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return this
    }

    @JvmOverloads
    fun appendText(text: CharSequence?, style: (Style.() -> Unit)? = null): SpanTextBuilder = addText(text, style)

    /** The piece, then a line break. */
    @JvmOverloads
    fun addTextLn(text: CharSequence?, style: (Style.() -> Unit)? = null): SpanTextBuilder = addText(text, style).addText("\n")

    fun append(text: CharSequence?): SpanTextBuilder = addText(text)

    fun build(): SpannableStringBuilder = builder
}
