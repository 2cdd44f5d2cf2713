/*
 * Writes debug messages to the Android log under the tag "OTG".
 */
package util;

import android.util.Log;

/**
 * Log line for the USB (OTG) plugin.
 */
public final class Logger2 {
    private Logger2() {
    }

    public static void log(String message) {
        Log.d("OTG", message);
    }
}
