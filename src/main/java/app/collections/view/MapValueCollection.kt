/*
 * Presents a MapBuilder's values as a live mutable collection, not a set, since different keys may
 * hold equal values. Reads, iteration, removal and clear act on the builder, and adding always
 * throws UnsupportedOperationException.
 */
package app.collections.view

import kotlin.collections.AbstractMutableCollection
import kotlin.collections.builders.MapBuilder

class MapValueCollection<V>(val backing: MapBuilder<*, V>) : AbstractMutableCollection<V>() {
    override val size: Int
        get() = backing.size

    override fun add(element: V): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<V>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        backing.clear()
    }

    override operator fun contains(element: V): Boolean = backing.containsValue(element)

    override fun isEmpty(): Boolean {
        return backing.isEmpty()
    }

    override fun iterator(): kotlin.collections.MutableIterator<V> {
        return backing.valuesIterator()
    }

    override fun remove(element: V): Boolean {
        return backing.removeValue(element)
    }

    override fun retainAll(elements: Collection<V>): Boolean {
        // Checked before super runs, because the inherited loop calls remove only for matching
        // values and with none would never reach the builder.
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun removeAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }
}
