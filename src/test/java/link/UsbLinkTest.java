/*
 * Runs lib_otg on Robolectric with UsbFlightController attached as the USB device. OtgPlugin scans
 * for it, connects when Dart calls startConnectOTGDevice and writes Dart's writeData bytes to the
 * device. The device's reply goes back to Dart as onDataReceived. The steps depend on order: the
 * connect call takes the map the scan produced, and the write needs the open connection.
 */
package link;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.otg.OtgPlugin;
import device.UsbFlightController;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** lib_otg on Robolectric's USB shadows: scan, connect, write an MSP request, the reply comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UsbFlightController.class)
public class UsbLinkTest {

    @Test
    public void scanConnectWriteReceive() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Attaches the device before the plugin looks for it.
        UsbFlightController.plugIn(app);
        FlutterEngine engine = new FlutterEngine(app);
        OtgPlugin plugin = new OtgPlugin();
        engine.getPlugins().add(plugin);
        MethodChannel dart = new MethodChannel(engine.getDartExecutor().getDartMessenger(), "lib_otg");
        List<Object> received = new CopyOnWriteArrayList<>();
        dart.setMethodCallHandler((call, result) -> {
            if (call.method.equals("onDataReceived")) received.add(call.arguments);
            result.success(null);
        });

        // Scans now instead of waiting for an attach event; there is one device, so valueAt(0) is
        // that device's entry.
        plugin.updateDeviceState();
        assertEquals(1, plugin.getFoundDevices().size());
        Map<String, String> found = plugin.getFoundDevices().valueAt(0);
        assertEquals("STM32SerialDriver", found.get("deviceName"));

        List<Object> connected = new CopyOnWriteArrayList<>();
        // A mutable copy of the scan entry is sent as the connect arguments.
        Map<String, String> target = new HashMap<>(found);
        dart.invokeMethod("startConnectOTGDevice", target, WifiLinkTest.into(connected));
        WifiLinkTest.await(() -> !connected.isEmpty());
        assertEquals(List.of(true), connected);

        // v1 request for command 2 with no payload; its checksum is 0 ^ 2 = 2.
        dart.invokeMethod("writeData", new byte[]{'$', 'M', '<', 0, 2, 2});
        WifiLinkTest.await(() -> !received.isEmpty());
        // Expected reply: size 4, command 2, four ASCII bytes, then the XOR of size, command and
        // payload.
        assertArrayEquals(new byte[]{'$', 'M', '>', 4, 2, 'B', 'T', 'F', 'L', 4 ^ 2 ^ 'B' ^ 'T' ^ 'F' ^ 'L'},
                (byte[]) received.get(0));
        // Closes the connection opened above.
        plugin.getUsbHelper().disconnect();
    }
}
