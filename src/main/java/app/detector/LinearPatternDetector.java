/*
 * Locates pairs of bar patterns in a binarized image by matching the lengths of black and white
 * pixel runs along rows. findPatternPoints runs findSide for the left pattern, then for the center
 * pattern starting at the left one's top-right end. findSide uses scanRuns to split rows into runs
 * and patternVariance to score them. findPatterns repeats this down the image, and detect retries
 * on a 180-degree rotated copy when nothing is found.
 */
package app.detector;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Each result has eight slots: the left pattern's top-start, top-end, bottom-start and bottom-end
 * fill 0, 4, 1 and 5, and the center pattern's fill 6, 2, 7 and 3, so slots 0 to 3 are the outer
 * top-left, bottom-left, top-right and bottom-right.
 */
public final class LinearPatternDetector {
    // left side index 定向图案左侧角落顶点索引
    public static final int INTEGERS_LINE_LEFT_INDEXS[] = {0, 4, 1, 5};

    // second pattern corner indexes
    public static final int INTEGERS_LINE_RIGHT_INDEXS[] = {6, 2, 7, 3};

    // 定向图案左侧条纹规则
    public static final int INTEGERS_LINE_LEFT_PATTERN[] = {8, 1, 1, 1, 1, 1, 1, 3};
    // 定向图案中间顶横向条纹规则
    public static final int INTEGERS_LINE_CENTER_PATTERN[] = {7, 1, 1, 3, 1, 1, 1, 2, 1};

    /**
     * @see #patternVariance(int[], int[], float)
     */
    //  0.8F 扫描的图像任意两个突出条纹之间的最大差异（相对于单位条宽）。
    private static final float VARIANCE = 0.8F;
    // 平均差异小于此值时，认为与图案匹配。 [0.0 - 1.0]
    private static final float INDIVIDUAL_VARIANCE = 0.42F;

    public static void copyCorners(ResultPoint[] corners, ResultPoint[] resultPoint, int[] idxs) {
        for (int i = 0; i < idxs.length; i++) {
            corners[idxs[i]] = resultPoint[i];
        }
    }

    /**
     * With tryHarder false only the first hit is returned; since one findPatternPoints call scans
     * every row below its start, a miss right after another miss ends the loop.
     */
    public static List<ResultPoint[]> findPatterns(boolean tryHarder, BitMatrix bitmatrix) {
        List<ResultPoint[]> results = new ArrayList<>();

        int i = 0;
        int startJ = 0;
        boolean lastPatternIsFound = false;

        while (i < bitmatrix.getHeight()) {
            ResultPoint[] resultPoint = findPatternPoints(bitmatrix, i, startJ);

            // Only one of the two patterns is needed for a result to count.
            boolean noPatternFound = resultPoint[0] == null && resultPoint[3] == null;

            if (noPatternFound) {
                if (!lastPatternIsFound) {
                    break;
                }

                lastPatternIsFound = false;

                // After a miss that follows a hit, the search jumps 5 rows below the lowest bottom
                // edge of all results and restarts at column 0.
                for (ResultPoint[] rp : results) {
                    if (rp[1] != null) {
                        i = (int) Math.max(i, rp[1].getY());
                    }

                    if (rp[3] != null) {
                        i = Math.max(i, (int) rp[3].getY());
                    }
                }

                i += 5;
                startJ = 0;
                continue;
            }

            results.add(resultPoint);

            if (!tryHarder) {
                break;
            }

            lastPatternIsFound = true;

            // The search resumes at the center pattern's top-right end, else at the left pattern's
            // top-right end; one of them is non-null because the found test passed.
            if (resultPoint[2] != null) {
                startJ = (int) resultPoint[2].getX();
                i = (int) resultPoint[2].getY();
            } else {
                startJ = (int) resultPoint[4].getX();
                i = (int) resultPoint[4].getY();
            }
        }

        return results;
    }

    /**
     * The result's bits is whichever matrix was searched, so after the retry the points refer to
     * the rotated clone.
     */
    public static DetectorResult detect(BinaryBitmap image, Map<DecodeHintType, ?> hints, boolean multiple) throws NotFoundException {
        BitMatrix bitmatrix = image.getBlackMatrix();
        List<ResultPoint[]> results = findPatterns(multiple, bitmatrix);

        if (results.isEmpty()) {
            bitmatrix = bitmatrix.clone();
            bitmatrix.rotate180();

            results = findPatterns(multiple, bitmatrix);
        }

        return new DetectorResult(bitmatrix, results);
    }

    /**
     * Returns {first run start, end} for the first window of runs in row startY that matches
     * patterns, or null; contiguousBitCount is reused scratch of the same length. With toRight
     * false, as all callers pass, the first counter counts black pixels.
     */
    public static int[] scanRuns(BitMatrix matrix, int startX, int startY, int endX, boolean toRight, int[] patterns, int[] contiguousBitCount) {
        Arrays.fill(contiguousBitCount, 0, contiguousBitCount.length, 0);
        boolean currentRunIsBlack = toRight;
        int currentCount = 0;
        int nLeftIncrement = 0, startX2 = startX;

        // 起点为黑色像素时向左最多回退 3 个像素
        while (matrix.get(startX2, startY) && startX2 > 0) {
            if (nLeftIncrement++ >= 3) {
                break;
            }

            --startX2;
        }

        for (int x = startX2; x < endX; ++x) {
            if (matrix.get(x, startY) ^ currentRunIsBlack) {
                contiguousBitCount[currentCount]++;
            } else {
                // On a miss the window slides by one black and one white run, moving startX2 past
                // them.
                if (currentCount == patterns.length - 1) {
                    if (patternVariance(contiguousBitCount, patterns, VARIANCE) < INDIVIDUAL_VARIANCE) {
                        return new int[]{startX2, x};
                    }

                    startX2 += contiguousBitCount[0] + contiguousBitCount[1];
                    System.arraycopy(contiguousBitCount, 2, contiguousBitCount, 0, patterns.length - 2);
                    contiguousBitCount[patterns.length - 2] = 0;
                    contiguousBitCount[patterns.length - 1] = 0;
                    currentCount--;
                } else {
                    currentCount++;
                }

                contiguousBitCount[currentCount] = 1;
                currentRunIsBlack = !currentRunIsBlack;
            }
        }

        // A window still open at endX is tested too; its end is the last pixel scanned, while
        // in-loop ends are the first pixel after the window.
        if (currentCount == patterns.length - 1) {
            if (patternVariance(contiguousBitCount, patterns, VARIANCE) < INDIVIDUAL_VARIANCE) {
                return new int[]{startX2, endX - 1};
            }
        }

        return null;
    }

