/*
 * Supplies one shared Glide key that adds no bytes to the disk cache digest, for loads that need
 * no extra signature; callers use the single instance.
 */
package app.cache.key;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class EmptySignature implements Key {
    public static final EmptySignature instance = new EmptySignature();

    @NonNull
    public static EmptySignature getInstance() {
        return instance;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // No-op.
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
