/*
 * Draws a QR code into a Bitmap with zxing. The encoder scales the code to the requested width and
 * height. Each set module becomes foreColor and each clear one becomes backColor, pixel by pixel.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成（zxing core）
 */
public class QrCodeUtils {
    /**
     * @return the content as a QR code of the given size and colours, or null when the content is
     * empty or cannot be encoded
     */
    public static Bitmap createQrcode(String content, int width, int height, int foreColor, int backColor) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets Chinese and other non-ASCII text encode intact.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A one-module quiet zone around the code, instead of zxing's wider default border.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row, so (x, y) sits at y·width + x: with width 200,
                    // the point (3, 2) lands at index 403.
                    pixels[y * width + x] = matrix.get(x, y) ? foreColor : backColor;
                }
            }
            // The colours are ARGB ints, so they must include alpha, e.g. 0xFF000000 for opaque
            // black.
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
