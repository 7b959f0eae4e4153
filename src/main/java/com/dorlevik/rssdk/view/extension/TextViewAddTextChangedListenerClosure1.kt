/*
 * Singleton function of an Editable; invoking it does nothing.
 */
package com.dorlevik.rssdk.view.extension

import android.text.Editable

/**
 * 功能：Exts
 */
internal object TextViewAddTextChangedListenerClosure1 : (Editable?) -> Unit {
    override fun invoke(p1: Editable?) {
    }
}
