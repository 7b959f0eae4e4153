/*
 * Decrypts hex-encoded text with DES in ECB mode with PKCS5 padding under the shared keyBytes, and
 * returns the plaintext as a string.
 */
package app.filedownload;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import app.util2.HexUtils;

public class DesCipher {
    public static byte[] keyBytes = "CHANGEME".getBytes();

    public static String decrypt(String message) throws Exception {
        SecureRandom sr = new SecureRandom();
        SecretKey securekey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // 2 is Cipher.DECRYPT_MODE
        cipher.init(2, securekey, sr);
        // The message's bytes pass through HexUtils.decode before decryption, and the plaintext
        // bytes become a String in the platform default charset. Any decoding or padding failure
        // is thrown to the caller.
        return new String(cipher.doFinal(HexUtils.decode(message.getBytes())));
    }
}
