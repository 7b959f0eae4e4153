/*
 * Pairs a QR code bitmap with its ZXing scan result; both fields are public and may be null.
 */
package app.scan;

import android.graphics.Bitmap;

public class QRCodeBean
{
    public Bitmap qrcodeBitmap;
    public com.google.zxing.Result scanResult;

    @Override
    public String toString()
    {
        return "QRCodeBean{" + "qrcodeBitmap=" + qrcodeBitmap + ", scanResult=" + scanResult + '}';
    }
}
