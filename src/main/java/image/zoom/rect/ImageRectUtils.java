package image.zoom.rect;

import android.graphics.Matrix;
import android.graphics.RectF;

import image.zoom.transform.ImageTransform;

public class ImageRectUtils {

    /**
     * Every method reuses this one matrix, so calls must come from a single thread.
     */
    private static final Matrix tempMatrix = new Matrix();

    /**
     * Moves child in place so the centers match; its size is unchanged.
     */
    public static void alignCenter(RectF parent, RectF child) {
        float offsetX = parent.centerX() - child.centerX();
        float offsetY = parent.centerY() - child.centerY();

        child.offset(offsetX, offsetY);
    }

    /**
     * Transform applied here will try to scale the `child` so that it scales
     * to the minimum amount necessary to match one coordinate of the parent.
     *
     * After the scale, it appends a translation to the transformation that
     * centers the child within the parent.
     *
     * If the two rectangles are equal, no transformation is attempted.
     *
     * @return The transformation to apply to the child rectangle.
     */
    public static ImageTransform computeFillTransform(RectF parent, RectF child) {
        ImageTransform fillTransform = new ImageTransform(0, 0, 1, 0);

        if (parent.equals(child)) {
            return fillTransform;
        }

        float scaleX = parent.width() / child.width();
        float scaleY = parent.height() / child.height();
        // The larger ratio makes the child cover the parent on both axes. For example, parent
        // 100x100 and child 50x200 give ratios 2 and 0.5, so the scale is 2 and the child becomes
        // 100x400.
        fillTransform.scale = Math.max(scaleX, scaleY);

        RectF temp = new RectF();
        // Scaling about the child's own center keeps that center fixed. The needed shift is then
        // just the difference between the two centers.
        tempMatrix.setScale(fillTransform.scale,
                fillTransform.scale,
                child.centerX(),
                child.centerY());

        tempMatrix.mapRect(temp, child);

        float offsetX = parent.centerX() - temp.centerX();
        float offsetY = parent.centerY() - temp.centerY();

        fillTransform.translateX += offsetX;
        fillTransform.translateY += offsetY;

        return fillTransform;
    }

    public static ImageTransform computeBoundedTransform(RectF parent,
                                                         RectF child,
                                                         float pivotX,
                                                         float pivotY) {
        ImageTransform transform = new ImageTransform(0, 0, 1, 0);

        // A child that already contains the parent needs no change.
        if (child.contains(parent)) {
            return transform;
        }

        // Scales up only when the child falls short on some axis. The larger ratio is used, so
        // afterwards it covers the parent on both axes.
        if (child.width() < parent.width() || child.height() < parent.height()) {
            float scaleX = parent.width() / child.width();
            float scaleY = parent.height() / child.height();
            transform.scale = Math.max(scaleX, scaleY);
        }

        RectF temp = new RectF();
        tempMatrix.setScale(transform.scale,
                transform.scale,
                pivotX,
                pivotY);

        tempMatrix.mapRect(temp, child);

        // After this scaling the child is at least as large as the parent, so each axis can have a
        // gap on at most one side. Only that side is closed.
        if (temp.left > parent.left) {
            transform.translateX += parent.left - temp.left;
        } else if (temp.right < parent.right) {
            transform.translateX += parent.right - temp.right;
        }

        if (temp.top > parent.top) {
            transform.translateY += parent.top - temp.top;
        } else if (temp.bottom < parent.bottom) {
            transform.translateY += parent.bottom - temp.bottom;
        }

        return transform;
    }

    public static void fitCenterWithPadding(RectF parent, RectF child, float padding) {
        fitCenterWithMargins(parent, child, padding, padding, padding, padding);
    }

    /**
     * Resizes and moves child in place, keeping its aspect ratio. If either rectangle is empty,
     * child is left untouched. Margins on an axis are dropped when they add up to more than the
     * parent.
     */
    public static void fitCenterWithMargins(RectF parent,
                                            RectF child,
                                            float leftMargin,
                                            float topMargin,
                                            float rightMargin,
                                            float bottomMargin) {

        if (parent.isEmpty() || child.isEmpty()) {
            return;
        }

        if (parent.width() < (leftMargin + rightMargin)) {
            leftMargin = 0;
            rightMargin = 0;
        }
        if (parent.height() < (topMargin + bottomMargin)) {
            topMargin = 0;
            bottomMargin = 0;
        }

        float availableWidth = parent.width() - leftMargin - rightMargin;
        float availableHeight = parent.height() - topMargin - bottomMargin;
        float scaleX = availableWidth / child.width();
        float scaleY = availableHeight / child.height();
        // The smaller ratio keeps the whole child inside the area. For example, a 200x100 area and
        // a 50x50 child give ratios 4 and 2, so the child becomes 100x100.
        float computedScale = Math.min(scaleX, scaleY);
        child.set(0, 0, child.width() * computedScale, child.height() * computedScale);
        // Half the margin difference shifts the center. For example, left 20 and right 0 moves the
        // child 10 to the right.
        float offsetX = parent.centerX() + (leftMargin - rightMargin) / 2 - child.centerX();
        float offsetY = parent.centerY() + (topMargin - bottomMargin) / 2 - child.centerY();
        child.offset(offsetX, offsetY);
    }

