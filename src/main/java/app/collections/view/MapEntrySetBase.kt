/*
 * Makes contains and remove of an entry set final calls to two abstract hooks, so subclasses only
 * supply lookup and removal against their backing map.
 */
package app.collections.view

import kotlin.collections.AbstractMutableSet

abstract class MapEntrySetBase<E : Map.Entry<K, V>, K, V>
    : AbstractMutableSet<E>() {

    abstract fun containsMapEntryInBacking(element: Map.Entry<K, V>): Boolean
    abstract fun removeMapEntryFromBacking(element: Map.Entry<*, *>): Boolean

    final override operator fun contains(element: E): Boolean {
        return containsMapEntryInBacking(element)
    }

    final override fun remove(element: E): Boolean {
        return removeMapEntryFromBacking(element)
    }
}
