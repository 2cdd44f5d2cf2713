/*
 * Drives the main activity under Robolectric and acts as the Dart side on the cached Flutter
 * engine "a". For each SCREENS row it announces the firmware family and demo mode, asks the
 * platform-view channel to create a native screen view with encoded params, lets the looper run,
 * walks the window's view tree and then disposes the view. walk gathers controls through collect
 * and checks each one's size and place; it then uses touched and within to see whether a touch at
 * the centre of the visible part reaches that control. Faults gather in one list that must be
 * empty at the end, after the sign-in activity is walked last.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dorrelia.android.runcambf.AccountManagement.LoginActivity;
import com.dorrelia.android.runcambf.MainActivity;
import com.melviria.socket.Java2CJNI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;

/**
 * On a phone of 360 x 740 dp, opens each screen one touch from the start as the Dart side does
 * (and the sign-in activity), and finds every control it shows: each must have a size, lie on the
 * screen once its scroller brings it there (a taller one: its top), and take a touch at the centre of
 * what shows of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp", shadows = ScreenWalkTest.NoNativeSocket.class, instrumentedPackages = "com.melviria.socket")
public class ScreenWalkTest {
    /**
     * The firmware flasher loads the native socket library as it opens, and a JVM binds that library to
     * one class loader: the other tests' sandbox. This sandbox (native graphics) opens the page without it.
     */
    @Implements(Java2CJNI.class)
    public static class NoNativeSocket {
        /**
         * An empty body means none of the class's own static set-up runs when the test loads it.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    /**
     * Each row is {firmware family, page}, and an empty page marks a screen that takes none. The
     * row's index is also the platform view id used by create and dispose, so the ids run 0 to 28
     * and never repeat.
     */
    private static final String[][] SCREENS = {
            {"BTFL", "setup"}, {"BTFL", "ports"}, {"BTFL", "configuration"}, {"BTFL", "power"}, {"BTFL", "pid"},
            {"BTFL", "receiver"}, {"BTFL", "modes"}, {"BTFL", "adjustments"}, {"BTFL", "motors"}, {"BTFL", "osd"},
            {"BTFL", "led"}, {"BTFL", "cli"}, {"BTFL", "vtx"}, {"BTFL", "failsafe"},
            {"INAV", "setup"}, {"INAV", "calibration"}, {"INAV", "ports"}, {"INAV", "modes"}, {"INAV", "adjustments"},
            {"INAV", "receiver"}, {"INAV", "osd"}, {"INAV", "led"}, {"INAV", "cli"},
            {"CLFL", ""}, {"escConfigure", ""}, {"escMotorTest", ""}, {"blackboxAnalyzer", ""}, {"upgradeFirmware", ""},
            {"upgradeBluetooth", ""}};

    /**
     * Shared by every walk of the single test, so a failing screen does not stop later screens
     * from being checked.
     */
    private final List<String> faults = new ArrayList<>();

    @Test
    public void everyControlOfTheFirstScreensTakesATouch() throws Exception {
        // After setup the cache must hold an engine under "a"; otherwise get returns null and the
        // next line throws.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BinaryMessenger dart = FlutterEngineCache.getInstance().get("a").getDartExecutor().getDartMessenger();
        // Calls from the native side on this channel get a null success reply instead of none.
        new MethodChannel(dart, "flutterCallbackMethodChannel").setMethodCallHandler((call, result) -> result.success(null));
        for (int id = 0; id < SCREENS.length; id++) {
            String[] screen = SCREENS[id];
            // Sent before each create so the page opens with its family's version. INAV rows send
            // 2.3.0 and all others send 1.46.0; for example, row 14 {INAV, setup} sends 2.3.0 with
            // fcIdentifier INAV.
            new MethodChannel(dart, "flutterCallbackMethodChannel").invokeMethod("shareGlobalInfo", new HashMap<>(Map.of(
                    "apiVersion", screen[0].equals("INAV") ? "2.3.0" : "1.46.0", "fcIdentifier", screen[0], "isDemoMode", true)));
            // The standard codec encodes the map, and the buffer's remaining bytes are copied into
            // an array because create carries the params as bytes.
            java.nio.ByteBuffer params = StandardMessageCodec.INSTANCE.encodeMessage(
                    new HashMap<>(Map.of("modeType", screen[0], "pageType", screen[1], "mode", "demo")));
            byte[] bytes = new byte[params.remaining()];
            params.get(bytes);
            new MethodChannel(dart, "flutter/platform_views").invokeMethod("create", new HashMap<>(Map.of("id", id, "viewType", "native_screen_view", "params", bytes)));
            // 1200 ms gives 60 steps of 20 ms before the walk. Dispose then gets 10 steps before
            // the next id is created.
            idle(1200);
            walk(screen[0] + " " + screen[1], main.getWindow().getDecorView());
            new MethodChannel(dart, "flutter/platform_views").invokeMethod("dispose", new HashMap<>(Map.of("id", id)));
            idle(200);
        }
        walk("sign-in", Robolectric.buildActivity(LoginActivity.class).setup().get().getWindow().getDecorView());
        // Comparing with an empty list makes a failure print every collected fault at once.
        assertEquals(new ArrayList<String>(), faults);
    }

    /** Lets the main looper run for millis (a page's delayed start-up included), in real time too. */
    private static void idle(int millis) throws InterruptedException {
        // millis / 20 rounds down, so 1200 gives 60 rounds and anything under 20 gives none. Each
        // round advances the looper clock, then sleeps as long on the wall clock for work that
        // waits on real time.
        for (int i = 0; i < millis / 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Checks each shown control under view; a collapsed expandable section hides its children by design,
     * and an empty list waits for data. */
    private void walk(String screen, View root) {
        List<View> controls = new ArrayList<>();
        collect(root, controls);
        for (View control : controls) {
            // Passing true asks each scrolling parent to bring the control into view at once,
            // before its position is read.
            control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
            int[] at = new int[2];
            control.getLocationInWindow(at);
            String name = screen + ": " + name(control);
            Rect shown = new Rect();
            // The checks run in order and record at most one fault per control. A control taller
            // than the window is held only to the side edges and to being partly shown. The touch
            // goes to the centre of the visible rectangle, not of the whole control, so a partly
            // clipped control is touched where it shows.
            if (control.getWidth() == 0 || control.getHeight() == 0) faults.add(name + " is 0 px");
            else if (!control.getGlobalVisibleRect(shown) || at[0] < 0 || at[0] + control.getWidth() > root.getWidth()
                    || (control.getHeight() <= root.getHeight() && (at[1] < 0 || at[1] + control.getHeight() > root.getHeight()))) faults.add(name + " is off the screen");
            else if (!within(touched(root, shown.centerX(), shown.centerY()), control)) faults.add(name + " is covered");
        }
    }

    private static String name(View view) {
        try {
            // An id without a resource entry makes this throw a RuntimeException, and the class
            // name with the raw id is used instead.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return view.getClass().getSimpleName() + " #" + view.getId();
        }
    }

    private static void collect(View view, List<View> controls) {
        // A view that is not VISIBLE prunes its whole subtree, so children of a hidden or gone
        // parent are never checked.
        if (view.getVisibility() != View.VISIBLE) return;
        // The match is on the simple class name only, so any class of that name in any package is
        // skipped at zero height.
        if (view.getClass().getSimpleName().equals("ExpandableLayout") && view.getHeight() == 0) return;
        if (view instanceof AdapterView && ((AdapterView<?>) view).getCount() == 0) return;   // a list waiting for data
        // Only clickable views with an id count, and the content frame is left out. The walk still
        // descends through views that don't count, so clickable children of a plain group are
        // found.
        if (view.isClickable() && view.getId() != View.NO_ID && view.getId() != android.R.id.content) controls.add(view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), controls);
    }

    /** The view a finger at (x, y) in the window reaches: the last drawn clickable one under it, innermost first. */
    private static View touched(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE) return null;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Bounds are half-open, so a point on the right or bottom edge lies outside: a view at x 0
        // with width 100 takes x 0 to 99.
        if (x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) return null;
        if (view instanceof ViewGroup) {
            // Children are tried last to first, so the one drawn on top wins where siblings
            // overlap, and a clickable child wins over its clickable parent.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View inner = touched(((ViewGroup) view).getChildAt(i), x, y);
                if (inner != null) return inner;
            }
        }
        // When no clickable view lies under the point, the result is null and within then reports
        // the control as covered.
        return view.isClickable() ? view : null;
    }

    private static boolean within(View view, View control) {
        // Climbs from the touched view through its parents until it meets the control or reaches a
        // parent that is not a View.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) if (v == control) return true;
        return false;
    }
}
