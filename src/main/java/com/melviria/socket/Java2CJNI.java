/*
 * Loads native-lib when the class is initialised; the socket methods run in native code.
 */
package com.melviria.socket;

public class Java2CJNI {

    static {
        System.loadLibrary("native-lib");
    }

    public native boolean  connectBlockSocket();

    public native int writeBytesBlockSocket(byte[] data);

    public native void closeBlockSocket();

}