    /**
     * Probes rows every 5 pixels from startY, climbs to the topmost matching row, then follows the
     * match down; all four points are null if nothing matches or the span is under 10 rows.
     */
    public static ResultPoint[] findSide(BitMatrix matrix, int height, int maxx, int startY, int startX, int[] patterns) {
        ResultPoint[] cornerPoints = new ResultPoint[4];
        boolean hasFound = false;

        int[] contiguousBitCounts = new int[patterns.length];
        int y;

        while (startY < height) {
            int[] result = scanRuns(matrix, startX, startY, maxx, false, patterns, contiguousBitCounts);

            if (result != null) {
                while (startY > 0) {
                    --startY;

                    int[] result2 = scanRuns(matrix, startX, startY, maxx, false, patterns, contiguousBitCounts);

                    if (result2 != null) {
                        result = result2;
                    } else {
                        ++startY;
                        break;
                    }
                }

                cornerPoints[0] = new ResultPoint(result[0], startY);
                cornerPoints[1] = new ResultPoint(result[1], startY);
                hasFound = true;
                break;
            }

            startY += 5;
        }

        y = startY + 1;
        if (hasFound) {
            int deep = 0;
            int[] lastRange = new int[]{(int) cornerPoints[0].getX(), (int) cornerPoints[1].getX()};

            // A row counts only if both of its ends lie within 4 pixels of the last accepted row,
            // which lets a slanted pattern be tracked.
            for (; y < height; ++y) {
                int[] range = scanRuns(matrix, lastRange[0], y, maxx, false, patterns, contiguousBitCounts);
                if (range != null && Math.abs(lastRange[0] - range[0]) < 5 && Math.abs(lastRange[1] - range[1]) < 5) {
                    lastRange = range;
                    deep = 0;
                } else {
                    if (deep > 25) {
                        break;
                    }

                    ++deep;
                }
            }

            // y lands on the last accepted row: with a row accepted at 100, misses on 101 to 126
            // raise deep to 26, row 127 breaks, and 127 - 27 = 100.
            y -= deep + 1;
            cornerPoints[2] = new ResultPoint(lastRange[0], y);
            cornerPoints[3] = new ResultPoint(lastRange[1], y);
        }

        if (y - startY < 10) {
            for (int i = 0; i < 4; ++i) {
                cornerPoints[i] = null;
            }
        }

        return cornerPoints;
    }

    /**
     * If the left pattern is missing, the center search starts from the original point instead.
     */
    public static ResultPoint[] findPatternPoints(BitMatrix matrix, int startY, int startX) {
        int height = matrix.getHeight();
        int maxx = matrix.getWidth();
        ResultPoint[] cornerPoints = new ResultPoint[8];
        copyCorners(cornerPoints, findSide(matrix, height, maxx, startY, startX, INTEGERS_LINE_LEFT_PATTERN), INTEGERS_LINE_LEFT_INDEXS);

        if (cornerPoints[4] != null) {
            startX = (int) cornerPoints[4].getX();
            startY = (int) cornerPoints[4].getY();
        }

        copyCorners(cornerPoints, findSide(matrix, height, maxx, startY, startX, INTEGERS_LINE_CENTER_PATTERN), INTEGERS_LINE_RIGHT_INDEXS);
        return cornerPoints;
    }

    //计算差异的程度
    public static float patternVariance(int[] counters, int[] pattern, float individualVariance) {

        // Returns the total absolute deviation over the total pixels, or infinity when there are
        // fewer pixels than modules or any run is off by more than individualVariance units.
        int numCounters = counters.length;
        int total = 0;
        int patternLength = 0;

        for (int i = 0; i < numCounters; i++) {
            total += counters[i];
            patternLength += pattern[i];
        }

        if (total < patternLength) {
            return Float.POSITIVE_INFINITY;
        }

        // Example: 34 pixels over the left pattern's 17 units give 2.0 pixels per unit and a
        // 1.6-pixel limit per run; runs 17,2,2,2,2,2,2,5 score 2 / 34 ≈ 0.059.
        float unitBarWidth = (float) total / (float) patternLength;
        individualVariance *= unitBarWidth;
        float totalVariance = 0.0f;

        for (int x = 0; x < numCounters; x++) {
            float variance, scaledCounter, counter = counters[x];
            scaledCounter = pattern[x] * unitBarWidth;
            if (counter > scaledCounter) {
                variance = counter - scaledCounter;
            } else {
                variance = scaledCounter - counter;
            }

            if (variance > individualVariance) {
                return Float.POSITIVE_INFINITY;
            }

            totalVariance += variance;
        }

        return totalVariance / total;
    }
}
