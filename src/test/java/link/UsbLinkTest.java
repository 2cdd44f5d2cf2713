package link;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import app.otg.OtgPlugin;
import device.FlightControllerStandIn;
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
@Config(shadows = StandInUsbConnection.class)
public class UsbLinkTest {

    static UsbDevice flightController() {
        UsbInterface comm = new UsbInterface(0, 0, "comm", UsbConstants.USB_CLASS_COMM, 2, 1);
        comm.setEndpoints(new UsbEndpoint[]{new UsbEndpoint(0x82, UsbConstants.USB_ENDPOINT_XFER_INT, 8, 16)});
        UsbInterface data = new UsbInterface(1, 0, "data", UsbConstants.USB_CLASS_CDC_DATA, 0, 0);
        data.setEndpoints(new UsbEndpoint[]{
                new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration config = new UsbConfiguration(1, "acm", 0, 50);
        config.setInterfaces(new UsbInterface[]{comm, data});
        return new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0483, 0x5740, 2, 0, 0, "STM", "FC", "1.0",
                new UsbConfiguration[]{config}, "1", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "1";
                    }
                });
    }

    @Test
    public void scanConnectWriteReceive() throws Exception {
        StandInUsbConnection.device = new FlightControllerStandIn();
        StandInUsbConnection.device.close();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(flightController(), true);
        FlutterEngine engine = new FlutterEngine(app);
        OtgPlugin plugin = new OtgPlugin();
        engine.getPlugins().add(plugin);
        MethodChannel dart = new MethodChannel(engine.getDartExecutor().getDartMessenger(), "lib_otg");
        List<Object> received = new CopyOnWriteArrayList<>();
        dart.setMethodCallHandler((call, result) -> {
            if (call.method.equals("onDataReceived")) received.add(call.arguments);
            result.success(null);
        });

        plugin.updateDeviceState();
        assertEquals(1, plugin.getFoundDevices().size());
        Map<String, String> found = plugin.getFoundDevices().valueAt(0);
        assertEquals("STM32SerialDriver", found.get("deviceName"));

        List<Object> connected = new CopyOnWriteArrayList<>();
        Map<String, String> target = new HashMap<>(found);
        dart.invokeMethod("startConnectOTGDevice", target, WifiLinkTest.into(connected));
        WifiLinkTest.await(() -> !connected.isEmpty());
        assertEquals(List.of(true), connected);

        dart.invokeMethod("writeData", new byte[]{'$', 'M', '<', 0, 2, 2});
        WifiLinkTest.await(() -> !received.isEmpty());
        assertArrayEquals(new byte[]{'$', 'M', '>', 4, 2, 'B', 'T', 'F', 'L', 4 ^ 2 ^ 'B' ^ 'T' ^ 'F' ^ 'L'},
                (byte[]) received.get(0));
        plugin.getUsbHelper().disconnect();
    }
}
