package util

/** The map's entries as pairs, for vararg column lists. */
fun <K, V> Map<K, V>.toPairArray(): Array<Pair<K, V>> = map { it.key to it.value }.toTypedArray()
