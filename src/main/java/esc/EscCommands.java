package esc;

import android.content.Context;

import c.DataConverter;

/**
 * The ESC 4-way interface commands (c.DataConverter) under the names the oldest INAV motors page
 * calls them.
 */
public abstract class EscCommands {

    public static void selectEsc(Context context, int esc) {
        DataConverter.readEsc(context, esc);
    }

    public static void restart(Context context, int esc) {
        DataConverter.releaseEsc(context, esc);
    }

    public static void readFlash(Context context, int address, int length) {
        DataConverter.readSettings(context, address, length);
    }

    public static void readEeprom(Context context, int address, int length) {
        DataConverter.readSettingsAt(context, address, length);
    }

    public static void erasePage(Context context, int page) {
        DataConverter.readBlocks(context, page);
    }

    public static void writeFlash(Context context, int address, Object[] values) {
        DataConverter.writeSettings(context, address, values);
    }

    public static void writeSetting(Context context, int index, Object value) {
        DataConverter.writeValue(context, index, value);
    }
}
