package link;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;

import app.channel.MethodChannelManager;
import app.msp.MspProtocol;
import com.dorrelia.android.runcambf.MainActivity;
import connection.ConnectionType;
import device.FlightControllerStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothGatt;
import service.ConnectHelper;

import java.beans.PropertyChangeEvent;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/** BLE job: the gatt connects, an MSP request goes out through ConnectHelper, the device's reply comes back, the gatt goes. */
@RunWith(RobolectricTestRunner.class)
public class BleLinkTest {

    static BluetoothGattCharacteristic chr(String prefix, int properties) {
        return new BluetoothGattCharacteristic(UUID.fromString(prefix + "-0000-1000-8000-00805f9b34fb"), properties, 0);
    }

    @Test
    public void connectedThenMspBothWays() throws Exception {
        Field channel = MethodChannelManager.class.getDeclaredField("channel");
        channel.setAccessible(true);
        channel.set(null, null);
        Robolectric.buildActivity(MainActivity.class).setup(); // initialises ConnectHelper
        ConnectHelper helper = ConnectHelper.INSTANCE;
        BluetoothGatt gatt = ShadowBluetoothGatt.newInstance(
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {});

        helper.propertyChange(new PropertyChangeEvent(this, "gatt", null, gatt));
        BluetoothGattService service = new BluetoothGattService(
                UUID.fromString("00001000-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(chr("00001001", BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE));
        service.addCharacteristic(chr("00001002", BluetoothGattCharacteristic.PROPERTY_NOTIFY));
        service.addCharacteristic(chr("00001003", BluetoothGattCharacteristic.PROPERTY_WRITE));
        service.addCharacteristic(chr("00001004", BluetoothGattCharacteristic.PROPERTY_READ));
        helper.propertyChange(new PropertyChangeEvent(this, "services", null, List.of(service)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ConnectionType.BLE, helper.getConnectDeviceInfo().getConnectionType());
        assertTrue(MainActivity.isConnected);

        List<Object> toApp = new CopyOnWriteArrayList<>();
        helper.getBleService().addPropertyChangeListener(evt -> toApp.add(evt.getNewValue()));
        byte[] request = MspProtocol.buildFrame(1, null);
        helper.passthroughRequest(request);
        for (int i = 0; i < 100 && shadowOf(gatt).getLatestWrittenBytes() == null; i++) Thread.sleep(10);
        assertArrayEquals(request, shadowOf(gatt).getLatestWrittenBytes());

        byte[] reply;
        try (FlightControllerStandIn fc = new FlightControllerStandIn()) {
            reply = fc.answer(shadowOf(gatt).getLatestWrittenBytes());
        }
        helper.propertyChange(new PropertyChangeEvent(this, "flutter_blue_plus", null,
                Map.of("00001002-0000-1000-8000-00805F9B34FB", reply)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(MspProtocol.toHexString(reply)), toApp);

        helper.propertyChange(new PropertyChangeEvent(this, "flutter_blue_plus", gatt, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MainActivity.isConnected);
    }
}
