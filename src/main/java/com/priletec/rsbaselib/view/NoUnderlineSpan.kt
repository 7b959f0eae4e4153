/*
 * Subclasses UnderlineSpan but clears the paint's underline flag, so the covered text draws
 * without one.
 */
package com.priletec.rsbaselib.view

import android.text.TextPaint
import android.text.style.UnderlineSpan

class NoUnderlineSpan: UnderlineSpan() {

    override fun updateDrawState( ds: TextPaint) {

        ds. isUnderlineText = false;

    }

}
