/*
 * Holds at most one open port in the volatile port field and runs one reader thread per
 * connection. connect closes any earlier port, opens the new one and starts readLoop, which
 * broadcasts each block it reads until the port or reader changes or a read fails. write and
 * disconnect work off the same field, and every broadcast goes only to this app's package.
 */
package usb;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import com.hoho.android.usbserial.driver.STM32SerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The USB serial link of OtgPlugin: lists the attached flight controllers that STM32SerialDriver
 * takes, opens one at a baud rate, writes to it, and reports through broadcasts that
 * UsbEventReceiver handles: connected or failed, each block of data read, and disconnected.
 */
public class UsbHelper {
    public static final String ACTION_OTG_CONNECTED = "com.android.speedybee.OTGHandle.ACTION_OTG_CONNECTED";
    public static final String ACTION_OTG_CONNECTED_FAILURE = "com.android.speedybee.OTGHandle.ACTION_OTG_CONNECTED_FAILURE";
    public static final String ACTION_DFU_CONNECTED_FAILURE = "com.android.speedybee.DFUHandle.ACTION_DFU_CONNECTED_FAILURE";
    public static final String ACTION_OTG_DISCONNECTED = "com.android.speedybee.OTGHandle.ACTION_OTG_DISCONNECTED";
    public static final String EXTRA_OTG_DATA = "com.android.speedybee.OTGHandle.EXTRA_OTG_DATA";
    public static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";

    public interface DeviceListCallback {
        void onDevices(List<UsbSerialPort> devices);
    }

    private final Context context;
    private final UsbManager usbManager;
    /**
     * Volatile because the reader thread and callers of write read these without the lock; connect
     * and disconnect change them while holding this object's lock.
     */
    private volatile UsbSerialPort port;
    private volatile Thread reader;

    public UsbHelper(Context context) {
        this.context = context;
        this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    public static IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(ACTION_OTG_CONNECTED);
        filter.addAction(ACTION_OTG_CONNECTED_FAILURE);
        filter.addAction(ACTION_DFU_CONNECTED_FAILURE);
        filter.addAction(ACTION_OTG_DISCONNECTED);
        // EXTRA_OTG_DATA is both the action of the data broadcast and the key of its byte array,
        // so it has to be in the filter or no data reaches the receiver.
        filter.addAction(EXTRA_OTG_DATA);
        filter.addAction(ACTION_USB_PERMISSION);
        return filter;
    }

    public UsbManager getUsbManager() {
        return usbManager;
    }

    /** One serial port per attached device whose vendor and product id the driver supports. */
    public void listDevices(DeviceListCallback callback) {
        List<UsbSerialPort> ports = new ArrayList<>();
        if (usbManager != null) {
            for (UsbDevice device : usbManager.getDeviceList().values()) {
                // getSupportedDevices maps a vendor id to its product ids; a device whose vendor
                // is not in the map is skipped.
                int[] products = STM32SerialDriver.getSupportedDevices().get(device.getVendorId());
                if (products == null) continue;
                for (int productId : products) {
                    if (productId == device.getProductId()) {
                        // Only the driver's first port is taken, and the inner loop stops at the
                        // first matching product id, so each device adds at most one entry.
                        ports.add(new STM32SerialDriver(device).getPorts().get(0));
                        break;
                    }
                }
            }
        }
        // The callback runs on the caller's thread before listDevices returns, with an empty list
        // when there is no manager or nothing matches.
        callback.onDevices(ports);
    }

    public synchronized void connect(UsbSerialPort serialPort, int baudRate) {
        // The earlier port is closed without a disconnected broadcast, so when switching ports
        // receivers see only connected or failed.
        disconnectQuietly();
        UsbDeviceConnection connection = usbManager.openDevice(serialPort.getDriver().getDevice());
        try {
            // A null connection is turned into an IOException so it takes the same failure path as
            // an open or setParameters error; RuntimeException is caught too, so those errors also
            // end as a failure broadcast.
            if (connection == null) throw new IOException("openDevice failed");
            serialPort.open(connection);
            // In usb-serial-for-android's numbering these are 8 data bits, 1 stop bit and parity
            // 0, which is none.
            serialPort.setParameters(baudRate, 8, 1, 0);
        } catch (IOException | RuntimeException e) {
            // port is still null after disconnectQuietly, so write returns 0 until a later connect
            // succeeds.
            if (connection != null) connection.close();
            send(new Intent(ACTION_OTG_CONNECTED_FAILURE));
            return;
        }
        port = serialPort;
        // reader is assigned before start, so the new thread's first check, reader ==
        // Thread.currentThread(), passes.
        reader = new Thread(() -> readLoop(serialPort), "UsbHelper-read");
        reader.start();
        send(new Intent(ACTION_OTG_CONNECTED));
    }

    private void readLoop(UsbSerialPort serialPort) {
        byte[] buffer = new byte[4096];
        // The loop runs only while this connection is the current one. A later connect or
        // disconnect replaces port or reader, and the old thread stops at its next check, at the
        // latest after one read timeout.
        while (port == serialPort && reader == Thread.currentThread()) {
            try {
                // Waits at most 200 ms; a result of 0 means nothing arrived and the loop polls
                // again.
                int n = serialPort.read(buffer, 200);
                if (n > 0 && reader == Thread.currentThread()) {
                    // buffer is reused by the next read, so a fresh array of exactly n bytes is
                    // sent: n = 12 sends 12 bytes, not 4096.
                    byte[] data = new byte[n];
                    System.arraycopy(buffer, 0, data, 0, n);
                    send(new Intent(EXTRA_OTG_DATA).putExtra(EXTRA_OTG_DATA, data));
                }
            } catch (IOException | RuntimeException e) {
                // A failed read disconnects, with a broadcast, only if this thread still owns the
                // current port. A read that fails because connect or disconnect already closed the
                // port ends quietly.
                synchronized (this) {
                    if (port == serialPort && reader == Thread.currentThread()) disconnect();
                }
                return;
            }
        }
    }

    /**
     * Returns the driver's count of bytes written, or 0 when no port is open or the write throws;
     * a throwing write also disconnects and sends the disconnected broadcast.
     */
    public int write(byte[] data, int timeoutMillis) {
        // Read once into a local so that a concurrent disconnect cannot null the field between the
        // check and the write.
        UsbSerialPort p = port;
        if (p == null) return 0;
        try {
            return p.write(data, timeoutMillis);
        } catch (IOException e) {
            disconnect();
            return 0;
        }
    }

    public synchronized void disconnect() {
        // The broadcast goes out only when a port was actually open, so repeated calls produce one
        // disconnected event.
        if (disconnectQuietly()) {
            send(new Intent(ACTION_OTG_DISCONNECTED));
        }
    }

    private boolean disconnectQuietly() {
        UsbSerialPort p = port;
        // Clearing port before closing lets the reader loop see the change; a close error is
        // ignored because the port is dropped either way.
        port = null;
        if (p == null) return false;
        try {
            p.close();
        } catch (IOException ignored) {
        }
        return true;
    }

    private void send(Intent intent) {
        // setPackage limits delivery to this app's own receivers.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
