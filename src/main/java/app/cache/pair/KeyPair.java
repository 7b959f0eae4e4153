/*
 * Pairs two Entry values with a Limit and an enabled flag, where second may be null. equals and
 * hashCode go through the null-tolerant helpers and use first, second and value, leaving enabled
 * out.
 */
package app.cache.pair;

import model.Entry;
import model.Limit;

public final class KeyPair {
    public final Entry first, second;
    public final boolean enabled;
    public final Limit value;


    public KeyPair(Entry first, Entry second, Limit value, boolean enabled) {
        this.first = first;
        this.second = second;
        this.value = value;
        this.enabled = enabled;
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        // Two nulls count as equal; null against a non-null value is unequal.
        return a == null ? b == null : a.equals(b);
    }

    public static int hashNullSafe(Object a) {
        return a == null ? 0 : a.hashCode();
    }

    public Limit getValue() {
        return value;
    }

    public Entry getFirst() {
        return first;
    }

    public Entry getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof KeyPair) {
            KeyPair pair = (KeyPair) obj;
            return equalsNullSafe(first, pair.first) && equalsNullSafe(second, pair.second) && equalsNullSafe(value, pair.value);
        } else {
            return false;
        }
    }

    public boolean hasNoSecond() {
        return second == null;
    }

    @Override
    public int hashCode() {
        // XOR is symmetric, so swapping first and second yields the same hash, while equals still
        // treats those two pairs as different.
        return hashNullSafe(first) ^ hashNullSafe(second) ^ hashNullSafe(value);
    }

    @Override
    public String toString() {
        return "[ " + first + " , " + second + " : " + (value == null ? "null" : value.size()) + " ]";
    }
}
