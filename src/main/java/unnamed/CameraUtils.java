/*
 * Picks a preview size for a surface by comparing orientation-free shapes first, then area.
 */
package unnamed;

import android.hardware.Camera;

import java.util.List;

/**
 * Camera sizes for a preview surface. The camera lists its sizes in landscape, the surface may be
 * portrait, so shapes are compared as long side over short side.
 */
public class CameraUtils {
    /** The size whose shape is nearest the surface's, the one nearest in area among equal shapes. */
    public static Camera.Size getOptimalSize(List<Camera.Size> sizes, int width, int height) {
        // Example: a 1080x1920 surface gives 1920/1080 ≈ 1.778. A 1920x1080 size has the same
        // ratio (difference 0), while 1280x960 gives 1.333 (difference about 0.444).
        double ratio = ratio(width, height);
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            // The first size is taken without comparison; an empty list returns null.
            if (best == null) {
                best = size;
                continue;
            }
            double diff = Math.abs(ratio(size.width, size.height) - ratio);
            double bestDiff = Math.abs(ratio(best.width, best.height) - ratio);
            // A size replaces the current best when its shape is more than 0.01 closer, or when it
            // is within 0.01 and its area is nearer the surface's area.
            if (diff < bestDiff - 0.01 || (diff < bestDiff + 0.01
                    && Math.abs(size.width * size.height - width * height) < Math.abs(best.width * best.height - width * height))) {
                best = size;
            }
        }
        return best;
    }

    private static double ratio(int width, int height) {
        // Using at least 1 as the short side avoids dividing by zero; for example, ratio(640, 0)
        // is 640.
        return (double) Math.max(width, height) / Math.max(1, Math.min(width, height));
    }
}
