/*
 * Gunzips a byte array and packs the result into big-endian ints. decompressToInts streams the
 * data through a shared read buffer into a shared output stream, then passes the bytes to
 * bytesToInts. The method is synchronized because those buffers are shared.
 */
package gfx.engine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

public abstract class ResourceDecoder
{
    public static byte[] readBuffer = new byte[1024];
    public static ByteArrayOutputStream outputBuffer;

    // Packs bytes big-endian into ints; a trailing partial group is padded with zero bits
    public static int[] bytesToInts(byte[] data)
    {
        int length = data.length;
        int index = 0;
        // Rounds up to whole ints: five bytes 01 02 03 04 05 give two ints, 0x01020304 and
        // 0x05000000. Empty input gives an empty array.
        int[] result = new int[length + 3 >> 2];
        int outPos = 0;
        while (index < length) {
            // The first byte is sign-extended, but the shift by 24 pushes the extra bits out.
            int packed = data[index] << 24;
            int second = index + 1;
            if (second < length) {
                packed |= (data[second] & 255) << 16;
            }
            int third = index + 2;
            if (third < length) {
                packed |= (data[third] & 255) << 8;
            }
            int fourth = index + 3;
            if (fourth < length) {
                packed |= data[fourth] & 255;
            }
            int nextOutPos = outPos + 1;
            result[outPos] = packed;
            index += 4;
            outPos = nextOutPos;
        }
        return result;
    }

    public static void ensureOutputBuffer()
    {
        if (outputBuffer == null) {
            outputBuffer = new ByteArrayOutputStream(16384);
        }
    }

    public static synchronized int[] decompressToInts(byte[] compressed)
    {
        int bytesRead;
        ByteArrayOutputStream output;
        long startTime = System.currentTimeMillis();
        ByteArrayInputStream input = new ByteArrayInputStream(compressed);
        ensureOutputBuffer();
        output = outputBuffer;
        // reset discards the previous call's bytes while keeping the allocated capacity.
        output.reset();
        try {
            GZIPInputStream in = new GZIPInputStream(input);
            do {
                bytesRead = in.read(readBuffer);
                if (bytesRead != -1) {
                    output.write(readBuffer, 0, bytesRead);
                }
            } while (bytesRead >= 0);
            in.close();
        } catch (Exception e) {
            // Corrupt or non-gzip input surfaces as an unchecked RuntimeException.
            throw new RuntimeException(e);
        }
        if (Log2.isVerbose()) {
            Log2.log("Uncompressed " + compressed.length + " bytes to " + output.size() + " bytes in " + (System.currentTimeMillis() - startTime) + "ms!", 3);
        }
        // Drop an oversized shared buffer so it can be reclaimed
        if (output.size() > RenderSettings.maxBufferBytes) {
            // With the default of 65536, a 100000-byte result releases the buffer, and the next
            // call allocates a fresh 16384-byte one; toByteArray returns a copy, so the result is
            // unaffected.
            outputBuffer = null;
        }
        return bytesToInts(output.toByteArray());
    }
}
