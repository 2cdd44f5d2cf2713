/*
 * Two string checks and a decimal formatter; the file-name check and the formatter rely on
 * StringUtils.
 */
package utils;

import app.util.StringUtils;

/** The older flasher's checks of a firmware file's name and of hex record data. */
public class FirmwareUtilsKt {

    /** Hex digits only, at least one. */
    public static boolean isHexValue(String text) {
        // matches needs the whole string to be hex digits, so "0x1F" and "" both fail.
        return text != null && text.matches("[0-9A-Fa-f]+");
    }

    /** An Intel HEX firmware file (the page parses .hex). */
    public static boolean isValidFileName(String fileName) {
        // The name is lower-cased before the check, so "FW.HEX" passes.
        return StringUtils.isNotEmpty(fileName) && fileName.toLowerCase().endsWith(".hex");
    }

    public static String formatDecimal(double value) {
        return StringUtils.formatDecimal(value);
    }
}
