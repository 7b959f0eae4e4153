/*
 * Routes events to listeners registered under an exact (key, subKey) pair through one lazily
 * created instance. addListener creates the list for a new pair, or appends to the existing list
 * unless the listener is already there. dispatchEvent calls each listener for that pair with the
 * given data, and removeListener drops one listener. All three methods return at once when key or
 * subKey is empty.
 */
package com.priletec.rsbaselib.utils.event

import android.text.TextUtils
import event.RsEventListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class RsEventManager private constructor() {
    /**
     * Copy-on-write lists let dispatch iterate a snapshot while listeners are added or removed,
     * even from inside a callback.
     */
    private val listenersByKey = ConcurrentHashMap<Pair<String, String>, CopyOnWriteArrayList<RsEventListener>>()

    fun dispatchEvent(key: String, subKey: String, data: Map<String, Any>?) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(subKey)) return

        listenersByKey[key to subKey]?.forEach {
            it.onRsEventNotifyEvent(key, subKey, data)
        }
    }

    fun addListener(key: String, subKey: String, notification: RsEventListener) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(subKey)) return

        val pairKey = key to subKey

        val listeners = listenersByKey[pairKey]
        if (listeners == null) {
            listenersByKey[pairKey] = CopyOnWriteArrayList<RsEventListener>().apply {
                add(notification)
            }
            return
        }

        if (listeners.contains(notification)) {
            return
        }

        listeners.add(notification)
    }

    fun removeListener(key: String, subKey: String, notification: RsEventListener) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(subKey)) return

        listenersByKey[key to subKey]?.remove(notification)
    }

    companion object {
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { RsEventManager() }

        fun getInstanceLazy(): RsEventManager = instance
    }
}
