/*
 * Receives the INAV misc values through setters that write fields inherited from RateProfile2; the
 * class declares no fields of its own. Two setters also mirror their value into a second inherited
 * field: setRssiChannel calls setThrottleMin, and setCapacityUnit calls setMotorMax. Because
 * setThrottleExpo is overridden, any RateProfile2 code that calls it on this object sets the RSSI
 * channel.
 */
package fc.config;

/**
 * The INAV misc reply (8195, older 114); the screens read it as the RateProfile2 it extends, which
 * holds the fields. The RSSI channel is also RateProfile2's throttleMin (the INAV receiver page
 * writes it with setThrottleExpo), the capacity unit its motorMax.
 */
public class InavMiscConfig extends RateProfile2 {

    public void setMinThrottle(int minThrottle) {
        this.minThrottle = minThrottle;
    }

    /**
     * Cell voltages and the declination are floats stored as passed; no scaling is applied here.
     */
    public void setVbatMinCell(float vbatMinCell) {
        this.vbatMinCell = vbatMinCell;
    }

    public void setCellDetectVoltage(float cellDetectVoltage) {
        this.cellDetectVoltage = cellDetectVoltage;
    }

    public void setCapacityWarning(int capacityWarning) {
        this.capacityWarning = capacityWarning;
    }

    public void setCellCount(int cellCount) {
        this.cellCount = cellCount;
    }

    public void setMaxThrottle(int maxThrottle) {
        this.maxThrottle = maxThrottle;
    }

    public void setVbatMaxCell(float vbatMaxCell) {
        this.vbatMaxCell = vbatMaxCell;
    }

    public void setMinCommand(int minCommand) {
        this.minCommand = minCommand;
    }

    public void setFailsafeThrottle(int failsafeThrottle) {
        this.failsafeThrottle = failsafeThrottle;
    }

    public void setGpsBaudRate(int gpsBaudRate) {
        this.gpsBaudRate = gpsBaudRate;
    }

    public void setCurrentOutput(int currentOutput) {
        this.currentOutput = currentOutput;
    }

    public void setVbatScale(int vbatScale) {
        this.vbatScale = vbatScale;
    }

    public void setVbatWarningCell(float vbatWarningCell) {
        this.vbatWarningCell = vbatWarningCell;
    }

    public void setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
    }

    public void setVoltageSource(int voltageSource) {
        this.voltageSource = voltageSource;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setGpsType(int gpsType) {
        this.gpsType = gpsType;
    }

    public void setMagDeclination(float magDeclination) {
        this.magDeclination = magDeclination;
    }

    public void setRssiChannel(int rssiChannel) {
        this.rssiChannel = rssiChannel;
        // The mirroring sits in this setter rather than only in setThrottleExpo, so a direct
        // setRssiChannel call also reaches throttleMin.
        setThrottleMin(rssiChannel);
    }

    @Override
    public void setThrottleExpo(int rssiChannel) {
        setRssiChannel(rssiChannel);
    }

    public void setCapacityUnit(int capacityUnit) {
        this.capacityUnit = capacityUnit;
        // The capacity unit is copied into motorMax, so an object read as RateProfile2 reports the
        // unit there.
        setMotorMax(capacityUnit);
    }

    public void setCapacityCritical(int capacityCritical) {
        this.capacityCritical = capacityCritical;
    }

    public void setGpsUbxSbas(int gpsUbxSbas) {
        this.gpsUbxSbas = gpsUbxSbas;
    }

    public void setMidRc(int midRc) {
        this.midRc = midRc;
    }
}
