/*
 * Pairs a bitmap with the degrees it must be turned. From these it gives the width and height
 * after turning and a Matrix that draws the turned image inside those bounds. recycle frees the
 * bitmap, and the size getters then return 0.
 */
package app.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 类描述：bitmap使用类
 */
public class RotatableBitmap {
    public Bitmap bitmap;
    /**
     * the rotate degrees the bitmap needs to rotate
     */
    public int rotation;

    public RotatableBitmap(Bitmap bitmap, int degrees) {
        this.bitmap = bitmap;
        // The remainder keeps the sign: 450 becomes 90, and -90 stays -90.
        this.rotation = (degrees % 360);
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public int getDisplayHeight() {
        if (bitmap == null) {
            return 0;
        }

        return isSideways() ? this.bitmap.getWidth() : this.bitmap.getHeight();
    }

    public Matrix getRotationMatrix() {
        Matrix matrix = new Matrix();
        if (bitmap == null || rotation == 0) {
            return matrix;
        }

        // The matrix moves the bitmap's centre to the origin, rotates it, then shifts it to the
        // centre of the display box. For a 100x50 bitmap at 90 degrees, the centre (50,25) goes to
        // (25,50) in a 50x100 box.
        matrix.preTranslate(-(bitmap.getWidth() / 2), -(bitmap.getHeight() / 2));
        matrix.postRotate(rotation);
        matrix.postTranslate(getDisplayWidth() / 2, getDisplayHeight() / 2);
        return matrix;
    }

    public int getRotation() {
        return rotation;
    }

    public int getDisplayWidth() {
        if (bitmap == null) {
            return 0;
        }

        return isSideways() ? bitmap.getHeight() : bitmap.getWidth();
    }

    public boolean isSideways() {
        // A quarter turn count that is odd swaps the sides. For example, 90→1 and 270→3 are
        // sideways, 180→2 is not, and -90→-1 gives a remainder of -1, so it is also sideways.
        return (this.rotation / 90) % 2 != 0;
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
