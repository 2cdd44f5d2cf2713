/*
 * Sends each message to Android's debug log under the fixed tag LogUtils.
 */
package app.util;

import android.util.Log;

/** Debug log lines of the firmware flashers. */
public abstract class LogUtils {

    public static void log(String message) {
        Log.d("LogUtils", message);
    }
}
