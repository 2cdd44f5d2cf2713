/*
 * Static helpers in four groups: pattern checks on strings, number-to-text formatting, byte
 * checksums with Base64 for stored text, and view sizing. The many alias methods all forward to a
 * few cores. formatDecimals drops trailing zeros, formatFixed keeps exactly n decimals,
 * formatRounded and integerPart give whole numbers, and formatSize adds a byte unit. Changing a
 * core therefore changes every alias that calls it. No state is kept; the precompiled patterns are
 * shared and only read.
 */
package app.util;

import android.content.Context;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * String checks and number formatting shared by the screens. Formatted numbers always use a dot
 * as decimal separator, since callers parse them back with Float.parseFloat / Integer.parseInt.
 */
public abstract class StringUtils {
    /**
     * matches() needs the whole string to fit, and \d without the UNICODE flag means ASCII digits,
     * so "+5", " 5" and "1e3" are all rejected.
     */
    private static final Pattern INTEGER = Pattern.compile("-?\\d+");
    /**
     * A fraction needs digits on both sides of the dot: "4.5" passes, ".5" and "4." do not.
     */
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * The space character is within the printable range, and the length bound counts chars, so
     * "12345678" passes and a 7-char string fails.
     */
    private static final Pattern PASSWORD = Pattern.compile("^[\\x20-\\x7E]{8,63}$");
    /**
     * ASCII letters only; an empty string fails because + needs at least one character.
     */
    private static final Pattern TEXT = Pattern.compile("^[A-Za-z0-9]+$");

    // ---- checks ----

    /** Null, "" and the text "null" (what `value + ""` gives for a null) count as empty. */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0 || "null".equals(s);
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isNotBlank(String s) {
        // Unlike isEmpty, the text "null" passes here, while a string of only spaces fails.
        return s != null && s.trim().length() > 0;
    }

    public static boolean hasText(String s) {
        return isNotBlank(s);
    }

    public static boolean isValid(String s) {
        return isNotEmpty(s);
    }

    public static boolean isKnownName(String s) {
        return isNotEmpty(s);
    }

    /** Whole or decimal numbers with an optional minus sign ("12", "-8", "4.5"); not "NaN" or "". */
    public static boolean isNumeric(String s) {
        return isNumber(s);
    }

    /** Whole numbers with an optional minus sign. */
    public static boolean isInteger(String s) {
        return s != null && INTEGER.matcher(s).matches();
    }

    /** Whole or decimal numbers with an optional minus sign. */
    public static boolean isNumber(String s) {
        return s != null && NUMBER.matcher(s).matches();
    }

    public static boolean isFloat(String s) {
        return isNumber(s);
    }

