package util.codec;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cloud credential helpers: AES for the CheckCode signature and an MD5 digest for account
 * passwords.
 */
public class PasswordEncoder {

    /**
     * AES/ECB/PKCS5Padding of data. A key of 16, 24 or 32 bytes is used as is; any other key is
     * zero-padded (or cut) to 16 bytes, AES-128.
     */
    public static byte[] encrypt(byte[] data, byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        int n = key.length;
        // Arrays.copyOf pads with zero bytes or cuts: a 10-byte key gets 6 zeros, and a 20-byte
        // key keeps its first 16 bytes.
        byte[] k = (n == 16 || n == 24 || n == 32) ? key : Arrays.copyOf(key, 16);
        // PKCS5 padding always adds bytes, up to the next multiple of 16: 16 bytes of data give
        // 32. Equal data and key give equal output.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
        return cipher.doFinal(data);
    }

    /** MD5 of the UTF-8 password as 32 lower-case hex digits; null gives null. */
    public static String encode(String password) {
        if (password == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // High nibble first. The & 0x0F drops the sign extension of negative bytes, so
                // (byte) 0xAB gives "ab".
                sb.append(Character.forDigit((b >> 4) & 0x0F, 16)).append(Character.forDigit(b & 0x0F, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5.
            throw new IllegalStateException(e);
        }
    }
}
