package app.network.socket;

import android.util.Log;

/**
 * Log lines of the native side: always to logcat, and to NativeLogger's daily file when the
 * second argument is true.
 */
public abstract class LogHelper {
    public static final String TAG = "NativeLog";

    public static void log(String message, boolean toFile) {
        Log.d(TAG, message);
        if (toFile) {
            NativeLogger.warning(message);
        }
    }

    public static void show(String message, boolean toFile) {
        log(message, toFile);
    }

    public static void writeLog(String message, boolean toFile) {
        log(message, toFile);
    }
}
