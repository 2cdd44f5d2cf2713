/*
 * Each helper forwards to ByteUtil under another name, so ByteUtil's byte order and output lengths
 * apply here unchanged.
 */
package utils;

import java.io.IOException;
import java.io.InputStream;

import app.util.ByteUtil;

/** The older flasher's byte and hex helpers, in app.util.ByteUtil's byte order (low byte first). */
public class HexUtilsKt {

    public static int bytesToInt(byte[] bytes) {
        return ByteUtil.bytesToInt(bytes);
    }

    public static int hexToInt(String hex) {
        return ByteUtil.hexToInt(hex);
    }

    public static byte[] intToTwoBytes(int value) {
        // The int goes to shortToBytes, so only what that method keeps of value is encoded.
        return ByteUtil.shortToBytes(value);
    }

    public static byte[] intToFourBytes(int value) {
        return ByteUtil.intToBytes(value);
    }

    public static String readText(InputStream in) throws IOException {
        // Reads text from the stream as ByteUtil.readString does, passing on its IOException.
        return ByteUtil.readString(in);
    }
}
