/*
 * Runs the first port of STM32SerialDriver over a UsbDeviceConnection subclass that records every
 * bulk and control transfer. It then checks that a large write is split and arrives whole and in
 * order, and that setParameters sends the expected line-coding block.
 */
package com.hoho.android.usbserial.driver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class STM32SerialDriverTest {

    /** Records what the port sends; each bulk transfer takes at most 1000 bytes. */
    static class FakeConnection extends UsbDeviceConnection {
        /**
         * Every bulk write is appended here in call order, so comparing it with the input checks
         * both content and order.
         */
        final ByteArrayOutputStream written = new ByteArrayOutputStream();
        /**
         * Keeps each control buffer by reference, not as a copy, and reports the full length as
         * transferred.
         */
        final List<byte[]> control = new ArrayList<>();

        FakeConnection(UsbDevice device) {
            super(device);
        }

        @Override
        public int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            // The 1000-byte cap forces partial transfers; for 40000 bytes the port must call again
            // at least 40 times and move its offset forward each time.
            int n = Math.min(length, 1000);
            written.write(buffer, 0, n);
            return n;
        }

        @Override
        public int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
            control.add(buffer);
            return length;
        }
    }

    /** A write larger than the port buffer goes out whole and in order; the line coding carries the baud rate little endian. */
    @Test
    public void writesEverythingAndSendsLineCoding() throws Exception {
        // Robolectric creates the UsbDevice without a real constructor; the connection is then set
        // straight into mConnection, so no open call is needed.
        UsbDevice device = Shadow.newInstanceOf(UsbDevice.class);
        UsbSerialPort port = new STM32SerialDriver(device).getPorts().get(0);
        FakeConnection connection = new FakeConnection(device);
        ((CommonUsbSerialPort) port).mConnection = connection;
        byte[] data = new byte[40000];
        // Casting i * 7 to byte gives a changing pattern, so a repeated or skipped chunk shows up
        // as a mismatch.
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 7);

        assertEquals(data.length, port.write(data, 100));
        assertArrayEquals(data, connection.written.toByteArray());

        port.setParameters(115200, 8, 1, 0);
        // The seven bytes follow the USB CDC line-coding layout: 115200 is 0x0001C200, sent low
        // byte first as 00 C2 01 00, followed by stop-bit format 0 for one stop bit, parity 0 and
        // 8 data bits.
        assertArrayEquals(new byte[] {0x00, (byte) 0xC2, 0x01, 0x00, 0, 0, 8}, connection.control.get(0));
    }
}
