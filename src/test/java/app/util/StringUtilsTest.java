/*
 * Tests for the static text and number helpers of StringUtils: decimal formatting that ignores the
 * locale, the empty and numeric checks, size labels and the two checksum routines. Each test calls
 * the helpers directly with literal inputs. The locale test changes the JVM-wide default and puts
 * it back in a finally block, so later tests in the same run see the old default.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class StringUtilsTest {

    /** Screens parse formatted values back with Float.parseFloat, so a comma locale must not leak in. */
    @Test
    public void formattedNumbersParseBackInAnyLocale() {
        Locale saved = Locale.getDefault();
        // Germany writes decimals with a comma, so a helper that formats through the default
        // locale would give "4,5" here and fail the check.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("4.5", StringUtils.formatDecimal(450 / 100.0));
            assertEquals("1.50", StringUtils.twoDecimals(1.5));
            assertEquals("370", StringUtils.toRoundedString(0.37 * 1000));
            assertEquals("47.3456789", StringUtils.formatCoordinate(473456789 / 10000000.0));
            // Only the parse-back is checked, not the exact text; a delta of 0 means the parsed
            // float must equal 12.35f exactly.
            assertEquals(12.35f, Float.parseFloat(StringUtils.formatFixed(12.345, 2)), 0f);
            assertEquals("-90", StringUtils.formatOffset(90 * -1.0));
        } finally {
            Locale.setDefault(saved);
        }
    }

    /**
     * `value + ""` of a null gives "null", which counts as empty. A float's text ("4.5", "-8.0")
     * is numeric, as the steppers read it; a failed parse ("NaN") is not.
     */
    @Test
    public void emptyAndNumericChecks() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty("null"));
        assertFalse(StringUtils.isNotEmpty(""));
        assertTrue(StringUtils.isNumeric("1360"));
        assertTrue(StringUtils.isNumeric("" + 4.5f));
        assertTrue(StringUtils.isNumeric("" + -8f));
        assertFalse(StringUtils.isNumeric("" + Float.NaN));
        assertFalse(StringUtils.isNumeric("Channel 3"));
        assertFalse(StringUtils.isInteger("1.36"));
        assertTrue(StringUtils.isNumber("-1.5"));
    }

    @Test
    public void sizesUse1024Steps() {
        assertEquals("512 B", StringUtils.formatSize(512));
        assertEquals("2 MB", StringUtils.formatSize(2048 * 1024));
        // 1536 is 1.5 × 1024, so the fraction is kept; 2048 × 1024 is exactly 2 × 1024², which
        // gives a whole "2 MB".
        assertEquals("1.5 KB", StringUtils.formatSize(1536));
    }

    /** CRC-16/CCITT seeded with 0xFFFF gives 0x29B1 for "123456789"; the checksum is a 16-bit sum. */
    @Test
    public void checksums() {
        // crc16 takes the running value and one byte and returns the next value, so the seed goes
        // in first and the bytes are folded in order.
        int crc = 0xFFFF;
        List<Byte> bytes = new ArrayList<>();
        for (byte b : "123456789".getBytes(StandardCharsets.US_ASCII)) {
            crc = StringUtils.crc16(crc, b);
            bytes.add(b);
        }
        assertEquals(0x29B1, crc);
        // The ASCII digits '1' to '9' are 49 to 57, and they add up to 477, which is 0x1DD.
        assertEquals(0x1DD, StringUtils.checksum(bytes, bytes.size()));
    }
}
