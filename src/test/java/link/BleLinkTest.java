/*
 * Exercises the app's Bluetooth LE link under Robolectric, with BleFlightController installed as a
 * shadow that puts a device in range. The first test acts as the Dart side through a MethodChannel
 * named flutter_blue_plus/methods on the engine MainActivity sets up. Its calls drive scan,
 * connect, discovery, a write and disconnect, while the native side's calls back are recorded. The
 * MSP replies heard through the BLE service's property listeners are compared with what
 * FlightControllerStandIn answers to the same frames. The other tests use BleGattClient directly:
 * which characteristic each kind of write goes to, and how log-page frames are built and parsed.
 */
package link;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothGatt;
import service.BleGattClient;
import service.ConnectHelper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * BLE job on the engine MainActivity configures: the Dart side's scan, connect and discovery go
 * through ConnectionPlugin to ConnectHelper; MSP requests (ConnectHelper's and the Dart side's
 * writes) get the BLE stand-in's replies; the Dart side's disconnect ends the link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BleFlightController.class)
public class BleLinkTest {
    /**
     * Every call uses this one address, so connect, discovery, writes and disconnect all refer to
     * the device that inRange announced.
     */
    static final String ADDRESS = "00:11:22:33:44:55";

    @Test
    public void scanConnectDiscoverThenMspBothWays() throws Exception {
        // The static channel field is cleared before the activity is built, so a channel left from
        // an earlier test in the same JVM is not reused.
        Field channel = MethodChannelManager.class.getDeclaredField("channel");
        channel.setAccessible(true);
        channel.set(null, null);
        Robolectric.buildActivity(MainActivity.class).setup();
        ConnectHelper helper = ConnectHelper.INSTANCE;
        BleFlightController.inRange("FC-BLE", ADDRESS);
        // "a" is the engine cache key this relies on MainActivity's setup having filled.
        MethodChannel dart = new MethodChannel(FlutterEngineCache.getInstance().get("a").getDartExecutor().getDartMessenger(),
                "flutter_blue_plus/methods");
        List<MethodCall> toDart = new CopyOnWriteArrayList<>();
        // Every call from native to Dart is recorded and answered with success(null), so the
        // native side is not left waiting.
        dart.setMethodCallHandler((call, result) -> {
            toDart.add(call);
            result.success(null);
        });

        List<Object> answers = new CopyOnWriteArrayList<>();
        dart.invokeMethod("startScan", null, WifiLinkTest.into(answers));
        dart.invokeMethod("connect", Map.of("remote_id", ADDRESS), WifiLinkTest.into(answers));
        WifiLinkTest.await(() -> MainActivity.isConnected);
        dart.invokeMethod("discoverServices", Map.of("remote_id", ADDRESS), WifiLinkTest.into(answers));
        // Three callbacks are awaited: scan response, connection state change and discovered
        // services. By then each of the three requests has answered true.
        WifiLinkTest.await(() -> toDart.size() == 3);
        assertEquals(List.of(true, true, true), answers);
        // The first callback's advertisements list carries the scanned device's platform name.
        assertEquals("FC-BLE", ((Map<?, ?>) ((List<?>) ((Map<?, ?>) toDart.get(0).arguments).get("advertisements")).get(0)).get("platform_name"));
        assertEquals(List.of("OnScanResponse", "OnConnectionStateChanged", "OnDiscoveredServices"),
                toDart.stream().map(call -> call.method).toList());
        assertEquals(ConnectionType.BLE, helper.getConnectDeviceInfo().getConnectionType());

        List<Object> toApp = new CopyOnWriteArrayList<>();
        helper.getBleService().addPropertyChangeListener(evt -> toApp.add(evt.getNewValue()));
        // Frames for MSP commands 1 and 88, each with no payload.
        byte[] identity = MspProtocol.buildFrame(1, null);
        byte[] vtx = MspProtocol.buildFrame(88, null);
        // ConnectHelper's request is sent first and its single reply is awaited alone, so the
        // replies arrive in request order.
        helper.passthroughRequest(identity);
        WifiLinkTest.await(() -> toApp.size() == 1);
        // The Dart side writes the second frame to characteristic 1001 of service 1000 with
        // write_type 1.
        dart.invokeMethod("writeCharacteristic", Map.of("remote_id", ADDRESS, "service_uuid", "00001000-0000-1000-8000-00805f9b34fb",
                "characteristic_uuid", "00001001-0000-1000-8000-00805f9b34fb", "write_type", 1, "value", vtx));
        // Three values in all: one for the first reply and two for the second.
        WifiLinkTest.await(() -> toApp.size() == 3);                 // 21 bytes: two notifications
        try (FlightControllerStandIn fc = new FlightControllerStandIn(false)) {
            // The expected text is the hex of both answers joined in order, matching the
            // notifications' string values joined the same way.
            assertEquals(MspProtocol.toHexString(fc.answer(identity)) + MspProtocol.toHexString(fc.answer(vtx)),
                    String.join("", toApp.stream().map(String::valueOf).toList()));
        }

        // Disconnect is sent without a result callback, so the test waits on isConnected instead
        // and then checks that the last callback was a connection-state change.
        dart.invokeMethod("disconnect", Map.of("remote_id", ADDRESS));
        WifiLinkTest.await(() -> !MainActivity.isConnected);
        assertFalse(MainActivity.isConnected);
        assertEquals("OnConnectionStateChanged", toDart.get(toDart.size() - 1).method);
    }

