package app.init;

import android.content.Context;

import app.network.socket.NativeLogger;

/**
 * Start-up work shared by App and BaseApplication; both call it, so a second call must be harmless.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    /**
     * Opens the native log file, so LogHelper's lines reach it from the first start on.
     */
    public static void init(Context context) {
        NativeLogger.init(context);
    }
}
