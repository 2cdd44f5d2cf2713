/*
 * Bridges a Flutter method channel to USB serial ports: attaching to the engine registers a
 * broadcast receiver and creates the USB helper, and onMethodCall dispatches scan, connect,
 * disconnect and write requests. Each call's Result is parked in pendingResults under
 * currentMethod; connect requests are answered later, by connectDevice on failure or by
 * UsbEventReceiver when a connection or permission broadcast arrives. updateDeviceState rebuilds
 * foundDevices from the attached ports and reconciles connectedDevice, sending otgDeviceChange to
 * Dart outside scans. ScanTask and the receiver share this state through the public fields and
 * accessors.
 */
package app.otg;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;

import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;
import android.util.ArraySet;

import usb.UsbHelper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import util.Logger2;
import util.UsbIdFormatter;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;

public class OtgPlugin implements FlutterPlugin, MethodCallHandler {



    /**
     * Name of the channel method in progress; the receiver checks it to decide whether a broadcast
     * answers a connect call, and updateDeviceState checks it to hold back change events during a
     * scan.
     */
    public String currentMethod = "";

    /**
     * Results still awaiting a reply, keyed by method name; a new call with the same name
     * overwrites the entry, so at most one result per method is kept.
     */
    public final HashMap<String, Result> pendingResults = new HashMap<>();

    /**
     * Timer that drives ScanTask; startScan builds a new one whenever a finished scan or a stop
     * request has set this to null.
     */
    public Timer scanTimer = new Timer();

    /**
     * Set to true by ScanTask when a scan window runs out; while true, stopScanOTGDevice and
     * onDetachedFromEngine leave scanTimer alone, and only startScan resets it, when it builds a
     * new timer.
     */
    public boolean keepScanTimer = false;


    /**
     * One map per port with deviceName, vendor and productId; ArraySet drops maps that compare
     * equal, so two ports with the same driver class and IDs show up once.
     */
    public final ArraySet<Map<String, String>> foundDevices = new ArraySet<>();

    /**
     * Port selected by connectDevice or swapped by updateDeviceState; null when nothing is
     * selected, in which case connectWithBaud does nothing.
     */
    public UsbSerialPort connectedDevice = null;

    /**
     * Set from connection broadcasts; UsbEventReceiver drops incoming data while this is false.
     */
    public boolean connected = false;


    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Last refresh posted by the receiver, kept so a newer attach or detach event can cancel it
     * before it runs.
     */
    public Runnable refreshTask = null;

    /**
     * Rate of the last connect attempt; put back to 115200 whenever a refresh finds no ports.
     */
    public int baudRate = 115200;

    /**
     * Handles attach, detach, permission, connection and data broadcasts; registered in
     * setupReceiver and unregistered on detach.
     */
    public final BroadcastReceiver usbReceiver = new UsbEventReceiver(this);

    /**
     * Listeners receive the port before each connect, the old port on disconnect and each received
     * data buffer, all under the property name flutter_lib_otg.
     */
    public final PropertyChangeSupport propertyChanges = new PropertyChangeSupport(this);

    public MethodChannel channel;

    public UsbHelper usbHelper;

    public Context context;

    public FlutterPlugin.FlutterPluginBinding binding;

    public OtgPlugin() {
    }

    public String getCurrentMethod() {
        return currentMethod;
    }

    public void setCurrentMethod(String currentMethod) {
        this.currentMethod = currentMethod;
    }

