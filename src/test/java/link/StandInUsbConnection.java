package link;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import device.FlightControllerStandIn;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Puts the device stand-in behind Robolectric's USB connection: bulk OUT is its input, bulk IN its replies. */
@Implements(UsbDeviceConnection.class)
public class StandInUsbConnection extends ShadowUsbDeviceConnection {
    static FlightControllerStandIn device;
    static final LinkedBlockingQueue<byte[]> replies = new LinkedBlockingQueue<>();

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
            byte[] reply = replies.poll(Math.min(timeout, 50), TimeUnit.MILLISECONDS);
            if (reply == null) return -1;
            System.arraycopy(reply, 0, buffer, offset, reply.length);
            return reply.length;
        } catch (InterruptedException e) {
            return -1;
        }
    }
}
