// Stand-in for a flight controller in Bluetooth LE range (a device, not rebuilt), for runs and
// tests under Robolectric. inRange() turns the phone's Bluetooth on and makes the LE scanner find
// it under its name and address; when the app connects to it (connectGatt) the link comes up and
// it offers its service for discovery: 00001000 with 00001001 (write without response), 00001002
// (notify), 00001003 (write) and 00001004 (read). As the shadow of BluetoothGatt (where
// @Config(shadows = BleFlightController.class) names it) it hands each value written to 00001001
// to a FlightControllerStandIn and sends the replies back as 00001002 notifications of at most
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
import java.util.Arrays;
import java.util.HashMap;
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
            BluetoothGattService service = new BluetoothGattService(uuid("00001000"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            service.addCharacteristic(new BluetoothGattCharacteristic(uuid("00001001"), BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, 0));
            service.addCharacteristic(new BluetoothGattCharacteristic(uuid("00001002"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0));
            service.addCharacteristic(new BluetoothGattCharacteristic(uuid("00001003"), BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
            service.addCharacteristic(new BluetoothGattCharacteristic(uuid("00001004"), BluetoothGattCharacteristic.PROPERTY_READ, 0));
            shadowOf(gatt).addDiscoverableService(service);
            gatt.connect();
        });
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0));
        return device;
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
        if (device == null || !written.getUuid().equals(uuid("00001001"))) return;
        byte[] reply = device.answer(written.getValue());
        BluetoothGattCharacteristic notify = written.getService().getCharacteristic(uuid("00001002"));
        for (int i = 0; i < reply.length; i += 20) {
            byte[] chunk = Arrays.copyOfRange(reply, i, Math.min(reply.length, i + 20));
            notify.setValue(chunk);
            getGattCallback().onCharacteristicChanged(gatt, notify, chunk);
        }
    }
}
