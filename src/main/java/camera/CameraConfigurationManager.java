/*
 * setDesiredCameraParameters picks a preview size and stores it, and setCameraParameters then
 * applies it, so the first must run before the second. The chosen size is the supported preview
 * size whose pixel area is closest to the screen's; aspect ratio is not compared.
 */
package camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * 预览尺寸：取与屏幕面积最接近的预览尺寸，并开启自动对焦
 */
public class CameraConfigurationManager {
    private final Context context;
    private Point screenResolution;
    private Point cameraResolution;

    public CameraConfigurationManager(Context context) {
        this.context = context;
    }

    public void setDesiredCameraParameters(Camera camera) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenResolution = new Point(dm.widthPixels, dm.heightPixels);
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size best = parameters.getPreviewSize();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            long want = (long) screenResolution.x * screenResolution.y;
            for (Camera.Size size : sizes) {
                // Only a strictly smaller difference replaces best, so ties keep the current
                // preview size or the earlier entry. For example, a 1080×1920 screen wants
                // 2,073,600 pixels; 1920×1080 differs by 0 and beats 1280×720, which differs by
                // 1,152,000.
                if (best == null || Math.abs((long) size.width * size.height - want) < Math.abs((long) best.width * best.height - want)) {
                    best = size;
                }
            }
        }
        // With no size at all, falls back to the screen size with width and height swapped, so
        // 1080×1920 becomes 1920×1080.
        cameraResolution = best == null ? new Point(screenResolution.y, screenResolution.x) : new Point(best.width, best.height);
    }

    public void setCameraParameters(Camera camera, boolean safeMode) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (!safeMode && focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);
        camera.setDisplayOrientation(90);
    }

    public Point getCameraResolution() {
        return cameraResolution;
    }

    public Point getScreenResolution() {
        return screenResolution;
    }
}
