/*
 * Dart reaches the plugin through onMethodCall on the "flutter_blue_plus/methods" channel, and
 * answers come back in two ways: channel calls (OnScanResponse, OnConnectionStateChanged,
 * OnDiscoveredServices) and property-change events to listeners. The GATT callbacks arrive off the
 * main thread and repost their work to mainHandler, so the shared gatt field, the listeners and
 * the channel are all touched on the main thread. onAttachedToEngine must run first, since it sets
 * the context and channel every other path uses. A connect has to reach STATE_CONNECTED before
 * discoverServices or writeCharacteristic can act, because only that event stores gatt.
 */
package app.device;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The BLE link for Flutter's "flutter_blue_plus" calls: scans, connects, discovers services and
 * writes a characteristic (its requests to the device) on the Dart side's request, and hands the
 * connection to its listener (ConnectHelper) under the property name "flutter_blue_plus": the
 * BluetoothGatt once connected (old value, new null once disconnected), the discovered service
 * list, and each characteristic notification as a map of its upper-case UUID to the bytes.
 */
@SuppressLint("MissingPermission")
public class ConnectionPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    /**
     * Every event uses this one name, so a listener tells them apart by the value's type: a
     * BluetoothGatt, a List of services, or a Map of UUID to bytes.
     */
    public static final String PROPERTY_NAME = "flutter_blue_plus";

    /**
     * Listeners are added through setConnectHelper; events are fired only from tasks posted to
     * mainHandler.
     */
    public final PropertyChangeSupport propertyChanges = new PropertyChangeSupport(this);

    /**
     * Posting through this handler keeps the writes to gatt, the listener calls and the channel
     * calls on the main thread, which Flutter requires for channel messages.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Null until onAttachedToEngine; the scan and GATT callbacks use it without a check.
     */
    public MethodChannel channel;

    public Context context;

    /**
     * The one current connection: set when a connection reaches STATE_CONNECTED, cleared when that
     * same connection reports disconnected or the engine detaches.
     */
    public BluetoothGatt gatt;

    public final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Each sighting goes to Dart as its own message with a one-element "advertisements"
            // list; platform_name is null for a device that advertises no name.
            Map<String, Object> advertisement = new HashMap<>();
            advertisement.put("remote_id", result.getDevice().getAddress());
            advertisement.put("platform_name", result.getDevice().getName());
            advertisement.put("rssi", result.getRssi());
            List<Object> advertisements = new ArrayList<>();
            advertisements.add(advertisement);
            Map<String, Object> response = new HashMap<>();
            response.put("advertisements", advertisements);
            channel.invokeMethod("OnScanResponse", response);
        }
    };

    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt changed, int status, int newState) {
            mainHandler.post(() -> {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // A newer connection replaces the stored one without closing it; the listener
                    // is handed the new gatt as the new value with a null old value.
                    gatt = changed;
                    propertyChanges.firePropertyChange(PROPERTY_NAME, null, changed);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // Clears the field only when the disconnected gatt is the current one, so a
                    // late disconnect from an older connection leaves a newer one in place.
                    if (gatt == changed) {
                        gatt = null;
                    }
                    propertyChanges.firePropertyChange(PROPERTY_NAME, changed, null);
                    // Closed after the event fires, so listeners still get the gatt before it is
                    // released; a later connect opens a new one.
                    changed.close();
                }
                Map<String, Object> state = new HashMap<>();
                state.put("remote_id", changed.getDevice().getAddress());
                // Every state other than connected is sent as 0, including the intermediate
                // states, which fire no listener event.
                state.put("connection_state", newState == BluetoothProfile.STATE_CONNECTED ? 1 : 0);
                channel.invokeMethod("OnConnectionStateChanged", state);
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt discovered, int status) {
            mainHandler.post(() -> {
                // Listeners get the services only on success; Dart hears of failure too, as
                // success 0.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    propertyChanges.firePropertyChange(PROPERTY_NAME, null, discovered.getServices());
                }
                Map<String, Object> result = new HashMap<>();
                result.put("remote_id", discovered.getDevice().getAddress());
                result.put("success", status == BluetoothGatt.GATT_SUCCESS ? 1 : 0);
                channel.invokeMethod("OnDiscoveredServices", result);
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt changed, BluetoothGattCharacteristic characteristic, byte[] value) {
            // The map is built before posting, so it holds the bytes as they arrived; upper-casing
            // with Locale.US keeps keys the same under any device locale.
            Map<String, byte[]> data = new HashMap<>();
            data.put(characteristic.getUuid().toString().toUpperCase(Locale.US), value);
            mainHandler.post(() -> propertyChanges.firePropertyChange(PROPERTY_NAME, null, data));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt changed, BluetoothGattCharacteristic characteristic) {
            // Older Android versions call this two-argument form, which reads the value from the
            // characteristic at callback time and passes it to the three-argument form.
            onCharacteristicChanged(changed, characteristic, characteristic.getValue());
        }
    };

    public void setConnectHelper(PropertyChangeListener connectHelper) {
        // Adds another listener each call; none is replaced or removed here.
        propertyChanges.addPropertyChangeListener(connectHelper);
    }

    public BluetoothAdapter getAdapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Null when the system has no Bluetooth service, which onMethodCall reports as
        // bluetoothUnavailable.
        return manager == null ? null : manager.getAdapter();
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        context = binding.getApplicationContext();
        channel = new MethodChannel(binding.getBinaryMessenger(), "flutter_blue_plus/methods");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Stops taking Dart calls; a still-open connection is closed without firing a listener
        // event or a channel call.
        channel.setMethodCallHandler(null);
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Every method, getAdapterState included, fails with bluetoothUnavailable when no adapter
        // is found.
        BluetoothAdapter adapter = getAdapter();
        if (adapter == null) {
            result.error("bluetoothUnavailable", "the device does not have bluetooth", null);
            return;
        }
        switch (call.method) {
            case "getAdapterState":
                result.success(adapter.isEnabled() ? "on" : "off");
                break;
            case "startScan":
                // The LE scanner is null while Bluetooth is off.
                if (adapter.getBluetoothLeScanner() == null) {
                    result.error("startScan", "bluetooth is off", null);
                    return;
                }
                // An unfiltered scan; results keep arriving until stopScan passes the same
                // callback object.
                adapter.getBluetoothLeScanner().startScan(scanCallback);
                result.success(true);
                break;
            case "stopScan":
                if (adapter.getBluetoothLeScanner() != null) {
                    adapter.getBluetoothLeScanner().stopScan(scanCallback);
                }
                result.success(true);
                break;
            case "connect": {
                String remoteId = call.argument("remote_id");
                BluetoothDevice device = adapter.getRemoteDevice(remoteId);
                // Reports only whether the attempt started (autoConnect false, LE transport); the
                // outcome arrives later through OnConnectionStateChanged.
                result.success(device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE) != null);
                break;
            }
            case "disconnect":
                if (gatt != null) {
                    // Only asks to disconnect; gatt is cleared and closed when the callback
                    // reports the disconnected state.
                    gatt.disconnect();
                }
                result.success(true);
                break;
            case "discoverServices":
                // False when nothing is connected or the request could not start; the services
                // themselves arrive later through OnDiscoveredServices.
                result.success(gatt != null && gatt.discoverServices());
                break;
            case "writeCharacteristic": {
                // A service is found only after discovery has completed on this gatt; a null gatt,
                // service or characteristic all end in the same error.
                BluetoothGattService service = gatt == null ? null : gatt.getService(UUID.fromString(call.argument("service_uuid")));
                BluetoothGattCharacteristic characteristic = service == null ? null
                        : service.getCharacteristic(UUID.fromString(call.argument("characteristic_uuid")));
                if (characteristic == null) {
                    result.error("writeCharacteristic", "characteristic not found", null);
                    return;
                }
                characteristic.setValue((byte[]) call.argument("value"));
                // A write_type of 1 selects a write without response; 0, any other value or a
                // missing argument selects the default write with response.
                characteristic.setWriteType(Integer.valueOf(1).equals(call.argument("write_type"))
                        ? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                // True means the write was queued, not that the device acknowledged it.
                result.success(gatt.writeCharacteristic(characteristic));
                break;
            }
            default:
                result.notImplemented();
        }
    }
}
