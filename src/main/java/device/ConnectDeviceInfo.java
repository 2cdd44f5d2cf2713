/*
 * A mutable holder whose getters are often aliases. The version getters all return one firmware
 * number, and the name getters return the product type. The read-only, disabled and legacy flags,
 * and e, all return the demo flag. Strings start empty and numbers zero until set.
 */
package device;

import app.msp.MspProtocol;
import connection.ConnectionType;

/**
 * What is known of the connected device: the link in use (null when none) and what the Dart side
 * shares on connect (ShareConnectHandler). In demo mode nothing may be written to a device, so
 * the screens' save, reset and edit controls read as disabled.
 */
public class ConnectDeviceInfo {
    /**
     * null until a setter runs; isConnected is true exactly when this field is non-null.
     */
    private ConnectionType connectionType;
    /**
     * Empty rather than null, so callers get a string before any setter runs.
     */
    private String vendorIdentifier = "";
    /**
     * 0 until set; getFirmwareVersion and getVersionCode return this same field.
     */
    private int deviceFirmwareVersion;
    private String productType = "";
    private boolean demoMode;
    private int deviceType;

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(ConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    /**
     * Writes the same field as setConnectionType.
     */
    public void setConnectType(ConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    public boolean isConnected() {
        return connectionType != null;
    }

    public String getVendorIdentifier() {
        return vendorIdentifier;
    }

    public void setVendorIdentifier(String vendorIdentifier) {
        this.vendorIdentifier = vendorIdentifier;
    }

    public int getDeviceFirmwareVersion() {
        return deviceFirmwareVersion;
    }

    public void setDeviceFirmwareVersion(int deviceFirmwareVersion) {
        this.deviceFirmwareVersion = deviceFirmwareVersion;
    }

    public int getFirmwareVersion() {
        return deviceFirmwareVersion;
    }

    public int getVersionCode() {
        return deviceFirmwareVersion;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    /**
     * getName and getDeviceName both return productType, not a separate name.
     */
    public String getName() {
        return productType;
    }

    public String getDeviceName() {
        return productType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /** The flight controller's firmware identifier ("BTFL", "INAV", ...) shared on connect. */
    public String getFirmwareName() {
        // Not stored here: read from MspProtocol's static tag on each call, so it follows that
        // value rather than this object's fields.
        return MspProtocol.getFirmwareTag();
    }

    public boolean isDemoMode() {
        return demoMode;
    }

    /**
     * The only write to demoMode; every flag getter below follows it.
     */
    public void setDemoMode(boolean demoMode) {
        this.demoMode = demoMode;
    }

    public boolean isReadOnly() {
        return demoMode;
    }

    public boolean isReadOnlyViewer() {
        return demoMode;
    }

    public boolean isSaveDisabled() {
        return demoMode;
    }

    public boolean isResetDisabled() {
        return demoMode;
    }

    public boolean e() {
        return demoMode;
    }

    public boolean isLegacyDevice() {
        return demoMode;
    }
}
