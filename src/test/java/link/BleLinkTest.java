/*
 * Drives a whole BLE session through MainActivity's own wiring, with BleFlightController answering
 * as the in-range device and the test playing the Dart side on the flutter_blue_plus method
 * channel. Scan, connect and service discovery run in that order, each answered true and each
 * echoed back to Dart as a callback. MSP frames then go out both from ConnectHelper and from a
 * Dart characteristic write. The notifications that reach the BLE service's listeners are compared
 * against FlightControllerStandIn's answers to the same frames. A Dart disconnect finally clears
 * MainActivity.isConnected.
 */
package link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.channel.MethodChannelManager;
import app.msp.MspProtocol;
import com.dorrelia.android.runcambf.MainActivity;
import connection.ConnectionType;
import device.BleFlightController;
import device.FlightControllerStandIn;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import service.ConnectHelper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * BLE job on the engine MainActivity configures: the Dart side's scan, connect and discovery go
 * through ConnectionPlugin to ConnectHelper; MSP requests (ConnectHelper's and the Dart side's
 * writes) get the BLE stand-in's replies; the Dart side's disconnect ends the link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BleFlightController.class)
public class BleLinkTest {
    static final String ADDRESS = "00:11:22:33:44:55";

    @Test
    public void scanConnectDiscoverThenMspBothWays() throws Exception {
        // MethodChannelManager's channel is static and outlives a test in the same JVM, so it is
        // set back to null before the activity is built.
        Field channel = MethodChannelManager.class.getDeclaredField("channel");
        channel.setAccessible(true);
        channel.set(null, null);
        Robolectric.buildActivity(MainActivity.class).setup();
        ConnectHelper helper = ConnectHelper.INSTANCE;
        BleFlightController.inRange("FC-BLE", ADDRESS);
        // The engine MainActivity cached under "a" hosts the plugin; this channel sends the Dart
        // side's calls and records the calls the app makes back to Dart.
        MethodChannel dart = new MethodChannel(FlutterEngineCache.getInstance().get("a").getDartExecutor().getDartMessenger(),
                "flutter_blue_plus/methods");
        List<MethodCall> toDart = new CopyOnWriteArrayList<>();
        dart.setMethodCallHandler((call, result) -> {
            toDart.add(call);
            result.success(null);
        });

        List<Object> answers = new CopyOnWriteArrayList<>();
        dart.invokeMethod("startScan", null, WifiLinkTest.into(answers));
        dart.invokeMethod("connect", Map.of("remote_id", ADDRESS), WifiLinkTest.into(answers));
        // Waits for the link before discovery, so the three callbacks arrive in scan, connect,
        // discover order.
        WifiLinkTest.await(() -> MainActivity.isConnected);
        dart.invokeMethod("discoverServices", Map.of("remote_id", ADDRESS), WifiLinkTest.into(answers));
        WifiLinkTest.await(() -> toDart.size() == 3);
        assertEquals(List.of(true, true, true), answers);
        // The first callback's advertisements list carries the name given to inRange above.
        assertEquals("FC-BLE", ((Map<?, ?>) ((List<?>) ((Map<?, ?>) toDart.get(0).arguments).get("advertisements")).get(0)).get("platform_name"));
        assertEquals(List.of("OnScanResponse", "OnConnectionStateChanged", "OnDiscoveredServices"),
                toDart.stream().map(call -> call.method).toList());
        assertEquals(ConnectionType.BLE, helper.getConnectDeviceInfo().getConnectionType());

        List<Object> toApp = new CopyOnWriteArrayList<>();
        helper.getBleService().addPropertyChangeListener(evt -> toApp.add(evt.getNewValue()));
        // Requests for commands 1 and 88 with empty payloads; both frames are replayed to
        // FlightControllerStandIn below to build the expected bytes.
        byte[] identity = MspProtocol.buildFrame(1, null);
        byte[] vtx = MspProtocol.buildFrame(88, null);
        helper.passthroughRequest(identity);
        WifiLinkTest.await(() -> toApp.size() == 1);
        dart.invokeMethod("writeCharacteristic", Map.of("remote_id", ADDRESS, "service_uuid", "00001000-0000-1000-8000-00805f9b34fb",
                "characteristic_uuid", "00001001-0000-1000-8000-00805f9b34fb", "write_type", 1, "value", vtx));
        WifiLinkTest.await(() -> toApp.size() == 3);                 // 21 bytes: two notifications
        try (FlightControllerStandIn fc = new FlightControllerStandIn(false)) {
            // Listeners get hex strings, so the expected value joins both answers in hex, in the
            // order the two requests were sent.
            assertEquals(MspProtocol.toHexString(fc.answer(identity)) + MspProtocol.toHexString(fc.answer(vtx)),
                    String.join("", toApp.stream().map(String::valueOf).toList()));
        }

        // No result callback is given, so the test waits on isConnected and then checks that the
        // last callback to Dart is a state change.
        dart.invokeMethod("disconnect", Map.of("remote_id", ADDRESS));
        WifiLinkTest.await(() -> !MainActivity.isConnected);
        assertFalse(MainActivity.isConnected);
        assertEquals("OnConnectionStateChanged", toDart.get(toDart.size() - 1).method);
    }
}
