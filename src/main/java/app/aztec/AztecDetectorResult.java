/*
 * Carries one detected Aztec symbol: the sampled bit grid and corner points through
 * DetectorResult, plus whether the symbol is compact and its layer and data-block counts, which
 * tell a decoder how to walk the grid. All three extra values are public final fields set once in
 * the constructor, and the getters return them unchanged.
 */
package app.aztec;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;

/**
 * Encapsulates the result of detecting an Aztec code in an image.
 * 将检测到的Aztec信息封装绘制图片
 */
public final class AztecDetectorResult extends DetectorResult {

    public final boolean compact;
    public final int nbLayers;
    public final int nbDatablocks;

    public AztecDetectorResult(BitMatrix bits,
                               ResultPoint[] points,
                               boolean compact,
                               int nbLayers,
                               int nbDatablocks) {
        super(bits, points);
        this.compact = compact;
        this.nbLayers = nbLayers;
        this.nbDatablocks = nbDatablocks;
    }

    public int getNbLayers() {
        return nbLayers;
    }

    public int getNbDatablocks() {
        return nbDatablocks;
    }

    public boolean isCompact() {
        return compact;
    }

}
