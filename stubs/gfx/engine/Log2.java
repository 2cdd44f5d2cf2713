// Stand-in for the 3D engine's logger (see Matrix4), used by the engine pieces in the tree:
// messages go to logcat under "gfx"; level 0 is an error, 1 a warning, higher levels information.
package gfx.engine;

import android.util.Log;

public class Log2 {
    public static boolean verbose = false;

    public static boolean isEnabled() {
        return true;
    }

    public static boolean isVerbose() {
        return verbose;
    }

    public static void info(String message) {
        Log.i("gfx", message);
    }

    public static void log(String message, int level) {
        if (level == 0) Log.e("gfx", message);
        else if (level == 1) Log.w("gfx", message);
        else Log.i("gfx", message);
    }
}