    public boolean isConnected() {
        return connected;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * Run from the receiver's delayed task on the main thread to rescan the ports.
     */
    public void runRefresh() {
        updateDeviceState();
    }

    public void setKeepScanTimer(boolean keepScanTimer) {
        this.keepScanTimer = keepScanTimer;
    }

    public void setScanTimer(Timer scanTimer) {
        this.scanTimer = scanTimer;
    }

    public HashMap<String, Result> getPendingResults() {
        return pendingResults;
    }

    public PropertyChangeSupport getPropertyChanges() {
        return propertyChanges;
    }

    public MethodChannel getChannel() {
        return channel;
    }

    public UsbHelper getUsbHelper() {
        return usbHelper;
    }

    public UsbSerialPort getConnectedDevice() {
        return connectedDevice;
    }

    public void setConnectedDevice(UsbSerialPort connectedDevice) {
        this.connectedDevice = connectedDevice;
    }

    /**
     * Used by the permission broadcast to connect the selected port at the rate carried in that
     * broadcast.
     */
    public void applyBaudRate(int baudRate) {
        connectWithBaud(baudRate);
    }

    public ArraySet<Map<String, String>> getFoundDevices() {
        return foundDevices;
    }

    public Runnable getRefreshTask() {
        return refreshTask;
    }

    public void setRefreshTask(Runnable refreshTask) {
        this.refreshTask = refreshTask;
    }

    /**
     * Refreshes the port list once, then starts a ScanTask that reports results until scanInterval
     * seconds after this call; usbHelper must already exist, so the plugin has to be attached
     * first.
     */
    public void startScan(Integer scanInterval) {

        LocalDateTime now = LocalDateTime.now();
        updateDeviceState();
        // ScanTask and stopScanOTGDevice null the field after cancelling, and a cancelled Timer
        // refuses new tasks, so a fresh one is built here.
        if (scanTimer == null) {
            scanTimer = new Timer();
            keepScanTimer = false;
        }
        // Delay 0 and period 3 are milliseconds, so the task fires right away and then about every
        // 3 ms until it cancels itself.
        scanTimer.schedule(new ScanTask(this, now, scanInterval), 0, 3);
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        this.binding = binding;
        context = (Application) binding.getApplicationContext();


        // Must run before the channel handler is set, because it creates usbHelper, which the
        // write, disconnect and connect calls use.
        setupReceiver();

        channel = new MethodChannel(binding.getBinaryMessenger(), "lib_otg");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        context.unregisterReceiver(usbReceiver);
        context = null;
        this.binding = null;
        usbHelper = null;
        connectedDevice = null;
        connected = false;
        currentMethod = "";
        pendingResults.clear();
        // When ScanTask has already ended the scan the timer is left as is; otherwise it is
        // cancelled and cleared so a later startScan builds a new one.
        if (!keepScanTimer) {
            if (scanTimer != null) {
                scanTimer.cancel();
                scanTimer = null;
            }
        }
        foundDevices.clear();
    }

    @Override
    public void onMethodCall(MethodCall call, Result result) {
        // The Result is stored before dispatch so a later broadcast can find the reply for a
        // pending connect under currentMethod.
        currentMethod = call.method;
        pendingResults.put(currentMethod, result);
        switch (currentMethod) {
            // Replies true at once; devices reach Dart through onScanResult calls from ScanTask,
            // and currentMethod stays on this name until the scan window ends or another call
            // replaces it.
            case "startScanOTGDevice":
                startScan((Integer) call.arguments);
                pendingResults.remove(currentMethod);
                result.success(true);
                break;
            // No reply here: the result stays pending until connectDevice fails or a broadcast
            // answers it. The arguments must be a map with vendor and productId, and optionally
            // boardRate as a decimal string.
            case "startConnectOTGDevice":
                connectDevice((Map<String, String>) call.arguments);
                break;
            case "stopScanOTGDevice":
                //停止扫描
                if (!keepScanTimer) {
                    if (scanTimer != null) {
                        scanTimer.cancel();
                        scanTimer = null;
                    }
                }
                pendingResults.remove(currentMethod);
                result.success(true);
                break;
            // Replies true right after asking the helper to disconnect; the disconnect broadcast
            // is what later clears connectedDevice and foundDevices.
            case "disConnectOTGDevice":
                usbHelper.disconnect();
                result.success(true);
                break;
            case "writeData":
                // 转换 arguments 为 byte[]
                byte[] data = (byte[]) call.arguments;
                usbHelper.write(data, 0);
                pendingResults.remove(currentMethod);
                result.success(true);
                break;
            default:
                result.notImplemented();
        }
    }

    public void addListener(PropertyChangeListener listener) {
        propertyChanges.addPropertyChangeListener(listener);
    }

    /**
     * Same as addListener; the listener then gets every flutter_lib_otg event.
     */
    public void setConnectHelper(PropertyChangeListener connectHelper) {
        addListener(connectHelper);
    }

    /**
     * Called once a pending connect has been answered, so later broadcasts no longer match
     * startConnectOTGDevice and are ignored.
     */
    public void resetPending() {
        pendingResults.clear();
        currentMethod = "";
    }

    /**
     * Needs both the helper and a selected port; listeners hear about the port first, then the
     * helper connects at the given rate, and the pending connect is answered when a connected or
     * failure broadcast reaches the receiver.
     */
    public final void connectWithBaud(int baudRate) {
        if (usbHelper != null && connectedDevice != null) {
            // With null as the old value the event always fires, since PropertyChangeSupport only
            // skips events whose old and new values are equal and non-null.
            propertyChanges.firePropertyChange("flutter_lib_otg", null, connectedDevice);
            Logger2.log("\u51c6\u5907\u8fde\u63a5\u7684\u6ce2\u7279\u7387\u662f: " + baudRate);
            this.baudRate = baudRate;
            usbHelper.connect(connectedDevice, baudRate);
        }
    }

    public final void setupReceiver() {

        // Registered as not exported, so other apps cannot send broadcasts to it; context must
        // already be set, and the helper is created on the same context.
        context.registerReceiver(usbReceiver, UsbHelper.createIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        usbHelper = new UsbHelper(context);

    }

    public final void updateDeviceState() {
        usbHelper.listDevices(devs -> {
            // Collected into a local set first, so foundDevices is only rewritten once the whole
            // new list is ready.
            ArraySet<Map<String, String>> found = new ArraySet<>();
            for (UsbSerialPort entry : devs) {
                UsbSerialDriver driver = entry.getDriver();
                UsbDevice device = driver.getDevice();
                //驱动器名字
                String driverClass = driver.getClass().getSimpleName();
                // IDs are narrowed to short before formatting: 0x1234 passes through unchanged,
                // while 0x8000 becomes the negative short -32768.
                String vid = UsbIdFormatter.format((short) device.getVendorId());
                String pid = UsbIdFormatter.format((short) device.getProductId());
                Map<String, String> deviceInfo = new HashMap<>();
                deviceInfo.put("deviceName", driverClass);
                deviceInfo.put("vendor", vid);
                deviceInfo.put("productId", pid);
                found.add(deviceInfo);
            }
            foundDevices.clear();
            foundDevices.addAll(found);
            // With no ports, a previously selected device is reported gone to Dart with the empty
            // port list unless a scan is running, and rate, selection and connection state are
            // reset.
            if (foundDevices.isEmpty()) {
                if (connectedDevice != null && !currentMethod.equals("startScanOTGDevice")) {
                    Logger2.log("\u8bbe\u5907\u8fde\u63a5\u72b6\u6001\u53d8\u5316,\u5f53\u524d\u65e0OTG\u8bbe\u5907");
                    channel.invokeMethod("otgDeviceChange", devs);
                }
                Logger2.log("\u6062\u590d\u9ed8\u8ba4\u6ce2\u7279\u7387:115200");
                baudRate = 115200;
                connectedDevice = null;
                connected = false;
            }
            if (!foundDevices.isEmpty()) {
                // The IDs of the connected device are compared, and connectedDevice is replaced only
                // when it was already set, so a fresh entry takes the place of a stale one.
                Map<String, String> deviceInfo = foundDevices.valueAt(0);
                if (connectedDevice != null) {
                    UsbDevice current = connectedDevice.getDriver().getDevice();
                    deviceInfo = new HashMap<>();
                    deviceInfo.put("vendor", UsbIdFormatter.format((short) current.getVendorId()));
                    deviceInfo.put("productId", UsbIdFormatter.format((short) current.getProductId()));
                }
                // With no selected device the inner condition never holds, so the loop changes
                // nothing.
                for (UsbSerialPort entry : devs) {
                    UsbDevice device = entry.getDriver().getDevice();
                    String vid = UsbIdFormatter.format((short) device.getVendorId());
                    String pid = UsbIdFormatter.format((short) device.getProductId());
                    if (deviceInfo.get("vendor").equals(vid) & deviceInfo.get("productId").equals(pid)) {
                        if (connectedDevice != null) {
                            Logger2.log("\u627e\u5230\u4e0e\u5f53\u524d\u8fde\u63a5\u8bbe\u5907\u4fe1\u606f\u76f8\u540c\u7684\u8bbe\u5907\uff0c\u5df2\u8be5\u8bbe\u5907\u4e3a\u51c6");
                            connectedDevice = entry;
                            connected = false;
                            break;
                        }
                    }
                }
                // During a scan window the new list is left for ScanTask to report and no change
                // event goes out.
                if (currentMethod.equals("startScanOTGDevice")) {
                    return;
                }
                // Outside a scan, any device still selected after the loop triggers
                // otgDeviceChange with the full list and clears connected, so Dart must connect
                // again; for example, plugging a second port in next to a selected one sends both
                // maps.
                ArrayList<Map<String, String>> deviceInfoList = new ArrayList<>(foundDevices);
                if (connectedDevice != null) {
                    connected = false;
                    Logger2.log("\u627e\u5230\u4e0e\u5f53\u524d\u8fde\u63a5\u8bbe\u5907\u4fe1\u606f\u76f8\u540c\u7684\u8bbe\u5907\uff0c\u8be5\u8bbe\u5907\u53d1\u751f\u53d8\u52a8/\u5f53\u524d\u662f\u62d3\u5c55\u575e\u5185\u63d2\u5165\u4e24\u4e2a\u98de\u63a7\u5bfc\u81f4");
                    channel.invokeMethod("otgDeviceChange", deviceInfoList);
                }
            }
        });
    }

    /**
     * Selects the port whose formatted IDs match the requested vendor and productId, ignoring
     * case, then connects at once if permission is held or asks the user for it. The pending
     * result is answered false here when the helper is missing or no port matches.
     */
    public final void connectDevice(Map<String, String> call) {
        if (usbHelper != null) {
            usbHelper.listDevices(devs -> {
                boolean contains = false;
                for (UsbSerialPort entry : devs) {
                    UsbDevice device = entry.getDriver().getDevice();
                    String vid = UsbIdFormatter.format((short) device.getVendorId());
                    String pid = UsbIdFormatter.format((short) device.getProductId());
                    if (call.get("vendor").equalsIgnoreCase(vid) & call.get("productId").equalsIgnoreCase(pid)) {
                        connectedDevice = entry;
                        contains = true;
                        break;
                    }
                }
                Logger2.log("\u627e\u5230\u8981\u8fde\u63a5\u7684OTG\u8bbe\u5907\u4e86?" + contains);
                if (contains) {
                    UsbDevice device = connectedDevice.getDriver().getDevice();
                    UsbManager usbManager = usbHelper.getUsbManager();
                    if (usbManager != null) {
                        boolean hasPermission = usbManager.hasPermission(device);
                        // The rate arrives as a decimal string, for example "9600" gives 9600, and
                        // defaults to 115200; a non-numeric value makes parseInt throw.
                        String boardRate = call.containsKey("boardRate") ? Objects.requireNonNull(call.get("boardRate")) : "115200";
                        int baudRate = Integer.parseInt(boardRate);
                        // The rate travels in the permission intent's extras so the receiver can
                        // connect at it once the user answers.
                        if (!hasPermission) {
                            Intent intent = new Intent("com.android.example.USB_PERMISSION");
                            intent.setPackage(context.getPackageName());
                            intent.putExtra("boardRate", baudRate);
                            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent
                            // with request code 0, so the rate of the latest request wins.
                            PendingIntent permissionIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                            usbManager.requestPermission(device, permissionIntent);
                        } else {
                            // Permission already held: connect now and leave the reply to the
                            // connection broadcast.
                            connectWithBaud(baudRate);
                        }
                    }
                } else {
                    // No matching port: reply false and clear the pending state.
                    connected = false;
                    pendingResults.get(currentMethod).success(false);
                    resetPending();
                }
            });
        } else {
            // No helper, as before attaching: the same false reply.
            connected = false;
            pendingResults.get(currentMethod).success(false);
            resetPending();
        }
    }




}
