/*
 * Sign extension for packed n-bit fields, clamping, and the time and number texts used by the
 * field formatter, all static and stateless. The decodeN helpers only fix the width passed to
 * signExtend.
 */
package app.audio;

import java.util.Locale;

/**
 * Sign extension of the log's packed n-bit values, and the number and time texts of the blackbox
 * analyzer.
 */
public abstract class MathUtil {

    public static int decode2(int value) {
        return signExtend(value, 2);
    }

    public static int decode4(int value) {
        return signExtend(value, 4);
    }

    public static int decode5(int value) {
        return signExtend(value, 5);
    }

    public static int decode6(int value) {
        return signExtend(value, 6);
    }

    public static int decode7(int value) {
        return signExtend(value, 7);
    }

    public static int decode8(int value) {
        return signExtend(value, 8);
    }

    public static int decode14(int value) {
        return signExtend(value, 14);
    }

    public static int decode16(int value) {
        return signExtend(value, 16);
    }

    public static int decode24(int value) {
        return signExtend(value, 24);
    }

    /** The low bits of value as a two's-complement number of that width: decode4(0xF) is -1. */
    public static int signExtend(int value, int bits) {
        // Shifting left puts the width's top bit in the sign bit, and the arithmetic right shift
        // copies it back down: decode14(0x3FFF) is -1, and decode14(0x1FFF) is 8191.
        int shift = 32 - bits;
        return (value << shift) >> shift;
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Milliseconds as m:ss, or m:ss.mmm with withMillis; e.g. 61500 gives 1:01.500. */
    public static String formatTime(double millis, boolean withMillis) {
        String sign = millis < 0 ? "-" : "";
        // Rounds to whole milliseconds first, so 999.6 gives "0:01.000"; a negative time gets a
        // leading minus on its absolute value.
        long total = Math.round(Math.abs(millis));
        long minutes = total / 60000;
        long seconds = (total / 1000) % 60;
        String text = sign + minutes + ":" + String.format(Locale.US, "%02d", seconds);
        return withMillis ? text + String.format(Locale.US, ".%03d", total % 1000) : text;
    }

    /** Whole numbers without decimals, others with up to two. */
    public static String format(double value) {
        // Whole values such as 3.0 print as "3"; others print two decimals with trailing zeros
        // dropped, so 2.50 gives "2.5".
        if (value == Math.rint(value) && !Double.isInfinite(value)) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.US, "%.2f", value).replaceAll("0+$", "");
    }

    public static String formatValue(double value) {
        // Gives the same result as format.
        return format(value);
    }
}