    /**
     * Takes 2 rectangles and returns a transformation that when applied to the
     * `child` will center it within the `parent`.
     *
     * The transformation is only attempted when the child does not already
     * cover the parent.
     *
     * @return The transformation to apply to the child rectangle.
     */
    public static ImageTransform computeFitTransform(RectF parent,
                                                     RectF child,
                                                     float pivotX,
                                                     float pivotY) {

        ImageTransform transform = new ImageTransform(0, 0, 1, 0);

        if (child.contains(parent)) {
            // Child already covers parent
            return transform;
        }

        // Scales up only when the child is smaller on both axes, using the smaller ratio. A child
        // larger on either axis keeps scale 1.
        if (child.width() < parent.width() && child.height() < parent.height()) {
            // Child is smaller than parent on both dimensions: scale up
            float scaleX = parent.width() / child.width();
            float scaleY = parent.height() / child.height();
            transform.scale = Math.min(scaleX, scaleY);
        }

        RectF temp = new RectF();
        tempMatrix.setScale(transform.scale, transform.scale, pivotX, pivotY);
        tempMatrix.mapRect(temp, child);

        // An axis still narrower than the parent is centered. Otherwise any edge gap is closed, as
        // in computeBoundedTransform.
        if (temp.width() < parent.width()) {
            transform.translateX = transform.translateX + parent.centerX() - temp.centerX();
        } else if (temp.left > parent.left) {
            transform.translateX = transform.translateX + parent.left - temp.left;
        } else if (temp.right < parent.right) {
            transform.translateX = transform.translateX + parent.right - temp.right;
        }

        if (temp.height() < parent.height()) {
            transform.translateY = transform.translateY + parent.centerY() - temp.centerY();
        } else if (temp.top > parent.top) {
            transform.translateY = transform.translateY + parent.top - temp.top;
        } else if (temp.bottom < parent.bottom) {
            transform.translateY = transform.translateY + parent.bottom - temp.bottom;
        }

        return transform;
    }

    /**
     * Takes 2 rectangles and returns a transformation that when applied to the
     * `child` will center it within the `parent`.
     *
     * Unless `smartCenterRotated` is set, the transformation is only attempted
     * when the child does not already cover the parent.
     *
     * @return The transformation to apply to the child rectangle.
     */
    public static ImageTransform computeFitTransformForced(RectF parent,
                                                           RectF child,
                                                           boolean smartCenterRotated) {

        ImageTransform transform = new ImageTransform(0, 0, 1, 0);

        // smartCenterRotated skips the early return and always rescales. Because the smaller ratio
        // is used, this can also scale down.
        if (child.contains(parent) && !smartCenterRotated) {
            // Child already covers parent
            return transform;
        }

            if (smartCenterRotated || (child.width() < parent.width() && child.height() < parent.height())) {
                // Child is smaller than parent on both dimensions: scale up
                float scaleX = parent.width() / child.width();
                float scaleY = parent.height() / child.height();
                transform.scale = Math.min(scaleX, scaleY);
            }


        RectF temp = new RectF();
        tempMatrix.setScale(transform.scale, transform.scale, child.centerX(), child.centerY());
        tempMatrix.mapRect(temp, child);

        if (temp.width() < parent.width()) {
            transform.translateX = transform.translateX + parent.centerX() - temp.centerX();
        } else if (temp.left > parent.left) {
            transform.translateX = transform.translateX + parent.left - temp.left;
        } else if (temp.right < parent.right) {
            transform.translateX = transform.translateX + parent.right - temp.right;
        }

        if (temp.height() < parent.height()) {
            transform.translateY = transform.translateY + parent.centerY() - temp.centerY();
        } else if (temp.top > parent.top) {
            transform.translateY = transform.translateY + parent.top - temp.top;
        } else if (temp.bottom < parent.bottom) {
            transform.translateY = transform.translateY + parent.bottom - temp.bottom;
        }

        return transform;
    }

    /**
     * Returns the smallest power of two not below n, for n >= 1. For example, 5 gives 8, while 4
     * and 1 stay unchanged.
     */
    public static int nextPowerOfTwo(int n) {
        int power = 1;
        int remaining = n;
        while (remaining > 1) {
            power <<= 1;
            remaining >>= 1;
        }

        return (power != n) ? power << 1 : power;
    }
}
