/*
 * Turns hex digits, given as bytes, into the bytes they spell, two digits per byte.
 */
package app.util2;

/**
 * Hex text to bytes.
 */
public class HexUtils {
    public static byte[] decode(byte[] hex) {
        byte[] out = new byte[hex.length / 2];
        for (int i = 0; i < out.length; i++) {
            // For example, '4','f' gives (4 << 4) | 15 = 0x4F; an odd trailing digit is never
            // read.
            out[i] = (byte) ((Character.digit(hex[2 * i], 16) << 4) | Character.digit(hex[2 * i + 1], 16));
        }
        return out;
    }
}
