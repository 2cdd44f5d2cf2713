/*
 * Turns broadcasts into plugin state changes and Dart replies: attach and detach schedule a
 * delayed refresh, connection outcomes answer a pending startConnectOTGDevice call, a disconnect
 * clears the selected port, data is forwarded to listeners and Dart, and the permission reply
 * either connects or fails the pending call. All state is shared with OtgPlugin through its
 * accessors.
 */
package app.otg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

import util.Logger2;

public class UsbEventReceiver extends BroadcastReceiver {
    private final OtgPlugin plugin;

    public UsbEventReceiver(OtgPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "android.hardware.usb.action.USB_DEVICE_ATTACHED":
            case "android.hardware.usb.action.USB_DEVICE_DETACHED":
                Logger2.log("OTG\u8bbe\u5907\u63d2\u5165/\u62d4\u51fa\uff0c\u9700\u8981\u91cd\u65b0\u5237\u65b0\u8bbe\u5907\u5217\u8868");
                // 如之前已有任务，取消
                if (plugin.getRefreshTask() != null) {
                    plugin.getMainHandler().removeCallbacks(plugin.getRefreshTask());
                }
                // Each new event removes the previously posted task before posting its own, so
                // several attach or detach events within 500 ms collapse into one refresh.
                plugin.setRefreshTask(() -> plugin.runRefresh());
                plugin.getMainHandler().postDelayed(plugin.getRefreshTask(), 500);
                break;
            case "com.android.speedybee.OTGHandle.ACTION_OTG_CONNECTED":
            case "com.android.speedybee.OTGHandle.ACTION_OTG_CONNECTED_FAILURE":
            case "com.android.speedybee.DFUHandle.ACTION_DFU_CONNECTED_FAILURE":
                // Only the connected action counts as success, while both failure actions give
                // false; broadcasts arriving when no connect is pending are ignored.
                boolean connectState = action.equalsIgnoreCase("com.android.speedybee.OTGHandle.ACTION_OTG_CONNECTED");
                if (!plugin.getCurrentMethod().equals("startConnectOTGDevice")) return;
                plugin.setConnected(connectState);
                Logger2.log("OTG\u8fde\u63a5\u6210\u529f\uff1f" + plugin.isConnected());
                plugin.getPendingResults().get(plugin.getCurrentMethod()).success(connectState);
                plugin.resetPending();
                break;
            case "com.android.speedybee.OTGHandle.ACTION_OTG_DISCONNECTED":
                if (plugin.isConnected()) {
                    Logger2.log("OTG\u8bbe\u5907\u65ad\u5f00\u8fde\u63a5");
                    plugin.setConnected(false);
                }
                // Listeners get the old port as the old value and null as the new one; with both
                // null the event still fires.
                plugin.getPropertyChanges().firePropertyChange("flutter_lib_otg", plugin.getConnectedDevice(), null);
                plugin.setConnectedDevice(null);
                // Cleared so ScanTask reports an empty list until the next refresh.
                plugin.getFoundDevices().clear();
                break;
            case "com.android.speedybee.OTGHandle.EXTRA_OTG_DATA":
                // Data is dropped while not connected, and an empty array is not forwarded.
                if (!plugin.isConnected()) break;
                String key = "com.android.speedybee.OTGHandle.EXTRA_OTG_DATA";
                byte[] responsePayload = intent.getByteArrayExtra(key);
                int dataLength = responsePayload.length;
                if (dataLength > 0) {
                    plugin.getPropertyChanges().firePropertyChange("flutter_lib_otg", null, responsePayload);
                    plugin.getChannel().invokeMethod("onDataReceived", responsePayload);
                }
                break;
            case "com.android.example.USB_PERMISSION":
                synchronized (this) {
                    // Permission already held on the selected port also counts as granted, and the
                    // rate stored by connectDevice is reused, with 115200 when the extra is
                    // missing.
                    boolean permissionGranted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                    int boardRateExtra = intent.hasExtra("boardRate") ? intent.getIntExtra("boardRate", 115200) : 115200;
                    boolean hasPermission = plugin.getUsbHelper() != null && plugin.getUsbHelper().getUsbManager() != null && plugin.getConnectedDevice() != null ? plugin.getUsbHelper().getUsbManager().hasPermission(plugin.getConnectedDevice().getDriver().getDevice()) : false;
                    if (permissionGranted || hasPermission) {
                        plugin.applyBaudRate(boardRateExtra);
                    } else if (plugin.getCurrentMethod().equalsIgnoreCase("startConnectOTGDevice")) {
                        plugin.setConnected(false);
                        plugin.getPendingResults().get(plugin.getCurrentMethod()).success(false);
                        plugin.resetPending();
                    }
                }
                break;
        }
    }
}
