package fc.config;

import java.util.List;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class SerialPortConfig {
    public int functionMask;
    public int gpsBaudRate;
    public List functions;
    public int identifier;
    public int telemetryBaudRate;
    public int blackboxBaudRate;
    public int mspBaudRate;

    public void setFunctionMask(int functionMask) {
        this.functionMask = functionMask;
    }

    public void setGpsBaudRate(int gpsBaudRate) {
        this.gpsBaudRate = gpsBaudRate;
    }

    public void setFunctions(List functions) {
        this.functions = functions;
    }

    public void setIdentifier(int identifier) {
        this.identifier = identifier;
    }

    public void setTelemetryBaudRate(int telemetryBaudRate) {
        this.telemetryBaudRate = telemetryBaudRate;
    }

    public void setBlackboxBaudRate(int blackboxBaudRate) {
        this.blackboxBaudRate = blackboxBaudRate;
    }

    public void setMspBaudRate(int mspBaudRate) {
        this.mspBaudRate = mspBaudRate;
    }
}
