/*
 * Mutable holder for one image transform. The constructor sets all four public floats, and callers
 * may then read or overwrite each one directly.
 */
package image.zoom.transform;

/**
 * 图片变换：平移、缩放、旋转
 */
public class ImageTransform {
    public float translateX;
    public float translateY;
    public float scale;
    public float rotate;

    public ImageTransform(float translateX, float translateY, float scale, float rotate) {
        this.translateX = translateX;
        this.translateY = translateY;
        this.scale = scale;
        this.rotate = rotate;
    }
}
