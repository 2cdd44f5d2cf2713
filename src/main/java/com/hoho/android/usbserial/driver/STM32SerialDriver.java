/*
 * Treats a USB device as one CDC-ACM style serial port. open finds and claims the first
 * communications-class interface and the first CDC data interface, and stores the data interface's
 * endpoints. After that, read and write run bulk transfers through the shared buffers and locks of
 * CommonUsbSerialPort. Line settings and DTR/RTS go out as class control requests addressed to the
 * claimed control interface's index, which is stored in the outer driver's mCtrlInterf. open must
 * succeed before any transfer, and close allows open to be called again.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.util.Log;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class STM32SerialDriver implements UsbSerialDriver {

    private static final String TAG = STM32SerialDriver.class.getSimpleName();

    /**
     * This is the index of the claimed communications interface, set in open and used as wIndex in
     * ACM requests. It is 0 until open finds one.
     */
    private int mCtrlInterf;

    /**
     * Maps a USB vendor id to the product ids this driver accepts. There is one vendor key here,
     * and the LinkedHashMap keeps insertion order.
     */
    public static Map<Integer, int[]> getSupportedDevices() {
        final Map<Integer, int[]> supportedDevices = new LinkedHashMap<Integer, int[]>();
        supportedDevices.put(1155,	// 0x0483
                new int[] {
                        14155, 22336, 311, 312, 4871, 8213, 8214, 8215, 8216, 8962, 14148, 14152, 14151, 18448, 18461,
                        20480, 20481, 22288, 22304, 22305, 22306, 22320, 22321, 29296, 30036, 33299, 33369, 37329, 41329,
                        57105, 65296, 22304, 22314, 22324
                }
        );
        return supportedDevices;
    }
    private final UsbDevice mDevice;
    private final UsbSerialPort mPort;

    /**
     * Each driver holds exactly one port, number 0, which getPorts returns in a singleton list.
     */
    public STM32SerialDriver(UsbDevice device) {
        mDevice = device;
        mPort = new STM32SerialPort(mDevice, 0);
    }


    @Override
    public UsbDevice getDevice() {
        return mDevice;
    }

    @Override
    public List<UsbSerialPort> getPorts() {
        return Collections.singletonList(mPort);
    }

    public class STM32SerialPort extends CommonUsbSerialPort {

        /**
         * The class type with recipient bit 0x01 addresses the interface. The direction bit is
         * clear, so these requests go from host to device.
         */
        private static final int USB_RT_ACM = UsbConstants.USB_TYPE_CLASS | 0x01;
        private static final int USB_RECIP_INTERFACE = 0x01;

        /**
         * These are the CDC request codes for SET_LINE_CODING and SET_CONTROL_LINE_STATE.
         */
        private static final int SET_LINE_CODING = 0x20;
        private static final int SET_CONTROL_LINE_STATE = 0x22;

        private UsbInterface mControlInterface;
        private UsbInterface mDataInterface;

        private UsbEndpoint mReadEndpoint;
        private UsbEndpoint mWriteEndpoint;

        /**
         * These cached flags are what getDTR and getRTS report; the device is never read back.
         */
        private boolean mRts = false;
        private boolean mDtr = false;


        public STM32SerialPort(UsbDevice device, int portNumber) {
            super(device, portNumber);
        }

        /**
         * The request goes to the claimed control interface with a 5000 ms timeout. A null buffer
         * is sent with length 0. The return value is the controlTransfer result, and callers in
         * this class ignore it.
         */
        private int sendAcmControlMessage(int request, int value, byte[] buf) {
            return mConnection.controlTransfer(
                    USB_RT_ACM, request, value, mCtrlInterf, buf, buf != null ? buf.length : 0, 5000);
        }

        private void setDtrRts() {
            // DTR is bit 0 and RTS is bit 1, so RTS on with DTR off gives 0x2, and both on gives
            // 0x3.
            int value = (mRts ? 0x2 : 0) | (mDtr ? 0x1 : 0);
            sendAcmControlMessage(SET_CONTROL_LINE_STATE, value, null);
        }

        @Override
        public void close() throws IOException {
            // Closing twice throws. Only the connection is closed and cleared, and that lets open
            // run again.
            if (mConnection == null) {
                throw new IOException("Already closed");
            }
            mConnection.close();
            mConnection = null;
        }

        @Override
        public int controlTransfer(String type, int request, int value, int index, int outOrInValue, byte[] data, int timeout) {
            // "in" adds the IN direction bit. Any other string sends a host-to-device class
            // request with recipient bits 0. outOrInValue is passed as the transfer length.
            int rt = UsbConstants.USB_TYPE_CLASS;
            if (type.equals("in")) rt = UsbConstants.USB_DIR_IN | UsbConstants.USB_TYPE_CLASS;
            return mConnection.controlTransfer(rt , request, value, index, data, outOrInValue, timeout);
        }

        @Override
        public boolean getCD() {
            // This port reports CD, CTS, DSR and RI as false every time.
            return false;
        }

        @Override
        public boolean getCTS() {
            return false;
        }

        @Override
        public boolean getDSR() {
            return false;
        }

        @Override
        public boolean getDTR() {
            return mDtr;
        }

        @Override
        public UsbSerialDriver getDriver() {
            return STM32SerialDriver.this;
        }

        @Override
        public boolean getRI() {
            return false;
        }

        @Override
        public boolean getRTS() {
            return mRts;
        }

        @Override
        public void open(UsbDeviceConnection connection) throws IOException {

            // A second open without close throws before anything is claimed.
            if (mConnection != null) {
                throw new IOException("Already open");
            }
            mConnection = connection;
            boolean opened = false;

            try {

                boolean canStream = false;

                // 1) control interface
                for (int i = 0; i < mDevice.getInterfaceCount(); i++) {
                    // The first interface of the communications class wins. claimInterface with
                    // force true detaches any kernel driver, and its index becomes mCtrlInterf.
                    mControlInterface = mDevice.getInterface(i);

                    if (mControlInterface.getInterfaceClass() == UsbConstants.USB_CLASS_COMM) {
                        if (mConnection.claimInterface(mControlInterface, true)) {
                        } else {
                            throw new IOException("Could not claim control interface.");
                        }
                        mCtrlInterf = i;

                        canStream = true;
                        break;
                    }
                }

                // Without a communications interface the open fails with the same message as a
                // failed claim.
                if (!canStream) {
                    throw new IOException("Could not claim control interface.");
                }

                // 2) read and write
                for (int i = 0; i < mDevice.getInterfaceCount(); i++) {
                    // The first CDC data interface is used. The code takes endpoint 1 for reading
                    // and endpoint 0 for writing, so it depends on that endpoint order.
                    mDataInterface = mDevice.getInterface(i);

                    if (mDataInterface.getInterfaceClass() == UsbConstants.USB_CLASS_CDC_DATA) {
                        if (mConnection.claimInterface(mDataInterface, true)) {
                        } else {
                            throw new IOException("Could not claim data interface.");
                        }
                        mReadEndpoint = mDataInterface.getEndpoint(1);
                        mWriteEndpoint = mDataInterface.getEndpoint(0);
                        opened = true;
                        break;
                    }
                }
                if (!opened) {
                    throw new IOException("Could not claim data interface.");
                }
            } finally {
                // On any failure the connection field is reset, so open can be tried again, though
                // interfaces claimed so far stay claimed.
                if (!opened) {
                    mConnection = null;
                }
            }
        }

        @Override
        public int read(byte[] dest, int timeoutMillis) {
            final int numBytesRead;
            synchronized (mReadBufferLock) {
                // The transfer goes through the shared read buffer under its lock, so one call
                // returns at most min(dest.length, buffer length) bytes.
                int readAmt = Math.min(dest.length, mReadBuffer.length);
                numBytesRead = mConnection.bulkTransfer(mReadEndpoint, mReadBuffer,
                        readAmt, timeoutMillis);
                // Only a call made with Integer.MAX_VALUE as the timeout gets -1. Any other
                // timeout turns a failure into 0 bytes.
                if (numBytesRead < 0) {
                    // A negative result means the transfer failed or timed out.
                    return timeoutMillis == Integer.MAX_VALUE ? -1 : 0;
                }
                // Only the bytes actually received are copied to the start of dest.
                System.arraycopy(mReadBuffer, 0, dest, 0, numBytesRead);
            }
            return numBytesRead;
        }

        @Override
        public void setDTR(boolean value) {
            mDtr = value;
            setDtrRts();
        }

        @Override
        public void setParameters(int baudRate, int dataBits, int stopBits, int parity) {

            // 1 maps to CDC code 0, 3 (one and a half stop bits) to code 1, and 2 to code 2. Any
            // other value throws before anything is sent.
            byte stopBitsByte;
            switch (stopBits) {
                case 1: stopBitsByte = 0; break;
                case 3: stopBitsByte = 1; break;
                case 2: stopBitsByte = 2; break;
                default: throw new IllegalArgumentException("Bad value for stopBits: " + stopBits);
            }

            byte parityBitesByte;
            // Parity values 0 to 4 pass through unchanged as the CDC parity code.
            switch (parity) {
                case 0: parityBitesByte = 0; break;
                case 1: parityBitesByte = 1; break;
                case 2: parityBitesByte = 2; break;
                case 3: parityBitesByte = 3; break;
                case 4: parityBitesByte = 4; break;
                default: throw new IllegalArgumentException("Bad value for parity: " + parity);
            }

            // This is the 7-byte CDC line coding: the baud rate as four little-endian bytes, then
            // the stop-bit code, parity code and data bits. For 115200 (0x0001C200) the rate bytes
            // are 0x00, 0xC2, 0x01, 0x00.
            byte[] msg = {
                    (byte) (baudRate & 0xff),
                    (byte) ((baudRate >> 8) & 0xff),
                    (byte) ((baudRate >> 16) & 0xff),
                    (byte) ((baudRate >> 24) & 0xff),
                    stopBitsByte,
                    parityBitesByte,
                    (byte) dataBits};
            // wValue is 0 for SET_LINE_CODING. The settings travel in the data stage.
            sendAcmControlMessage(SET_LINE_CODING, 0, msg);
        }

        @Override
        public void setRTS(boolean value) {
            mRts = value;
            setDtrRts();
        }

        @Override
        public int write(byte[] src, int timeoutMillis) throws IOException {
            int offset = 0;

            // The loop sends chunks no larger than the write buffer until the whole array is sent.
            // With a 16-byte buffer, 40 bytes go out as 16, 16 and 8, as long as each transfer
            // writes its full chunk. offset grows by the amount actually written, so a partial
            // write is resent from where it stopped.
            while (offset < src.length) {
                final int writeLength;
                final int amtWritten;

                synchronized (mWriteBufferLock) {
                    final byte[] writeBuffer;

                    writeLength = Math.min(src.length - offset, mWriteBuffer.length);
                    // The first chunk can be taken straight from src because bulkTransfer reads
                    // from index 0. Later chunks are copied into the shared buffer while its lock
                    // is held.
                    if (offset == 0) {
                        writeBuffer = src;
                    } else {
                        // bulkTransfer does not support offsets, make a copy.
                        System.arraycopy(src, offset, mWriteBuffer, 0, writeLength);
                        writeBuffer = mWriteBuffer;
                    }

                    amtWritten = mConnection.bulkTransfer(mWriteEndpoint, writeBuffer, writeLength,
                            timeoutMillis);
                }
                // A zero or negative result ends the write with an IOException, and bytes already
                // sent are not reported.
                if (amtWritten <= 0) {
                    throw new IOException("Error writing " + writeLength
                            + " bytes at offset " + offset + " length=" + src.length);
                }

                Log.d(TAG, "Wrote amt=" + amtWritten + " attempted=" + writeLength);
                offset += amtWritten;
            }
            return offset;
        }
    }

}
