/*
 * Builds HTTP request headers: an HMAC-SHA1 signature over the method, the /api-prefixed path, the
 * current Unix time in seconds and the app key. The signature is returned alongside that key and
 * timestamp, so the receiver can recompute it from the same fields.
 */
package app.util;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public abstract class RequestSigner {
    public static byte[] keyBytes = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public static byte[] saltBytes = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public static HashMap buildHeaders(final String m, final String url) {
        final long time = System.currentTimeMillis() / 1000;
        // 将请求的相关信息拼接字符串
        final String raw = m + "\n" + String.format("/api%s", url) + "\n" + time + "\n" + "YOUR_APP_KEY";

        final String key = "YOUR_HMAC_SECRET";
        SecretKeySpec secret = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1");
        Mac mac;
        try {
            mac = Mac.getInstance("HmacSHA1");
            try {
                mac.init(secret);
            } catch (InvalidKeyException e) {
                // Both checked exceptions are wrapped in RuntimeException, so callers need no try
                // block.
                throw new RuntimeException(e);
            }
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        final byte[] digest1 = mac.doFinal(raw.getBytes(StandardCharsets.UTF_8));

        final StringBuilder sb1 = new StringBuilder();
        String tmp;
        for (byte b : digest1) {
            // two-digit lowercase hex of the unsigned byte value
            tmp = Integer.toHexString(b & 0xff);
            // Pads single-digit values, so 0x0a becomes 0a, and the 20-byte SHA-1 MAC always
            // yields 40 hex characters.
            if (tmp.length() == 1) {
                sb1.append('0');
            }
            sb1.append(tmp);
        }


        // An anonymous HashMap subclass fills the three headers in its instance initializer.
        return new HashMap() {{
            put("x-appkey", "YOUR_APP_KEY");
            put("x-timestamp", String.valueOf(time));
            put("x-signature", sb1.toString());
        }};
    }
}
