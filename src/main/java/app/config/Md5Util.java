/*
 * Computes the MD5 digest of a string and returns it as 32 lowercase hex digits.
 */
package app.config;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Md5Util {
    public static String md5Hex(String data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            byte[] result = digest.digest(data.getBytes());

            StringBuilder sb = new StringBuilder();
            for (byte b : result) {
                // Masking with 0xff turns each signed byte into 0 to 255, so -1 prints as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
