/*
 * Runs error correction over a codeword array, then packs the data bytes for decoding. b corrects
 * bytes 0 to 19 as one block, reads layers from the low four bits of byte 0, and with it picks how
 * bytes 20 to 143 split into data and check bytes, corrected as two interleaved halves; other
 * layers values throw FormatException.
 */
package l2;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import f2.d_2;

import java.util.Map;

public final class c_2 {
    public final h2.c_2 a = new h2.c_2(h2.a_2.o);

    public final void a(byte[] bytes,
                        int start,
                        int dataBytes,
                        int ecBytes,
                        int mode) throws ChecksumException {
        int codeBytes = dataBytes + ecBytes;
        int blockSize = mode == 0 ? 1 : 2;
        int[] bytesToDecode = new int[codeBytes / blockSize];

        for (int i = 0; i < codeBytes; i++) {
            // Mode 0 takes every byte; mode 1 the even positions and mode 2 the odd ones, each
            // into half as many slots: mode 1 with 84 data and 40 check bytes fills 62 slots and
            // passes 20 as the check count.
            if (mode == 0 || i % 2 == (mode - 1)) {
                bytesToDecode[i / blockSize] = (int) (bytes[i + start] & 0xFF);
            }
        }

        try {
            a.a(bytesToDecode, ecBytes / blockSize);
        } catch (ReedSolomonException rse) {
            throw ChecksumException.getChecksumInstance();
        }

        // Only data positions are written back; check bytes in the array stay as read.
        for (int i = 0; i < dataBytes; i++) {
            if (mode == 0 || i % 2 == (mode - 1)) {
                bytes[i + start] = (byte) bytesToDecode[i / blockSize];
            }
        }
    }

    public d_2 b(f2.b_2 bits, Map<DecodeHintType, ?> hints) throws FormatException, ChecksumException {

        a_2 parser = new a_2(bits);
        byte[] codewords = parser.a();

        a(codewords, 0, 10, 10, 0);
        final int layers = codewords[0] & 0x0F;

        byte[] rawbits;
        if (layers == 2 || layers == 3 || layers == 4) {
            a(codewords, 20, 84, 40, 1);
            a(codewords, 20, 84, 40, 2);
            rawbits = new byte[94];
        } else if (layers == 5) {
            a(codewords, 20, 68, 56, 1);
            a(codewords, 20, 68, 56, 2);
            rawbits = new byte[78];
        } else {
            throw FormatException.getFormatInstance();
        }

        System.arraycopy(codewords, 0, rawbits, 0, 10);
        // Skips bytes 10 to 19, the check bytes of the first block, so rawbits holds 10 bytes plus
        // 84 or 68 data bytes.
        System.arraycopy(codewords, 20, rawbits, 10, rawbits.length - 10);

        return b_2.a(rawbits, layers);
    }
}
