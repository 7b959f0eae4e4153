/*
 * Three no-op lambdas shaped like a TextWatcher's after-change and text-change callbacks, usable
 * as empty default handlers.
 */
package com.priletec.rsbaselib.view

import android.text.Editable

val addTextChangedListenerClosure1: (editable: Editable?) -> Unit = {}

val addTextChangedListenerClosure2: (charSequence: CharSequence, start: Int, before: Int, count: Int) -> Unit = { _, _, _, _ -> }

val addTextChangedListenerClosure3: (charSequence: CharSequence, start: Int, before: Int, count: Int) -> Unit = { _, _, _, _ -> }
