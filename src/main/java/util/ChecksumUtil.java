/*
 * Works bit by bit, eight shifts per byte, with no lookup table, and keeps the value in the low 32
 * bits of a long.
 */
package util;

/**
 * CRC-32 (IEEE, reflected, as zlib's crc32): compute(0, data, len) gives the standard checksum, and
 * passing a previous result as crc continues it over more data.
 */
public final class ChecksumUtil {
    private ChecksumUtil() {
    }

    public static long compute(long crc, byte[] data, int length) {
        // Inverting on entry and exit is what makes chaining work: compute(compute(0, a, n), b, m)
        // equals the checksum of a followed by b. length must not exceed data.length.
        long c = ~crc & 0xFFFFFFFFL;
        for (int i = 0; i < length; i++) {
            c ^= data[i] & 0xFF;
            for (int k = 0; k < 8; k++) {
                c = (c & 1) != 0 ? (c >>> 1) ^ 0xEDB88320L : c >>> 1;
            }
        }
        return ~c & 0xFFFFFFFFL;
    }
}
