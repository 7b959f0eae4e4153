/*
 * Finds and decodes an Aztec symbol in a binary image with ZXing's Detector and Decoder, then
 * packs the text, raw bytes, corner points and optional metadata into a ZXing Result. Detection
 * and decoding first run with detect(false). If either step throws, a second attempt runs with
 * detect(true) on the same detector. When both attempts fail, the first attempt's exception is the
 * one thrown. The found points go to an optional callback hint before the Result is built. reset
 * has nothing to clear because the reader keeps no state between calls.
 */
package app.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.DecoderResult;

import java.util.List;
import java.util.Map;

/**
 * This implementation can detect and decode Aztec codes in an image.
 */
public final class AztecReader implements Reader {

    /**
     * Locates and decodes an Aztec code in an image.
     *
     * @return a {@link Result} encapsulating the result of decoding an Aztec code
     * @throws NotFoundException if no Aztec code is found
     * @throws FormatException if an Aztec code is found but is invalid
     */
    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException, FormatException {

        AztecDetectorResult detectorResult;
        DecoderResult decoderResult = null;
        ResultPoint[] points = null;
        FormatException formatException = null;
        NotFoundException notFoundException = null;
        // One detector is built on the image's black matrix and reused by both attempts.
        Detector detector = new Detector(image.getBlackMatrix());
        try {
            // 先以参数false检测
            detectorResult = detector.detect(false);
            points = detectorResult.getPoints();
            // 对检测结果进行解码
            decoderResult = new Decoder().decode(detectorResult);
        } catch (NotFoundException e) {
            notFoundException = e;
        } catch (FormatException e) {
            formatException = e;
        }
        // 第一次失败时以参数true重试，仍失败则优先抛出第一次的异常
        if (decoderResult == null) {
            try {
                detectorResult = detector.detect(true);
                points = detectorResult.getPoints();
                decoderResult = new Decoder().decode(detectorResult);
            } catch (NotFoundException | FormatException e) {
                // The first attempt's failure takes precedence: e from the retry is thrown only
                // when the first attempt recorded neither exception.
                if (notFoundException != null) {
                    throw notFoundException;
                }
                if (formatException != null) {
                    throw formatException;
                }
                throw e;
            }
        }

        // 通知结果点回调
        if (hints != null) {
            ResultPointCallback rpcb = (ResultPointCallback)
                    hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (rpcb != null) {
                // points comes from whichever attempt succeeded, so the callback sees the corners
                // that match the decoded text.
                for (ResultPoint point : points) {
                    rpcb.foundPossibleResultPoint(point);
                }
            }
        }

        Result result = new Result(
                decoderResult.getText(),
                decoderResult.getRawBytes(),
                points,
                BarcodeFormat.AZTEC);
        // Byte segments and error correction level are added as metadata only when the decoder
        // supplied them.
        List<byte[]> byteSegments = decoderResult.getByteSegments();
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    @Override
    public void reset() {
        // do nothing
    }

}
