/*
 * Presents a MapBuilder's keys as a live mutable set: reads, iteration, removal and clear act
 * directly on the builder, while add and addAll always throw UnsupportedOperationException.
 */
package app.collections.view

import kotlin.collections.AbstractMutableSet
import kotlin.collections.builders.MapBuilder

class MapKeySet<E>(val backing: MapBuilder<E, *>) : AbstractMutableSet<E>() {
    override val size: Int
        get() = backing.size

    override fun add(element: E): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<E>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        backing.clear()
    }

    override operator fun contains(element: E): Boolean {
        return backing.containsKey(element)
    }

    override fun isEmpty(): Boolean {
        return backing.isEmpty()
    }

    override fun iterator(): kotlin.collections.MutableIterator<E> {
        return backing.keysIterator()
    }

    override fun remove(element: E): Boolean {
        // removeKey yields an Int; zero or more counts as a removed key, and a negative result
        // gives false.
        return backing.removeKey(element) >= 0
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        // Checked before super runs, since the inherited loop removes only matching keys and with
        // none would never touch the builder.
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }
}
