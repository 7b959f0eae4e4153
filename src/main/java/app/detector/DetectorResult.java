package app.detector;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import java.util.List;

public final class DetectorResult {
    /**
     * If the first search finds nothing, this is the rotated copy, and the points use its
     * coordinates.
     */
    public final BitMatrix bits;

    public final List<ResultPoint[]> points;

    /**
     * Holds the matrix that was searched and the corner points of the patterns found in it.
     *
     * @param bits the matrix that was searched
     * @param points corner points of each pattern found
     */
    public DetectorResult(BitMatrix bits, List<ResultPoint[]> points) {
        this.bits = bits;
        this.points = points;
    }

    public BitMatrix getBits() {
        return bits;
    }

    public List<ResultPoint[]> getPoints() {
        return points;
    }
}
