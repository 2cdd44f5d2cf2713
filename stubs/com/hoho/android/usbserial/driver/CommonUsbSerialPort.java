// Stand-in for usb-serial-for-android's CommonUsbSerialPort (not served here): the device, port number,
// open connection and the read/write buffers (with their locks) that a port implementation uses.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

public abstract class CommonUsbSerialPort implements UsbSerialPort {

    public static final int DEFAULT_READ_BUFFER_SIZE = 16 * 1024;
    public static final int DEFAULT_WRITE_BUFFER_SIZE = 16 * 1024;

    protected final UsbDevice mDevice;
    protected final int mPortNumber;
    protected UsbDeviceConnection mConnection = null;

    protected final Object mReadBufferLock = new Object();
    protected final Object mWriteBufferLock = new Object();
    protected byte[] mReadBuffer = new byte[DEFAULT_READ_BUFFER_SIZE];
    protected byte[] mWriteBuffer = new byte[DEFAULT_WRITE_BUFFER_SIZE];

    public CommonUsbSerialPort(UsbDevice device, int portNumber) {
        mDevice = device;
        mPortNumber = portNumber;
    }

    @Override
    public int getPortNumber() {
        return mPortNumber;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " device " + mDevice.getDeviceName() + " port " + mPortNumber;
    }
}