    /** Letters and digits only. */
    public static boolean isValidText(String s) {
        return s != null && TEXT.matcher(s).matches();
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    public static boolean isValidEmail(String s) {
        return isEmail(s);
    }

    /** A Wi-Fi (WPA) passphrase: 8 to 63 printable ASCII characters. */
    public static boolean isValidPassword(String s) {
        return s != null && PASSWORD.matcher(s).matches();
    }

    /** A support tag: lower case, with anything but letters, digits and '_' turned into '_'. */
    public static String toTag(String s) {
        // Example: "My Board-1" gives "my_board_1". Locale.US keeps the lower-casing of 'I' the
        // same on every device locale. Each non-matching character, such as 'é', becomes one
        // underscore.
        return s == null ? "" : s.toLowerCase(Locale.US).replaceAll("[^a-z0-9_]", "_");
    }

    // ---- number formatting ----

    /** Rounded half up to at most max decimals; trailing zeros dropped. */
    public static String formatDecimals(double value, int max) {
        // BigDecimal cannot hold NaN or infinity (its constructor throws NumberFormatException),
        // so these come back as "NaN", "Infinity" or "-Infinity".
        if (Double.isNaN(value) || Double.isInfinite(value)) return String.valueOf(value);
        // Double.toString gives the shortest decimal that reads back to the same double, so 2.675
        // rounds from "2.675" to 2.68 even though its exact binary value lies just below. HALF_UP
        // rounds away from zero: -2.5 with max 0 gives "-3". A negative max is treated as 0.
        BigDecimal d = new BigDecimal(Double.toString(value)).setScale(Math.max(0, max), RoundingMode.HALF_UP);
        d = d.stripTrailingZeros();
        // Stripping 370.00 leaves 3.7E+2 with scale -1; setting scale 0 brings it back to 370
        // before printing.
        if (d.scale() < 0) d = d.setScale(0);
        // toPlainString never uses exponent form, so 1e10 prints as "10000000000".
        String s = d.toPlainString();
        return s.equals("-0") ? "0" : s;
    }

    /** Exactly n decimals, rounded half up. */
    public static String formatFixed(double value, int n) {
        // Locale.US keeps the dot whatever the device locale. 2.0 with n 2 gives "2.00", and a
        // negative n acts as 0.
        return String.format(Locale.US, "%." + Math.max(0, n) + "f", value);
    }

    public static String formatDigits(double value, int n) {
        return formatFixed(value, n);
    }

    public static String formatWithDecimals(double value, int n) {
        return formatFixed(value, n);
    }

    public static String roundToDigits(double value, int n) {
        return formatFixed(value, n);
    }

    /** Rounded to a whole number. */
    public static String formatRounded(double value) {
        // Math.round rounds halves toward positive infinity: 2.5 gives "3" but -2.5 gives "-2",
        // unlike formatDecimals(-2.5, 0), which gives "-3". NaN gives "0".
        return String.valueOf(Math.round(value));
    }

    public static String toIntString(double value) { return formatRounded(value); }
    public static String toIntegerString(double value) { return formatRounded(value); }
    public static String formatInteger(double value) { return formatRounded(value); }
    public static String formatScaled(double value) { return formatRounded(value); }
    public static String roundToString(double value) { return formatRounded(value); }
    public static String floatToString(double value) { return formatRounded(value); }
    public static String toRoundedString(double value) { return formatRounded(value); }
    /**
     * This goes through String.format rather than Math.round, so -2.5 gives "-3" here, while
     * formatRounded gives "-2".
     */
    public static String formatNoDecimal(double value) { return formatFixed(value, 0); }

    /** The whole-number part, as text: 12.7 gives "12". */
    public static String integerPart(double value) {
        // The cast truncates toward zero, so -12.7 gives "-12". NaN gives "0", and values beyond
        // the long range clamp to Long.MIN_VALUE or Long.MAX_VALUE.
        return String.valueOf((long) value);
    }

    public static String toPlain(double value) { return integerPart(value); }

    /** General display form: up to two decimals, trailing zeros dropped (4.5, 1.25, 370). */
    public static String formatDecimal(double value) { return formatDecimals(value, 2); }
    public static String formatValue(double value) { return formatDecimals(value, 2); }
    public static String formatNumber(double value) { return formatDecimals(value, 2); }
    public static String format(double value) { return formatDecimals(value, 2); }
    public static String formatFloat(double value) { return formatDecimals(value, 2); }
    public static String formatDouble(double value) { return formatDecimals(value, 2); }
    public static String formatShort(double value) { return formatDecimals(value, 2); }
    public static String formatAxis(double value) { return formatDecimals(value, 2); }
    public static String formatPlain(double value) { return formatDecimals(value, 2); }
    public static String formatCompact(double value) { return formatDecimals(value, 2); }
    public static String formatRms(double value) { return formatDecimals(value, 2); }
    public static String formatDefault(double value) { return formatDecimals(value, 2); }
    public static String formatOffset(double value) { return formatDecimals(value, 2); }
    public static String formatAngle(double value) { return formatDecimals(value, 2); }
    public static String formatPercent(double value) { return formatDecimals(value, 2); }
    public static String formatSpeed(double value) { return formatDecimals(value, 2); }
    public static String formatRate(double value) { return formatDecimals(value, 2); }
    public static String formatRatio(double value) { return formatDecimals(value, 2); }
    public static String formatFraction(double value) { return formatDecimals(value, 2); }
    public static String toDecimalString(double value) { return formatDecimals(value, 2); }
    public static String formatHundredths(double value) { return formatDecimals(value, 2); }
    /**
     * Three decimals with zeros dropped: 1.23456 gives "1.235", and 0.5 stays "0.5".
     */
    public static String formatFineDecimal(double value) { return formatDecimals(value, 3); }
    public static String formatThousandths(double value) { return formatDecimals(value, 3); }

    /** Degrees from raw 1e-7 units keep all seven decimals: 47.3456789. */
    public static String formatCoordinate(double value) { return formatDecimals(value, 7); }
    public static String formatDegrees(double value) { return formatDecimals(value, 7); }

    /**
     * The fixed forms keep trailing zeros: oneDecimal(4) gives "4.0", where formatDecimal(4) gives
     * "4".
     */
    public static String oneDecimal(double value) { return formatFixed(value, 1); }
    public static String formatOneDecimal(double value) { return formatFixed(value, 1); }
    public static String twoDecimals(double value) { return formatFixed(value, 2); }
    public static String toTwoDecimals(double value) { return formatFixed(value, 2); }
    public static String format2Decimals(double value) { return formatFixed(value, 2); }
    public static String formatTwoDecimals(double value) { return formatFixed(value, 2); }
    public static String formatPrice(double value) { return formatFixed(value, 2); }
    public static String toThreeDecimals(double value) { return formatFixed(value, 3); }
    public static String format3Decimals(double value) { return formatFixed(value, 3); }
    public static String formatThreeDecimals(double value) { return formatFixed(value, 3); }
    public static String format4Decimals(double value) { return formatFixed(value, 4); }
    public static String formatFourDecimals(double value) { return formatFixed(value, 4); }

    /** A byte count in B, KB, MB or GB (1024 steps) with up to two decimals: 2048 gives "2 KB". */
    public static String formatSize(double bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int i = 0;
        // Math.abs lets negative counts scale the same way. The loop stops at TB, so larger values
        // stay in TB. Example: 1536 divides once to 1.5 and gives "1.5 KB", while 1023 stays "1023
        // B".
        while (Math.abs(bytes) >= 1024 && i < units.length - 1) {
            bytes /= 1024;
            i++;
        }
        return formatDecimals(bytes, 2) + " " + units[i];
    }

    public static String f(double bytes) { return formatSize(bytes); }
    /** Whole-number arguments are byte counts (storage space); decimals go to format(double). */
    public static String format(long bytes) { return formatSize(bytes); }

    public static int parseInt(String s) {
        try {
            // A null input, non-digits, a decimal such as "12.5", or overflow past the int range
            // all end in the catch and return 0. A result of 0 therefore cannot be told apart from
            // a real "0".
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int toUnsigned(byte b) {
        // Masking drops the sign extension: (byte) 0xF0 is -16 as a byte and gives 240.
        return b & 0xff;
    }

    // ---- checksums ----

    /** One step of CRC-16/CCITT (polynomial 0x1021, MSB first); the caller seeds 0xFFFF. */
    public static int crc16(int crc, byte value) {
        // Callers feed the returned value back for each byte, starting from 0xFFFF. Masking the
        // byte first keeps a negative byte's sign bits out of the high half.
        crc ^= (value & 0xff) << 8;
        for (int i = 0; i < 8; i++) {
            // A shift can push bits above bit 15 during the loop. Only bit 15 is tested, and the
            // final mask drops the extra bits.
            crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
        }
        return crc & 0xffff;
    }

    /** Sum of the first length bytes, unsigned, kept to 16 bits. */
    public static int checksum(List<Byte> bytes, int length) {
        int sum = 0;
        // The loop stops at the shorter of length and the list size, so a zero or negative length
        // gives 0. A null element would throw when it is unboxed.
        for (int i = 0; i < length && i < bytes.size(); i++) {
            sum += bytes.get(i) & 0xff;
        }
        // Example: 300 bytes of 0xFF sum to 76500, and the mask leaves 10964.
        return sum & 0xffff;
    }

    public static int computeChecksum(List<Byte> bytes, int length) {
        return checksum(bytes, length);
    }

    // ---- stored text ----

    /** Cache files hold their JSON as Base64 of the UTF-8 bytes. */
    public static String encode(String s) {
        // NO_WRAP writes a single line with no line breaks. A null s throws NullPointerException
        // at getBytes.
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String s) {
        // DEFAULT decoding accepts input with line breaks. Text that is not valid Base64 throws
        // IllegalArgumentException.
        return new String(Base64.decode(s, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    // ---- view sizes ----

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixels of the display metrics for the context's current resources, so the value follows
        // the present orientation.
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** Sets the view's layout width and height in pixels (or MATCH_PARENT / WRAP_CONTENT). */
    public static void setViewSize(View view, int width, int height) {
        if (view == null) return;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view that has not yet been given layout params gets a new base ViewGroup.LayoutParams
        // with just the two sizes.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        // Setting the params again is what makes the view request a new layout; changing the
        // fields alone does not.
        view.setLayoutParams(lp);
    }

    public static void setSize(View view, int width, int height) { setViewSize(view, width, height); }
    public static void setLayoutSize(View view, int width, int height) { setViewSize(view, width, height); }
    public static void resizeView(View view, int width, int height) { setViewSize(view, width, height); }
    public static void setViewPagerSize(View view, int width, int height) { setViewSize(view, width, height); }
}
