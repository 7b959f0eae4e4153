/*
 * Holds one tile's position (row, index), scale (zoom, ratio), bounds, bitmap, level and
 * visibility. Equality uses row, index, zoom, ratio and the four bounds edges, and ignores level,
 * visibility and bitmap. The hash uses only row, index, zoom and ratio, so equal tiles always hash
 * alike.
 */
package app.tiles;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class Tile {
    public int index;
    public int level;
    public float zoom;
    public float ratio;
    public int row;
    public RectF bounds;
    public boolean visible;
    public Bitmap bitmap;

    // zoom and ratio are accepted and stored
    public Tile(int index, int row, Bitmap bitmap, float zoom, float ratio, RectF bounds, boolean visible, int level) {
        this.index = index;
        this.row = row;
        this.zoom = zoom;
        this.ratio = ratio;
        this.bitmap = bitmap;
        this.bounds = bounds;
        this.visible = visible;
        this.level = level;
    }

    public int getLevel() {
        return this.level;
    }

    public float getRatio() {
        return this.ratio;
    }

    public int getRow() {
        return this.row;
    }

    public RectF getBounds() {
        return this.bounds;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Tile)) {
            return false;
        }

        Tile t = (Tile) obj;

        // Both tiles need non-null bounds here. zoom and ratio are taken from the constructor.
        return t.getRow() == this.row
                && t.getIndex() == this.index
                && t.getZoom() == this.zoom
                && t.getRatio() == this.ratio
                && t.getBounds().left == this.bounds.left
                && t.getBounds().right == this.bounds.right
                && t.getBounds().top == this.bounds.top
                && t.getBounds().bottom == this.bounds.bottom;
    }

    @Override
    public int hashCode() {
        // bounds is left out of the hash, so tiles that differ only in bounds collide but stay
        // unequal, which keeps hashCode consistent with equals.
        int result = 31 * row + index;
        result = 31 * result + floatHash(zoom);
        result = 31 * result + floatHash(ratio);
        return result;
    }

    private static int floatHash(float f) {
        // 0.0f and -0.0f compare equal with ==, so they must hash alike.
        return f == 0f ? 0 : Float.floatToIntBits(f);
    }

    public int getIndex() {
        return this.index;
    }

    public float getZoom() {
        return this.zoom;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * level is not part of equals or hashCode, so changing it does not disturb a tile held in a
     * hash set.
     */
    public void setLevel(int level) {
        this.level = level;
    }
}
