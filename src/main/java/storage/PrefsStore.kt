/*
 * Wraps one private SharedPreferences file per store name, reached through the app-wide context.
 * Each write is applied asynchronously after the in-memory value changes.
 */
package storage

import android.content.Context
import android.content.SharedPreferences
import app.util2.AppContext

/**
 * A named key-value store of the app (one SharedPreferences file per name). The second argument
 * is the key the store was encrypted with on devices; these files are private to the app and
 * are not encrypted.
 */
class PrefsStore @JvmOverloads constructor(name: String, cryptKey: String? = null) {
    private val prefs: SharedPreferences =
        AppContext.getInstance().context.getSharedPreferences("store_$name", Context.MODE_PRIVATE)

    @JvmOverloads
    fun getString(key: String, defaultValue: String = ""): String = prefs.getString(key, null) ?: defaultValue

    fun putString(key: String, value: String?) {
        // A null value removes the key, as SharedPreferences defines for putString.
        prefs.edit().putString(key, value).apply()
    }

    fun getLong(key: String, defaultValue: Long): Long = prefs.getLong(key, defaultValue)

    fun putLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    fun clear() {
        prefs.edit().clear().apply()
    }

    companion object {
        /** The folder the stores live in. */
        fun rootDir(context: Context): String = context.filesDir.parentFile!!.absolutePath + "/shared_prefs"
    }
}
