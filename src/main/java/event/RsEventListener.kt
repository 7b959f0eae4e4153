/*
 * Receives the event key, a sub key and optional params on each dispatch.
 */
package event

/**
 * Hears the events dispatched by RsEventManager under the keys it was added for.
 */
interface RsEventListener {
    fun onRsEventNotifyEvent(eventKeyName: String, subKeyName: String, params: Map<String, Any>?)
}
