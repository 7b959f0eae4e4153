/*
 * Returns the first back-facing camera, else camera 0 when any camera exists, else null. open(int)
 * also returns null when Camera.open throws, so callers must check for null.
 */
package cameraopen;

import android.hardware.Camera;

/**
 * 打开摄像头：默认取第一个后置摄像头
 */
public class CameraOpener {
    public static Camera open() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return open(i);
            }
        }
        return Camera.getNumberOfCameras() > 0 ? open(0) : null;
    }

    public static Camera open(int cameraId) {
        try {
            return Camera.open(cameraId);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
