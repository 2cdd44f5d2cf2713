/*
 * Gives a Context access to the USB system service and relays data to the app's activity: the
 * constructor looks up the UsbManager from the Context, and sendData hands bytes straight to that
 * Context's handleReceivedData. It also stores a UsbSerialPort set through setHandler and keeps a
 * PropertyChangeSupport whose adder and remover methods are aliases over one registry.
 */
package service;

import com.hoho.android.usbserial.driver.UsbSerialPort;

import android.content.Context;
import android.hardware.usb.UsbManager;

import com.dorrelia.android.runcambf.MainActivity;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class UsbConnection {

    public UsbManager usbManager;
    public PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public Context context;
    public UsbSerialPort handler;

    public UsbConnection(Context context){
        this.context = context;

        if(usbManager == null){
            usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        }
    }

    public void addListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * The stored Context must be a MainActivity or the cast throws ClassCastException; the call
     * runs synchronously on the caller's thread.
     */
    public void sendData(byte[] data){
            ((MainActivity) context).handleReceivedData(data);
    }

    public PropertyChangeSupport getPropertyChangeSupport() {
        return changeSupport;
    }

    public void removeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public void setHandler(UsbSerialPort handler) {
        this.handler = handler;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        addListener(listener);
    }

    public void registerListener(PropertyChangeListener listener) {
        addListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        removeListener(listener);
    }

    public void unregisterListener(PropertyChangeListener listener) {
        removeListener(listener);
    }
}
