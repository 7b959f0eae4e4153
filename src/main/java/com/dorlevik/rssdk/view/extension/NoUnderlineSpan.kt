/*
 * Text span that draws its range without an underline, overriding UnderlineSpan.
 */
package com.dorlevik.rssdk.view.extension

import android.text.TextPaint
import android.text.style.UnderlineSpan

/**
 *功能：去除下划线
 */
class NoUnderlineSpan : UnderlineSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
