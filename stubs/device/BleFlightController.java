// Stand-in for a flight controller in Bluetooth LE range (a device, not rebuilt), for runs and
// tests under Robolectric. inRange() turns the phone's Bluetooth on and makes the LE scanner find
// it under its name and address; when the app connects to it (connectGatt) the link comes up and
// it offers its services for discovery, listed in this order: its Bluetooth module's 0000ABF0 with
// 0000ABF1 (write without response), 0000ABF2 (notify), 0000ABF3 (write without response) and
// 0000ABF4 (read, notify), then 00001000 with 00001001 (write without response), 00001002
// (notify), 00001003 (write) and 00001004 (read). As the shadow of BluetoothGatt (where
// @Config(shadows = BleFlightController.class) names it) it hands each value written to 00001001
// or 0000ABF1 (MSP) to a FlightControllerStandIn and sends the replies back as 00001002 or
// 0000ABF2 notifications, and each value written to 0000ABF3 (the module's commands) to the same
// controller's command channel (command()), its answers as 0000ABF4 notifications; all of at most
// 20 bytes (the default ATT payload).
package device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@Implements(BluetoothGatt.class)
public class BleFlightController extends ShadowBluetoothGatt {
    private static final Map<String, FlightControllerStandIn> controllers = new HashMap<>();

    @RealObject
    private BluetoothGatt gatt;

    static UUID uuid(String prefix) {
        return UUID.fromString(prefix + "-0000-1000-8000-00805f9b34fb");
    }

    /** A new flight controller named name at address is in range; returns it as the adapter knows it. */
    public static BluetoothDevice inRange(String name, String address) throws IOException {
        controllers.put(address, new FlightControllerStandIn(false));
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            BluetoothGattService module = new BluetoothGattService(uuid("0000ABF0"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            module.addCharacteristic(new BluetoothGattCharacteristic(uuid("0000ABF1"), BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, 0));
            module.addCharacteristic(new BluetoothGattCharacteristic(uuid("0000ABF2"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0));
            module.addCharacteristic(new BluetoothGattCharacteristic(uuid("0000ABF3"), BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, 0));
            module.addCharacteristic(new BluetoothGattCharacteristic(uuid("0000ABF4"),
                    BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0));
            shadowOf(gatt).addDiscoverableService(module);
            BluetoothGattService service = new BluetoothGattService(uuid("00001000"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            service.addCharacteristic(new BluetoothGattCharacteristic(uuid("00001001"), BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, 0));
            service.addCharacteristic(new BluetoothGattCharacteristic(uuid("00001002"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0));
            service.addCharacteristic(new BluetoothGattCharacteristic(uuid("00001003"), BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
            service.addCharacteristic(new BluetoothGattCharacteristic(uuid("00001004"), BluetoothGattCharacteristic.PROPERTY_READ, 0));
            shadowOf(gatt).addDiscoverableService(service);
            gatt.connect();
        });
        // Every scan reports a fixed RSSI of -50 and no scan record.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0));
        return device;
    }

    /** The services in the device's order (Robolectric keeps them unordered): the module's first. */
    @Implementation
    @Override
    protected List<BluetoothGattService> getServices() {
        List<BluetoothGattService> services = super.getServices();
        services.sort(Comparator.comparing(service -> !service.getUuid().equals(uuid("0000ABF0"))));
        return services;
    }

    @Implementation
    @Override
    protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        boolean written = super.writeCharacteristic(characteristic);
        if (written) answer(characteristic);
        return written;
    }

    @Implementation
    @Override
    protected int writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value, int writeType) {
        int status = super.writeCharacteristic(characteristic, value, writeType);
        if (status == BluetoothGatt.GATT_SUCCESS) answer(characteristic);
        return status;
    }

    private void answer(BluetoothGattCharacteristic written) {
        FlightControllerStandIn device = controllers.get(gatt.getDevice().getAddress());
        if (device == null) return;
        UUID id = written.getUuid();
        try {
            if (id.equals(uuid("00001001"))) sendNotifications(written.getService().getCharacteristic(uuid("00001002")), device.answer(written.getValue()));
            if (id.equals(uuid("0000ABF1"))) sendNotifications(written.getService().getCharacteristic(uuid("0000ABF2")), device.answer(written.getValue()));
            if (id.equals(uuid("0000ABF3"))) sendNotifications(written.getService().getCharacteristic(uuid("0000ABF4")), device.command(written.getValue()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void sendNotifications(BluetoothGattCharacteristic notify, byte[] reply) {
        for (int i = 0; i < reply.length; i += 20) {
            byte[] chunk = Arrays.copyOfRange(reply, i, Math.min(reply.length, i + 20));
            notify.setValue(chunk);
            // Unlike Android, which delivers notifications later on a binder thread and only after
            // the app has enabled them, each chunk goes to the callback at once, before the write
            // call returns, whether or not notifications were enabled.
            getGattCallback().onCharacteristicChanged(gatt, notify, chunk);
        }
    }
}
