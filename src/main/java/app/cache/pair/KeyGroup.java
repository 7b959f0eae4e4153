/*
 * Holds a copied list of KeyPair entries with a count and an ordered flag. Equality and hash use
 * the entries and the flag but not count, so two groups with different counts can still be equal.
 */
package app.cache.pair;

import java.util.ArrayList;
import java.util.List;

public final class KeyGroup {

    public final List<KeyPair> entries;
    public final boolean ordered;
    public final int count;

    public KeyGroup(List<KeyPair> entries, int count, boolean ordered) {
        this.entries = new ArrayList<>(entries);
        this.count = count;
        this.ordered = ordered;
    }

    public List<KeyPair> getEntries() {
        return entries;
    }

    public int getCount() {
        return count;
    }

    /**
     * Compares only the entries and ignores ordered; List.equals checks the elements position by
     * position.
     */
    public boolean matches(List<KeyPair> entries) {
        return this.entries.equals(entries);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof KeyGroup) {
            KeyGroup pair = (KeyGroup) obj;
            return entries.equals(pair.getEntries()) && this.ordered == pair.ordered;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return entries.hashCode() ^ Boolean.valueOf(ordered).hashCode();
    }

    @Override
    public String toString() {
        return "{ " + entries + " }";
    }
}
