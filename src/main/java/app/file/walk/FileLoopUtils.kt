/*
 * Provides helpers for a tree walk over PathNode chains. One reads a file's key, and the other
 * checks whether a node repeats an ancestor so the walk can stop at link loops.
 */
package app.file.walk

import java.io.IOException
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.Path
import java.nio.file.attribute.BasicFileAttributes

/** 判断当前节点是否与任一祖先属于同一文件，防止没有 fileKey 时的循环。 */
internal fun PathNode.isInAncestry(): Boolean = hasSameFileAncestor(this)

/** 尽力读取文件的 fileKey；若系统不支持或失败则返回 null。 */
internal fun readFileKey(path: Path, linkOptions: Array<LinkOption>): Any? = fileKeyOf(path, linkOptions)

private fun hasSameFileAncestor(node: PathNode): Boolean {
    var ancestor = node.parent
    while (ancestor != null) {
        val ancValue = ancestor.value
        val nodeValue = node.value
        // Stored values are compared when both exist; otherwise the file system is asked, and a
        // failed check counts as no match.
        if (ancValue != null && nodeValue != null) {
            if (ancValue == nodeValue) return true
        } else {
            try {
                if (Files.isSameFile(ancestor.path, node.path)) return true
            } catch (_: IOException) {
                // 忽略：无法判断时继续遍历
            } catch (_: SecurityException) {
                // 忽略：权限受限时继续遍历
            }
        }
        ancestor = ancestor.parent
    }
    return false
}

private fun fileKeyOf(path: Path, linkOptions: Array<LinkOption>): Any? {
    return runCatching {
        // fileKey itself may be null where the file system has no key, and any thrown failure also
        // gives null.
        Files.readAttributes(path, BasicFileAttributes::class.java, *linkOptions).fileKey()
    }.getOrNull()
}
