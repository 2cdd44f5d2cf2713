// Stand-in for a flight controller plugged into the phone's USB port (a device, not rebuilt), for
// runs and tests under Robolectric. plugIn() attaches it to the UsbManager, permission granted, as
// the STM32 virtual COM port it enumerates as (vendor 0x0483, product 0x5740: a CDC control
// interface, and a data interface with bulk OUT 0x01 and bulk IN 0x81). As the shadow of the
// UsbDeviceConnection the app opens (where @Config(shadows = UsbFlightController.class) names it),
// it hands the bytes written to the bulk OUT endpoint to a FlightControllerStandIn and gives its
// replies back on the bulk IN endpoint.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@Implements(UsbDeviceConnection.class)
public class UsbFlightController extends ShadowUsbDeviceConnection {
    private static FlightControllerStandIn device;
    private static final LinkedBlockingQueue<byte[]> replies = new LinkedBlockingQueue<>();

    /** Plugs a new flight controller in; returns it as the UsbManager lists it. */
    public static UsbDevice plugIn(Context context) throws IOException {
        device = new FlightControllerStandIn(false);
        replies.clear();
        UsbInterface comm = new UsbInterface(0, 0, "comm", UsbConstants.USB_CLASS_COMM, 2, 1);
        comm.setEndpoints(new UsbEndpoint[]{new UsbEndpoint(0x82, UsbConstants.USB_ENDPOINT_XFER_INT, 8, 16)});
        UsbInterface data = new UsbInterface(1, 0, "data", UsbConstants.USB_CLASS_CDC_DATA, 0, 0);
        data.setEndpoints(new UsbEndpoint[]{
                new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration config = new UsbConfiguration(1, "acm", 0, 50);
        config.setInterfaces(new UsbInterface[]{comm, data});
        UsbDevice usb = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0483, 0x5740, 2, 0, 0, "STM", "FC", "1.0",
                new UsbConfiguration[]{config}, "1", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "1";
                    }
                });
        shadowOf(context.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(usb, true);
        return usb;
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        return bulkTransfer(endpoint, buffer, 0, length, timeout);
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
            byte[] request = new byte[length];
            System.arraycopy(buffer, offset, request, 0, length);
            byte[] reply = device.answer(request);
            if (reply.length > 0) replies.add(reply);
            return length;
        }
        try {
            // Waits at most 50 ms, even when the timeout is larger or 0. A real
            // UsbDeviceConnection treats 0 as no limit. With no reply queued in that time it gives
            // -1.
            byte[] reply = replies.poll(Math.min(timeout, 50), TimeUnit.MILLISECONDS);
            if (reply == null) return -1;
            System.arraycopy(reply, 0, buffer, offset, reply.length);
            return reply.length;
        } catch (InterruptedException e) {
            return -1;
        }
    }
}
