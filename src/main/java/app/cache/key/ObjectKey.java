package app.cache.key;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

public final class ObjectKey implements Key {
    public final Object object;

    /**
     * @param object An object that uniquely identify the item to be cached. For any two equal objects, the
     * {@link Object#toString()} method must produce identical IDs.
     */
    public ObjectKey(@NonNull Object object) {
        // A non-null object lets equals, hashCode and the digest dereference it without null
        // checks.
        this.object = Preconditions.checkNotNull(object);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" +
                "object=" + object +
                '}';
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Disk bytes come from toString() in Key.CHARSET, not from equals. For example,
        // ObjectKey("42") and ObjectKey(42) are unequal but write the same bytes "42".
        messageDigest.update(object.toString().getBytes(Key.CHARSET));
    }
}
