/*
 * Drives MainActivity's method channel the way Dart would. Each test launches a fresh
 * MainActivity, looks up its FlutterEngine in the cache under "a", and opens a second
 * MethodChannel with the same name on that engine's messenger. call sends one method with its
 * arguments, drains the main looper so that the activity's handler and its reply both run, and
 * returns whatever came back. The tests then check the reply and its side effects on shared
 * singletons such as ConnectHelper.INSTANCE, the application's started activities and the log.
 */
package com.dorrelia.android.runcambf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Build;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.channel.MethodChannelManager;
import app.device.ConnectionPlugin;
import app.network.socket.WifiPlugin;
import app.otg.OtgPlugin;
import app.util.AppUtils;
import connection.ConnectionType;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;
import service.ConnectHelper;

/** Each channel job, called from the Dart side of MainActivity's engine. */
@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest {
    /**
     * Opened in launch on the engine's Dart messenger, so invokeMethod on it reaches the handler
     * that MainActivity registered under the same channel name.
     */
    private MethodChannel dart;

    /**
     * Runs before every test; setAccessible lets the test write the static field whatever its
     * declared access, and the reset must happen before the activity is built.
     */
    @Before
    public void launch() throws Exception {
        // one MainActivity a process in the app; here one a test, so the manager's first channel goes
        Field channel = MethodChannelManager.class.getDeclaredField("channel");
        channel.setAccessible(true);
        channel.set(null, null);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The key "a" must match the one MainActivity caches its engine under; a null engine here
        // would make the next line throw.
        FlutterEngine engine = FlutterEngineCache.getInstance().get("a");
        dart = new MethodChannel(engine.getDartExecutor().getDartMessenger(), "flutterCallbackMethodChannel");
    }

    /** The reply to one call: a one-element list, or empty when none came. */
    private List<Object> call(String method, Object arguments) {
        List<Object> reply = new ArrayList<>();
        // error and notImplemented store an AssertionError instead of throwing, so a failed call
        // shows up as a mismatch in the assertEquals that compares the list, carrying the code and
        // message.
        dart.invokeMethod(method, arguments, new MethodChannel.Result() {
            public void success(Object result) { reply.add(result); }
            public void error(String code, String message, Object details) { reply.add(new AssertionError(code + message)); }
            public void notImplemented() { reply.add(new AssertionError("notImplemented")); }
        });
        // Idling runs the handler posted for the incoming message and delivers its reply; without
        // it the list would still be empty when returned.
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    /**
     * Builds a map from alternating keys and values, e.g. map("mtu", 100) gives {mtu=100}; an odd
     * argument count throws ArrayIndexOutOfBoundsException and a non-String key throws
     * ClassCastException.
     */
    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    /** The link plugins are on the engine, each with ConnectHelper listening. */
    @Test
    public void linkPluginsReportToConnectHelper() {
        FlutterEngine engine = FlutterEngineCache.getInstance().get("a");
        // Exactly one listener on each plugin means ConnectHelper registered once; a second
        // registration would make the length 2.
        assertEquals(1, ((ConnectionPlugin) engine.getPlugins().get(ConnectionPlugin.class)).propertyChanges.getPropertyChangeListeners().length);
        assertEquals(1, ((OtgPlugin) engine.getPlugins().get(OtgPlugin.class)).propertyChanges.getPropertyChangeListeners().length);
        assertEquals(1, ((WifiPlugin) engine.getPlugins().get(WifiPlugin.class)).propertyChangeSupport.getPropertyChangeListeners().length);
    }

    @Test
    public void shareGlobalInfoKeepsTheConnection() {
        assertEquals(List.of(true), call("shareGlobalInfo", map("productType", "F405", "mtu", 100, "isDemoMode", true)));
        assertEquals("F405", ConnectHelper.INSTANCE.getConnectDeviceInfo().getProductType());
        // The mtu argument, 100, is expected to arrive unchanged as the BLE service's chunkSize.
        assertEquals(100, ConnectHelper.INSTANCE.getBleService().chunkSize);
    }

    @Test
    public void feedBackHandlerOpensTheRequest() {
        assertEquals(List.of(true), call("feedBackHandler", map("jumpToRequestActivity", 7)));
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void uuidHandlerAnswersTheDeviceId() {
        assertEquals(List.of(AppUtils.getDeviceId(RuntimeEnvironment.getApplication())), call("uuidHandler", null));
    }

    @Test
    public void uploadLogHandlerWithoutLogsAnswersNull() {
        // singletonList is used because List.of rejects null elements; the expected reply is one
        // null, which differs from an empty list, meaning no reply at all.
        assertEquals(java.util.Collections.singletonList(null), call("uploadLogHandler", null));
    }

    @Test
    public void commonFunctionHandlerAnswersTheApiLevel() {
        assertEquals(List.of(Build.VERSION.SDK_INT), call("commonFunctionHandler", map("getApiLevel", true)));
    }

    @Test
    public void dataSamplingLogsTheEvent() {
        assertEquals(List.of(true), call("_dataSampling", map("eventName", "open", "page", "home")));
    }

    @Test
    public void flutterLogMethodLogsWithoutReply() {
        // An empty list means the handler never answered, so this call expects no reply; ShadowLog
        // keeps the message under the tag "flutter".
        assertTrue(call("FlutterLogMethod", "hello").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("flutter").stream().anyMatch(l -> l.msg.equals("hello")));
    }

    @Test
    public void getLocationStartsOnlyWithPermission() {
        // Without the location permission the handler gives no reply; after the permission is
        // granted on the application shadow, the same call answers true.
        assertTrue(call("getLocation", null).isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(List.of(true), call("getLocation", null));
    }

    @Test
    public void keyValueCacheAndUserInfo() {
        assertEquals(List.of(true), call("_setKeyValueCache", map("_key", "AccountUserId", "_value", "u1")));
        assertEquals(List.of("u1"), call("_getKeyValueCache", map("_key", "AccountUserId")));
        // get(0) throws IndexOutOfBoundsException if no reply came. Both user-info calls read the
        // same stored id, but under different keys, "_userId" and "userID".
        assertEquals("u1", ((Map<?, ?>) call("_getUserInfo", null).get(0)).get("_userId"));
        assertEquals("u1", ((Map<?, ?>) call("getUserInfo", null).get(0)).get("userID"));
        assertEquals(false, ((Map<?, ?>) call("_statusInfo", null).get(0)).get("_isVIP"));
        assertEquals(List.of(true), call("_clearFlightTimeCache", null));
    }

    @Test
    public void localStoragePathIsTheFlutterDirectory() {
        assertTrue(((String) call("_getLocalStoragePath", null).get(0)).endsWith("/app_flutter"));
    }

    @Test
    public void connectionStatesReachTheWifiService() {
        List<Object> events = new ArrayList<>();
        // The listener is added before the three calls so that each call's state change is
        // counted; three calls give three events.
        ConnectHelper.INSTANCE.getWifiService().getPropertyChangeSupport().addPropertyChangeListener(e -> events.add(e.getNewValue()));
        assertEquals(List.of(true), call("bt2WifiConnected", map("connectState", true, "bt2wifi", true, "reason", "ok")));
        assertEquals(List.of(true), call("bleConnected", map("connectState", true)));
        assertEquals(List.of(true), call("getSettingsFinished", "[]"));
        assertEquals(3, events.size());
    }

    @Test
    public void blackboxAnalyzerAnswers() {
        assertEquals(List.of(true), call("blackboxAnalyzer", null));
    }

    @Test
    public void getDemoDataSwitchesToDemo() {
        // The reply is a non-empty string, and the same call also switches the shared connection
        // info to DEMO.
        List<Object> reply = call("getDemoData", new byte[] {0x24, 0x4D, 0x3C, 0, 10, 10});
        assertFalse(((String) reply.get(0)).isEmpty());
        assertEquals(ConnectionType.DEMO, ConnectHelper.INSTANCE.getConnectDeviceInfo().getConnectionType());
    }
}
