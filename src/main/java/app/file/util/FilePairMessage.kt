/*
 * Builds a "source -> target: reason" message, dropping the arrow or the reason part when it is
 * null.
 */
package app.file.util

import java.io.File

/** 两路径操作的错误消息模板。 */
internal fun describeFilePair(
    source: File,
    target: File?,
    reason: String?,
): String = buildString {
    append(source.toString())
    if (target != null) append(" -> $target")
    if (reason != null) append(": $reason")
}
