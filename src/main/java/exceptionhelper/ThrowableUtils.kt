/*
 * Calls Throwable's suppressed-exception methods through reflection and supplies a Random. Both
 * methods are open, so a subclass can replace them. The Method lookups run once, when
 * SuppressedMethods is initialized, and addSuppressed does nothing when no matching method was
 * found.
 */
package exceptionhelper

import random.DefaultRandom
import java.lang.reflect.Method
import kotlin.random.Random

internal open class ThrowableUtils {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createRandom(): Random = DefaultRandom()

    /** 通过反射查找 Throwable 的 suppressed 相关方法，运行时不存在则为 null。 */
    object SuppressedMethods {
        @JvmField
        val addSuppressedMethod: Method? = Throwable::class.java.methods.find {
            // Matches only the overload that takes a single Throwable.
            it.name == "addSuppressed" && it.parameterTypes.contentEquals(
                arrayOf(Throwable::class.java)
            )
        }

        @JvmField
        val getSuppressedMethod: Method? = Throwable::class.java.methods.find {
            it.name == "getSuppressed"
        }
    }
}
