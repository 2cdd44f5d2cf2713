/*
 * Formats a short id as four uppercase hex digits. Masking with 0xFFFF keeps a negative short such
 * as -1 as "FFFF".
 */
package util;

/**
 * A USB vendor or product id as four hex digits, e.g. 0x0483 -> "0483".
 */
public final class UsbIdFormatter {
    private UsbIdFormatter() {
    }

    public static String format(short id) {
        return String.format("%04X", id & 0xFFFF);
    }
}
