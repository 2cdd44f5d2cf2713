// Stand-in for the Flutter embedding's io.flutter.Log (unserved): forwards to android.util.Log.
package io.flutter;

public final class Log {
    private Log() {}

    public static void d(String tag, String message) { android.util.Log.d(tag, message); }

    public static void i(String tag, String message) { android.util.Log.i(tag, message); }

    public static void w(String tag, String message) { android.util.Log.w(tag, message); }

    public static void e(String tag, String message) { android.util.Log.e(tag, message); }
}
