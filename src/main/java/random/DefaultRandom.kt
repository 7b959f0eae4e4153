/*
 * Adapts ThreadLocalRandom to the kotlin.random.Random API for whichever thread calls it.
 */
package random

import java.util.concurrent.ThreadLocalRandom
import kotlin.random.Random

/** The platform's random generator: draws its bits from the current thread's ThreadLocalRandom. */
class DefaultRandom : Random() {
    /**
     * Keeps the top bitCount bits of a random int. For 5, ushr(27) leaves 5 bits and the mask is
     * all ones. For 0, the JVM treats a shift of 32 as no shift, but (-0) shr 31 is 0, so the
     * result is 0.
     */
    override fun nextBits(bitCount: Int): Int =
        ThreadLocalRandom.current().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
}
