/*
 * Drives the app's main activity from a script, one line at a time, and prints what the native
 * side does. start() sets up the servers and the activity, finds the cached Flutter engine and
 * puts logging handlers on the channels the native side calls toward Dart. It then feeds each
 * input line to run(), which dispatches on the line's first word. invoke() sends calls and prints
 * their replies whenever they arrive. After each line, start() idles the looper and reports a
 * missing reply, a new toast or a finished activity. lastView, nextViewId, awaitingReply and
 * shownActivity carry state between lines, so close, png, click and shown act on what earlier
 * lines opened.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import accountserver.AccountServer;
import device.BleFlightController;
import device.FlightControllerStandIn;
import device.UsbFlightController;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.common.StringCodec;
import releaseserver.ReleaseServer;

/**
 * The start command: the manifest's App and MainActivity under Robolectric, then the Dart side's
 * part, played through the Flutter stand-in, one line of the input file (-Dstart.input, by
 * default examples/start.txt) at a time:
 * <pre>
 *   METHOD {json}                  a call on flutterCallbackMethodChannel (HandlerRegistry's jobs)
 *   lib_wifi METHOD {json}         a call on the Wi-Fi plugin's channel (lib_otg, flutter_blue_plus/methods alike)
 *   open native_screen_view {json} a platform view (modeType, pageType, mode); prints the texts it shows
 *   close                          disposes the last opened platform view (PlatformView.dispose)
 *   png FILE                       writes the last opened view (else the window) as a PNG
 *   wait MS                        lets the main looper, and the links' threads in real time, run for MS milliseconds
 *   usb                            a USB flight controller (stubs/device/UsbFlightController) is plugged in
 *   ble NAME ADDRESS               a BLE flight controller (stubs/device/BleFlightController) is in range
 *   wifi SSID BSSID                the phone has joined that Wi-Fi network
 *   activity CLASS                 starts a manifest activity (".X" or full name); prints the texts it shows
 *   click ID                       taps the view with that resource name (a finger's down and up at its centre)
 *                                  in the dialog showing, else in the view or activity last shown;
 *                                  PARENT/ID: the view ID inside the view named PARENT
 *   type ID TEXT                   types TEXT there (a spinner or list: picks the item shown as TEXT)
 *   import FILE                    copies FILE into the app's downloads folder, as a user imports a firmware file
 *   shown                          prints the texts shown now, [x] before a checked one (and the dialog's, while one shows)
 * </pre>
 * JSON strings written "0x..." are sent as bytes; a typed "mail:ADDRESS" is the code the account-server
 * stand-in last mailed there. Every reply is printed after "=>", every call or message the native
 * side sends to Dart after "<-", every toast after "toast:". The stand-ins: -Ddevice.host=127.0.0.1
 * starts the device's, -Drelease.folder=DIR the release server's on DIR, -Daccount.standin=true the
 * account server's (-Daccount.appversion=VERSION: with that app version published).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {UsbFlightController.class, BleFlightController.class})
public class StartRunner {
    // Each of these gets a handler below that prints the call after "<-" and answers
    // success(null), so a native-side invokeMethod toward Dart always gets a null result instead
    // of waiting.
    private static final String[] METHOD_CHANNELS = {"flutterCallbackMethodChannel", "lib_wifi", "lib_otg",
            "flutter_blue_plus/methods", "flutter/navigation"};
    // A line whose first word matches one of these goes to that channel. "flutter/navigation" is
    // not in this list, so a line starting with it is sent as a method name on
    // flutterCallbackMethodChannel.
    private static final String[] PLUGIN_CHANNELS = {"lib_wifi", "lib_otg", "flutter_blue_plus/methods"};

    // The engine's Dart messenger. start() sets it only once the engine is found, and every
    // channel in this class is built on it.
    private BinaryMessenger dart;
    // The root that printShown, png and find search. open and activity set it; close clears it,
    // and so does a finished shown activity, after which the main window is used instead.
    private View lastView;
    // Platform view ids count up from 0 and are never reused; close always disposes nextViewId -
    // 1, the latest one opened.
    private int nextViewId;
    // invoke() sets this before it sends, and any of the three Result callbacks clears it. If it
    // is still set 100 ms after the line, start() prints "(no reply)" and resets it; a reply that
    // comes later is still printed when it arrives.
    private boolean awaitingReply;
    private Activity shownActivity;
    // Null unless -Daccount.standin=true. Typed "mail:" text needs it; without it the line throws
    // and is printed as failed.
    private AccountServer accounts;

    @Test
    public void start() throws Exception {
        FlightControllerStandIn device = "127.0.0.1".equals(System.getProperty("device.host")) ? new FlightControllerStandIn() : null;
        String folder = System.getProperty("release.folder");
        // start() returns the server itself, so releases holds the running server, which is
        // stopped after the input is read.
        ReleaseServer releases = folder == null ? null : new ReleaseServer(new File(folder)).start();
        // Boolean.getBoolean is true only when the property reads "true", in any case. The
        // assignment inside sets the field that run() uses later.
        if (Boolean.getBoolean("account.standin")) (accounts = new AccountServer()).start();
        // Checked only after the server has started, since accounts stays null without
        // -Daccount.standin.
        if (accounts != null && System.getProperty("account.appversion") != null) accounts.setAppVersion(System.getProperty("account.appversion"), "", "");
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> main = Class.forName("com.dorrelia.android.runcambf.MainActivity").asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume and makes it visible before
        // any input is read.
        Activity activity = Robolectric.buildActivity(main).setup().get();
        // With 0 ms, idle() only runs the tasks already due on the main looper; neither the looper
        // clock nor real time moves.
        idle(0);
        // The app must have cached its engine under "a". Without it, the run ends after the
        // message below and no input is read.
        FlutterEngine engine = FlutterEngineCache.getInstance().get("a");
        System.out.println("started " + activity.getApplication().getClass().getName() + " and " + main.getName()
                + (engine == null ? " (no engine configured)" : " with its Flutter engine"));
        if (engine == null) return;
        dart = engine.getDartExecutor().getDartMessenger();
        for (String name : METHOD_CHANNELS) {
            new MethodChannel(dart, name).setMethodCallHandler((call, result) -> {
                System.out.println("<- " + name + " " + call.method + " " + show(call.arguments));
                result.success(null);
            });
        }
        // Messages are only printed; the reply is never sent.
        new BasicMessageChannel<>(dart, "native_platform_view_messageChannel", StandardMessageCodec.INSTANCE)
                .setMessageHandler((message, reply) -> System.out.println("<- native_platform_view_messageChannel " + show(message)));
        new BasicMessageChannel<>(dart, "magnetometer_platform_view_messageChannel", StringCodec.INSTANCE)
                .setMessageHandler((message, reply) -> System.out.println("<- magnetometer_platform_view_messageChannel " + message));

        String input = System.getProperty("start.input", "examples/start.txt");
        BufferedReader reader = Files.newBufferedReader(new File(input).toPath(), StandardCharsets.UTF_8);
        for (String line; (line = reader.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            // Taking the count before the line means only toasts shown during it are reported. If
            // several were shown, only the latest one's text is printed.
            int toasts = ShadowToast.shownToastCount();
            try {
                // Any exception from one line, such as a missing argument or an unknown view, is
                // printed, and the next line still runs.
                run(line, activity);
            } catch (Exception e) {
                System.out.println("=> failed: " + e);
            }
            // 100 ms lets replies and their follow-ups arrive before the reply and toast checks.
            idle(100);
            if (awaitingReply) System.out.println("=> (no reply)");
            awaitingReply = false;
            if (ShadowToast.shownToastCount() > toasts) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            // A finished activity leaves nothing to search, so lastView is cleared and later
            // commands fall back to the main window.
            if (shownActivity != null && shownActivity.isFinishing()) {
                System.out.println("<- finished " + shownActivity.getClass().getName());
                lastView = null;
                shownActivity = null;
            }
        }
        if (device != null) device.close();
        if (releases != null) releases.stop();
        if (accounts != null) accounts.stop();
    }

    private void run(String line, Activity activity) throws Exception {
        // At most three parts, so the last part keeps its spaces: "type name Hello World" gives
        // "type", "name" and "Hello World".
        String[] parts = line.split("\\s+", 3);
        switch (parts[0]) {
            case "wait":
                idle(Long.parseLong(parts[1]));
                return;
            case "png":
                // With no view or activity opened, the main activity's whole window is written.
                writePng(lastView != null ? lastView : activity.getWindow().getDecorView(), new File(parts[1]));
                return;
            case "open":
                open(parts[1], parts.length > 2 ? json(parts[2]) : null);
                return;
            case "usb":
                UsbFlightController.plugIn(activity);
                return;
            case "ble":
                BleFlightController.inRange(parts[1], parts[2]);
                return;
            case "close":
                // nextViewId is not lowered, so a second close names the same id again, and a
                // later open still gets a new id.
                invoke("flutter/platform_views", "dispose", Map.of("id", nextViewId - 1));
                lastView = null;
                return;
            case "wifi":
                WifiInfo info = ShadowWifiInfo.newInstance();
                shadowOf(info).setSSID(parts[1]);
                shadowOf(info).setBSSID(parts[2]);
                // The WifiManager of this activity then reports that network as its connection.
                shadowOf(activity.getSystemService(WifiManager.class)).setConnectionInfo(info);
                return;
            case "activity":
                // A leading dot is prefixed with the app's package, so ".X" names the package's X;
                // any other text is taken as a full class name.
                Intent intent = new Intent().setClassName(activity, parts[1].startsWith(".") ? activity.getPackageName() + parts[1] : parts[1]);
                activity.getPackageManager().getActivityInfo(intent.getComponent(), 0);    // a manifest activity, else NameNotFoundException
                // Building it with the intent lets the new activity read the intent from
                // getIntent(). The activity replaces lastView, and start() watches it for
                // finishing.
                shownActivity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                lastView = shownActivity.getWindow().getDecorView();
                // A second of looper and real time lets the activity load before its texts are
                // printed.
                idle(1000);
                printShown();
                return;
            case "click":
                tap(find(activity, parts[1]));
                return;
            case "type":
                View field = find(activity, parts[1]);
                // With no third part, an empty string is typed. "mail:ADDRESS" drops the five
                // characters of "mail:" and types the code the account server holds for ADDRESS.
                String text = parts.length < 3 ? "" : parts[2].startsWith("mail:") ? accounts.codeFor(parts[2].substring(5)) : parts[2];
                // Anything that is not an AdapterView is cast to TextView, so a view of any other
                // kind fails the line with ClassCastException.
                if (!(field instanceof AdapterView)) {
                    ((TextView) field).setText(text);
                    return;
                }
                AdapterView<?> list = (AdapterView<?>) field;
                List<String> items = new ArrayList<>();
                // Each item is rendered through the adapter with no view to reuse, and its visible
                // texts are joined by spaces: a row showing "PT1" and "on" matches the text "PT1
                // on".
                for (int i = 0; i < list.getCount(); i++) {
                    List<String> row = new ArrayList<>();
                    collectTexts(list.getAdapter().getView(i, null, list), row);
                    items.add(String.join(" ", row));
                }
                // Printed before the match, so a failed pick still lists what was offered.
                System.out.println("choices: " + items);
                // The match is exact, including case and spacing; with two equal items, indexOf
                // picks the first.
                if (!items.contains(text)) throw new IllegalArgumentException("no choice " + text);
                // A spinner is given the selection. Other lists get an item click with a null view
                // and the position used again as the id.
                if (list instanceof Spinner) list.setSelection(items.indexOf(text));
                else list.performItemClick(null, items.indexOf(text), items.indexOf(text));
                return;
            case "import":
                File source = new File(parts[1]);
                // With no copy option, Files.copy throws FileAlreadyExistsException if a file of
                // that name was already imported, and the line is printed as failed.
                Files.copy(source.toPath(), new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), source.getName()).toPath());
                return;
            case "shown":
                printShown();
                return;
        }
        // Reached only when no command above matched. A plugin channel's word routes the call to
        // that channel; otherwise the whole line is a method on flutterCallbackMethodChannel.
        for (String channel : PLUGIN_CHANNELS) {
            if (parts[0].equals(channel)) {
                invoke(channel, parts[1], parts.length > 2 ? json(parts[2]) : null);
                return;
            }
        }
        // Split in two so the JSON keeps its spaces: 'getInfo {"a": 1}' calls getInfo with the map
        // {a=1}.
        String[] call = line.split("\\s+", 2);
        invoke("flutterCallbackMethodChannel", call[0], call.length > 1 ? json(call[1]) : null);
    }

    private void invoke(String channel, String method, Object arguments) {
        // Set before sending, because a reply delivered inside invokeMethod would otherwise be
        // overwritten and reported as missing.
        awaitingReply = true;
        // A new channel is made for each call, using the standard method codec; the Result
        // callbacks print the reply whenever it arrives.
        new MethodChannel(dart, channel).invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                awaitingReply = false;
                System.out.println("=> " + show(result));
            }

            @Override
            public void error(String code, String message, Object details) {
                awaitingReply = false;
                System.out.println("=> error " + code + ": " + message);
            }

            @Override
            public void notImplemented() {
                awaitingReply = false;
                System.out.println("=> not implemented");
            }
        });
    }

    /** Creates the platform view as the Dart side does, then prints the texts shown in it. */
    private void open(String viewType, Object params) throws InterruptedException {
        // The first view gets id 0, and the counter moves on even when creation fails.
        int id = nextViewId++;
        // The map mirrors the create call the Dart side sends on flutter/platform_views: id,
        // viewType and, when given, params as StandardMessageCodec bytes.
        Map<String, Object> create = new HashMap<>();
        create.put("id", id);
        create.put("viewType", viewType);
        if (params != null) {
            // The codec returns a ByteBuffer; the bytes from its position to its limit are copied
            // into an array for the map.
            java.nio.ByteBuffer encoded = StandardMessageCodec.INSTANCE.encodeMessage(params);
            byte[] bytes = new byte[encoded.remaining()];
            encoded.get(bytes);
            create.put("params", bytes);
        }
        invoke("flutter/platform_views", "create", create);
        // The create reply is not waited for, so an open never prints "(no reply)".
        awaitingReply = false;
        idle(1000);
        io.flutter.plugin.platform.PlatformView view = FlutterEngineCache.getInstance().get("a")
                .getPlatformViewsController().getPlatformViewById(id);
        // If no view has that id, nothing is printed and lastView keeps the previous view.
        if (view == null) return;
        lastView = view.getView();
        printShown();
    }

    private void printShown() {
        List<String> texts = new ArrayList<>();
        // With no view or activity shown, this prints "shown: []".
        if (lastView != null) collectTexts(lastView, texts);
        System.out.println("shown: " + texts);
        // A showing dialog's texts follow on their own line, reusing the list after clearing it.
        View dialog = dialogShown();
        if (dialog == null) return;
        texts.clear();
        collectTexts(dialog, texts);
        System.out.println("dialog: " + texts);
    }

    /** The window of the dialog showing now (Robolectric's latest dialog), or null. */
    private static View dialogShown() {
        // Only the most recent dialog is checked. Once it is dismissed, this gives null even if an
        // older dialog still shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    /**
     * The view with that resource name in the dialog showing, else in the view or activity last shown
     * (else the main window); "PARENT/ID" is the view ID inside the view named PARENT.
     */
    private View find(Activity main, String name) {
        // The dialog is searched first. When no dialog shows, its root is null, the search yields
        // null and the next root is tried.
        for (View root : new View[]{dialogShown(), lastView != null ? lastView : main.getWindow().getDecorView()}) {
            View view = root;
            // Each part is a resource id name in the app's package, searched inside the view the
            // previous part found: "a/b" finds b within a. An unknown name gives id 0 and fails
            // that root.
            for (String part : name.split("/")) {
                int id = main.getResources().getIdentifier(part, "id", main.getPackageName());
                view = view == null || id == 0 ? null : view.findViewById(id);
            }
            if (view != null) return view;
        }
        // Thrown when neither root holds the view; start() prints it as failed.
        throw new IllegalArgumentException("no view " + name + " shown");
    }

    /** Taps the view as a finger does: ACTION_DOWN, then ACTION_UP at its centre, dispatched to it. */
    private static void tap(View view) {
        // Both events share one down time and event time, so the pair reads as an instant tap with
        // no move in between.
        long now = SystemClock.uptimeMillis();
        // Coordinates are relative to the view; a view not yet laid out has size 0 and is tapped
        // at 0,0.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // INVISIBLE and GONE views are skipped together with all their children; the rest is
        // walked depth first, parents before children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out, and a checked CompoundButton gets "[x] " in front.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add((view instanceof CompoundButton && ((CompoundButton) view).isChecked() ? "[x] " : "") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static void writePng(View view, File file) throws Exception {
        // Bitmap.createBitmap rejects a zero size, so a view not yet laid out is written as 1x1.
        int width = Math.max(view.getWidth(), 1), height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFF1E1E1E); // the Flutter page behind a platform view is dark; the view itself has no background
        view.draw(canvas);
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=> wrote " + file + " (" + width + "x" + height + ")");
    }

    /** Runs the main looper for millis in 20 ms steps, each with as much real time for the links' and servers' threads. */
    private static void idle(long millis) throws InterruptedException {
        // First runs what is already due, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
        // idle(50) advances the paused looper clock by 20, 20, then 10 ms, sleeping 20 ms of real
        // time after each step, 60 ms in all, so threads outside the looper get time to answer.
        for (long step = 0; step < millis; step += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(20, millis - step)));
            Thread.sleep(20);
        }
    }

    private static Object json(String text) throws JSONException {
        // nextValue reads only one value, so text after the first complete JSON value is ignored;
        // a bare word such as abc comes back as the string "abc".
        return fromJson(new JSONTokener(text).nextValue());
    }

    private static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(((JSONObject) value).get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) list.add(fromJson(((JSONArray) value).get(i)));
            return list;
        }
        // Each pair of hex digits becomes one byte: "0x0A1B" gives {0x0A, 0x1B}. An odd last digit
        // is dropped, "0x" alone gives an empty array, and a non-hex digit throws
        // NumberFormatException.
        if (value instanceof String && ((String) value).startsWith("0x")) {
            String hex = ((String) value).substring(2);
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            return bytes;
        }
        // JSONObject.NULL becomes null; numbers and booleans pass on as the tokener made them.
        return value == JSONObject.NULL ? null : value;
    }

    private static String show(Object value) {
        // Bytes print as uppercase hex after "0x", the same form fromJson reads.
        if (value instanceof byte[]) {
            StringBuilder hex = new StringBuilder("0x");
            for (byte b : (byte[]) value) hex.append(String.format("%02X", b));
            return hex.toString();
        }
        if (value instanceof Map) {
            StringBuilder out = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                // A length above 1 means an entry was already written after "{", so commas go only
                // between entries, as in {a: [1, 2], b: 0x0A}.
                if (out.length() > 1) out.append(", ");
                out.append(e.getKey()).append(": ").append(show(e.getValue()));
            }
            return out.append("}").toString();
        }
        if (value instanceof List) {
            List<String> items = new ArrayList<>();
            for (Object o : (List<?>) value) items.add(show(o));
            return items.toString();
        }
        return String.valueOf(value);
    }
}
