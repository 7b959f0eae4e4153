/*
 * A walk node holding a path, a comparison value, its parent and a child iterator.
 */
package app.file.walk

import java.nio.file.Path

/** 栈节点，记录当前目录本体与其子节点迭代器。 */
internal class PathNode(
    val path: Path,
    val value: Any?,
    val parent: PathNode?,
) {
    var childIterator: Iterator<PathNode>? = null
}
