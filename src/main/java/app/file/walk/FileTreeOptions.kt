/*
 * Maps the follow-links flag to preallocated option values. Following links means no LinkOption
 * and FOLLOW_LINKS for visiting; otherwise it means NOFOLLOW_LINKS and no visit options. Callers
 * get the same instances on every call.
 */
package app.file.walk

import java.nio.file.FileVisitOption
import java.nio.file.LinkOption

object FileTreeOptions {
    private val NOFOLLOW_LINK_OPTIONS = arrayOf(LinkOption.NOFOLLOW_LINKS)
    private val NO_LINK_OPTIONS = emptyArray<LinkOption>()
    private val EMPTY_VISIT_OPTIONS = emptySet<FileVisitOption>()
    private val FOLLOW_VISIT_OPTIONS = setOf(FileVisitOption.FOLLOW_LINKS)

    /** 决定符号链接策略（follow/nofollow）的选项。 */
    internal fun linkOptions(followLinks: Boolean): Array<LinkOption> =
        if (followLinks) NO_LINK_OPTIONS else NOFOLLOW_LINK_OPTIONS

    /** 决定遍历时允许的访问选项。 */
    internal fun visitOptions(followLinks: Boolean): Set<FileVisitOption> =
        if (followLinks) FOLLOW_VISIT_OPTIONS else EMPTY_VISIT_OPTIONS
}
