package maxicode;

import app.decode.DataDecoder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

import java.util.Map;

/**
 * This implementation can detect and decode a MaxiCode in an image.
 */
public final class MaxiCodeReader implements Reader {

   /**
    * Shared empty array, so results carry no corner points.
    */
   public static final ResultPoint[] NO_POINTS = new ResultPoint[0];

   /**
    * The code is sampled as a fixed 30 by 33 grid of modules.
    */
   private static final int MATRIX_WIDTH = 30;
   private static final int MATRIX_HEIGHT = 33;

   public final DataDecoder decoder = new DataDecoder();

   /**
    * Locates and decodes a MaxiCode in an image. Only pure barcodes are supported.
    *
    * @return the decoded result
    * @throws NotFoundException if a MaxiCode cannot be found
    * @throws FormatException if a MaxiCode cannot be decoded
    * @throws ChecksumException if error correction fails
    */
   @Override
   public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
       throws NotFoundException, ChecksumException, FormatException {

      // Only pure barcodes are handled here; null hints or a missing PURE_BARCODE hint report
      // not-found instead of trying to detect a code.
      if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
         throw NotFoundException.getNotFoundInstance();
      }

      BitMatrix bits = extractPureBits(image.getBlackMatrix());
      DecoderResult decoderResult = decoder.decode(bits, hints);
      Result result = new Result(decoderResult.getText(),
          decoderResult.getRawBytes(),
          NO_POINTS,
          BarcodeFormat.MAXICODE);

      String ecLevel = decoderResult.getEcLevel();
      // Error correction level metadata is added only when the decoder supplies one.
      if (ecLevel != null) {
         result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
      }
      return result;
   }

   /**
    * Locates and decodes a MaxiCode in an image, using no hints.
    *
    * @return the decoded result
    * @throws NotFoundException if a MaxiCode cannot be found
    * @throws FormatException if a MaxiCode cannot be decoded
    * @throws ChecksumException if error correction fails
    */
   @Override
   public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
      return decode(image, null);
   }

   @Override
   public void reset() {
      // do nothing
   }

   /**
    * This method detects a code in a "pure" image -- that is, pure monochrome image
    * which contains only an unrotated, unskewed, image of a code, with some white border
    * around it. This is a specialized method that works exceptionally fast in this special
    * case.
    */
   public static BitMatrix extractPureBits(BitMatrix image) throws NotFoundException {

      int[] enclosingRectangle = image.getEnclosingRectangle();
      // The rectangle is null when the image has no black pixels.
      if (enclosingRectangle == null) {
         throw NotFoundException.getNotFoundInstance();
      }

      int left = enclosingRectangle[0];
      int top = enclosingRectangle[1];
      int width = enclosingRectangle[2];
      int height = enclosingRectangle[3];

      // Now just read off the bits
      BitMatrix bits = new BitMatrix(MATRIX_WIDTH, MATRIX_HEIGHT);
      for (int y = 0; y < MATRIX_HEIGHT; y++) {
         // Samples the vertical centre of each row; height 330 gives 10 pixels per row, so y=0
         // reads top+5.
         int iy = top + (y * height + height / 2) / MATRIX_HEIGHT;
         for (int x = 0; x < MATRIX_WIDTH; x++) {
            // Odd rows are shifted half a module right; with width 300, x=0 reads left+5 on even
            // rows and left+10 on odd rows.
            int ix = left + ((x * width + width / 2 + (y & 0x01) * width / 2) / MATRIX_WIDTH);
            if (image.get(ix, iy)) {
               bits.set(x, y);
            }
         }
      }
      return bits;
   }

}
