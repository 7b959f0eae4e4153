/*
 * Singleton function with the same four-argument shape, also empty.
 */
package com.dorlevik.rssdk.view.extension

/**
 * 功能：Exts
 */
internal object TextViewAddTextChangedListenerClosure3 : (CharSequence?, Int, Int, Int) -> Unit {
    override fun invoke(p1: CharSequence?, p2: Int, p3: Int, p4: Int) {
    }
}
