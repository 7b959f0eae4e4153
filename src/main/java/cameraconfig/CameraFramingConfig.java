/*
 * A 480×480 square from (120, 360) to (600, 840), public and reassignable.
 */
package cameraconfig;

import android.graphics.Rect;

/**
 * 扫描框在屏幕上的位置（像素）
 */
public class CameraFramingConfig {
    public static Rect frame = new Rect(120, 360, 600, 840);
}
