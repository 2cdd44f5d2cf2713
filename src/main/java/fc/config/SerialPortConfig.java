/*
 * Stores one serial port's identifier, function mask, function list and four baud rates. The
 * identifier and each baud rate are written into two inherited fields under different names, so
 * every reader finds them.
 */
package fc.config;

import java.util.List;

/**
 * One serial port of the 54 / 4105 reply; the port screens read it as the LogBuffer it extends,
 * which holds the fields.
 */
public class SerialPortConfig extends q9.PackageInfo implements e.PortConfig, model.SerialPortInfo, q9.SerialPortInfo {
    /**
     * The mask is kept only here; setFunctions stores the list separately, and nothing keeps the
     * mask and the list in step.
     */
    public int functionMask;

    public void setFunctionMask(int functionMask) {
        this.functionMask = functionMask;
    }

    public void setGpsBaudRate(int gpsBaudRate) {
        gpsBaud = gpsBaudRate;
        this.gpsBaudRate = gpsBaudRate;
    }

    public void setFunctions(List functions) {
        // The list reference is stored as passed, so later changes the caller makes to that list
        // show through this object.
        this.functions = functions;
    }

    public void setIdentifier(int identifier) {
        id = identifier;
        this.identifier = identifier;
    }

    public void setTelemetryBaudRate(int telemetryBaudRate) {
        telemetryBaud = telemetryBaudRate;
        this.telemetryBaudRate = telemetryBaudRate;
    }

    public void setBlackboxBaudRate(int blackboxBaudRate) {
        blackboxBaud = blackboxBaudRate;
        this.blackboxBaudRate = blackboxBaudRate;
    }

    public void setMspBaudRate(int mspBaudRate) {
        mspBaud = mspBaudRate;
        this.mspBaudRate = mspBaudRate;
    }

    /** The oldest Ports screen reads the blackbox baud under this name. */
    public int getBlackboxBaudRate() {
        return blackboxBaudRate;
    }
}