    /** A service id + base holding characteristics (id + base to properties). */
    static BluetoothGattService service(String base, String id, Map<String, Integer> characteristics) {
        // Each UUID is the short id with the base appended, e.g. "00001000" +
        // "-0000-1000-8000-00805f9b34fb".
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(id + base), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristics.forEach((c, properties) -> service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(c + base), properties, 0)));
        return service;
    }

    /**
     * A device found through the 1000 service gets text commands on 00001003 (written with a
     * response); one found through the 6E400001 UART service gets writes on 6E400002 (its RX).
     */
    @Test
    public void textCommandAndUartWritesGoToTheWritableCharacteristic() throws Exception {
        BleGattClient ble = new BleGattClient(RuntimeEnvironment.getApplication());
        BluetoothGatt gatt = ShadowBluetoothGatt.newInstance(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS));
        // The shadow GATT for the fixed address is given an empty callback before the client uses
        // it.
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {});
        ble.setGatt(gatt);

        String base = "-0000-1000-8000-00805f9b34fb";
        // Of the four characteristics only 1003 has the plain WRITE property, so text commands
        // must land there with the default with-response write type, not on 1001.
        ble.discoverCharacteristics(List.of(service(base, "00001000", Map.of(
                "00001001", BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, "00001002", BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                "00001003", BluetoothGattCharacteristic.PROPERTY_WRITE, "00001004", BluetoothGattCharacteristic.PROPERTY_READ))));
        ble.sendCommand(1, null);
        WifiLinkTest.await(() -> shadowOf(gatt).getLatestWrittenBytes() != null);
        // Command 1 with null arguments is written as the text "AT+CMD1".
        assertEquals("AT+CMD1", new String(shadowOf(gatt).getLatestWrittenBytes()));
        assertEquals(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, ble.writeRespChar.getWriteType());

        String nus = "-b5a3-f393-e0a9-e50e24dcca9e";
        // A second discovery with the UART service moves data writes to 6e400002, the only
        // writable characteristic in it.
        ble.discoverCharacteristics(List.of(service(nus, "6e400001", Map.of(
                "6e400002", BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, "6e400003", BluetoothGattCharacteristic.PROPERTY_NOTIFY))));
        byte[] identity = MspProtocol.buildFrame(1, null);
        ble.writeData(identity);
        WifiLinkTest.await(() -> Arrays.equals(identity, shadowOf(gatt).getLatestWrittenBytes()));
        assertArrayEquals(identity, shadowOf(gatt).getLatestWrittenBytes());
    }

    /** Log export: a page from 128 on, which requestPage asks for as one (negative) byte, is taken when it comes back. */
    @Test
    public void logPageFrom128OnIsTaken() {
        BleGattClient ble = new BleGattClient(RuntimeEnvironment.getApplication());
        byte[] data = {1, 2, 3};
        // Page 200 is above 127, so as one signed byte it reads as 200 - 256 = -56; parseFrame
        // must still match it to page 200 and return the payload unchanged.
        assertArrayEquals(data, ble.parseFrame(200, ble.buildFrame(200, data)));
    }
}
