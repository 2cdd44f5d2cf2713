/*
 * Each method passes its arguments unchanged to exactly one EscPassthrough call and returns
 * nothing, so any result arrives however EscPassthrough delivers it. The class keeps no state and
 * enforces no call order, for example selecting an ESC before reading it. It is abstract only so
 * it cannot be instantiated.
 */
package esc;

import android.content.Context;

import c.EscPassthrough;

/**
 * The ESC 4-way interface commands (c.EscPassthrough) under the names the oldest INAV motors page
 * calls them.
 */
public abstract class EscCommands {

    public static void selectEsc(Context context, int esc) {
        EscPassthrough.readEsc(context, esc);
    }

    public static void restart(Context context, int esc) {
        EscPassthrough.releaseEsc(context, esc);
    }

    public static void readFlash(Context context, int address, int length) {
        // The flash and EEPROM reads differ only in which method they call, readSettings or
        // readSettingsAt, and both get the same address and length.
        EscPassthrough.readSettings(context, address, length);
    }

    public static void readEeprom(Context context, int address, int length) {
        EscPassthrough.readSettingsAt(context, address, length);
    }

    public static void erasePage(Context context, int page) {
        // Forwards the page number to EscPassthrough.readBlocks, with no other arguments besides
        // the context.
        EscPassthrough.readBlocks(context, page);
    }

    public static void writeFlash(Context context, int address, Object[] values) {
        EscPassthrough.writeSettings(context, address, values);
    }

    public static void writeSetting(Context context, int index, Object value) {
        EscPassthrough.writeValue(context, index, value);
    }
}
