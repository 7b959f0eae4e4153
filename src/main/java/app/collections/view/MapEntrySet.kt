/*
 * Exposes a MapBuilder's entries as a live mutable set. Size, emptiness, clear, iteration,
 * membership and removal all go straight to the backing builder, so a change on either side shows
 * on the other. Adding entries is refused.
 */
package app.collections.view

import kotlin.collections.builders.MapBuilder

class MapEntrySet<K, V>(val backing: MapBuilder<K, V>) : MapEntrySetBase<Map.Entry<K, V>, K, V>() {

    /**
     * Always throws UnsupportedOperationException; this set can shrink but never grow.
     */
    override fun add(element: Map.Entry<K, V>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<Map.Entry<K, V>>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        backing.clear()
    }

    override val size: Int
        get() = backing.size

    override fun isEmpty(): Boolean {
        return backing.isEmpty()
    }

    override fun iterator(): kotlin.collections.MutableIterator<Map.Entry<K, V>> {
        return backing.entriesIterator()
    }

    override fun containsAll(elements: Collection<Map.Entry<K, V>>): Boolean {
        return backing.containsAllEntries(elements)
    }

    override fun containsMapEntryInBacking(element: Map.Entry<K, V>): Boolean {
        return backing.containsEntry(element)
    }

    override fun removeMapEntryFromBacking(element: Map.Entry<*, *>): Boolean {
        // The hook takes Map.Entry<*, *>, and under erasure this cast is unchecked, so it cannot
        // throw here.
        @Suppress("UNCHECKED_CAST")
        return backing.removeEntry(element as Map.Entry<K, V>)
    }

    override fun retainAll(elements: Collection<Map.Entry<K, V>>): Boolean {
        // The check runs first because the inherited loop only calls remove for matching entries,
        // so with no match it would never reach the builder.
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun removeAll(elements: Collection<Map.Entry<K, V>>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }
}
