/*
 * MD5 digest helpers. Both methods return the same 32-character hex string, because getTYMd5
 * delegates to getMd5.
 */
package gps.sft.com.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 as lowercase hex of the text's UTF-8 bytes: passwords (getMd5) and the request check header (getTYMd5).
 */
public class MD5util {

    public static String getMd5(String text) throws NoSuchAlgorithmException {
        // The checked exception is only declared; every Java platform is required to provide MD5.
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking makes each byte unsigned and %02x pads it to two digits, so the result is
            // always 32 characters long.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String getTYMd5(String text) throws NoSuchAlgorithmException {
        return getMd5(text);
    }
}
