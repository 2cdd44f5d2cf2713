/*
 * Holds battery, GPS, throttle and RC settings together as public fields. Voltages and
 * magDeclination are floats, the rest are ints, and all start at zero. Fields from
 * cellDetectVoltage to capacityWarning have getters and setters. Fields from minThrottle onward
 * are read through getters and written through the fields.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BatteryConfig {
    /**
     * A float, unlike the int cell voltages in BatteryConfig2; nothing converts values between the
     * two classes.
     */
    public float cellDetectVoltage;
    public int batteryCells;
    public float warningCellVoltage;
    public int gpsProtocol;
    /**
     * voltageSource is a plain int code, and its setter accepts any value without a lookup.
     */
    public int voltageSource;
    public int capacity;
    /**
     * Stored as a float with no normalization, so a declination outside any usual range is kept as
     * given.
     */
    public float magDeclination;
    public float minCellVoltage;
    public int capacityUnit;
    /**
     * gpsSbasMode, gpsProtocol and gpsBaudRate sit among the battery fields but are set and read
     * on their own.
     */
    public int gpsSbasMode;
    public float maxCellVoltage;
    public int voltageScale;
    /**
     * capacityCritical and capacityWarning are not compared with capacity or with each other, so a
     * warning below critical is accepted.
     */
    public int capacityCritical;
    public int capacityWarning;
    /**
     * minThrottle, maxThrottle, minCommand and midRc are independent ints; nothing keeps a min
     * below its max.
     */
    public int minThrottle;
    public int rssiChannel;
    public int failsafeThrottle;
    public int maxThrottle;
    public int gpsBaudRate;
    /**
     * reserved is held and returned like the other fields; the class gives it no role.
     */
    public int reserved;
    public int currentMeterOutput;
    public int minCommand;
    public int midRc;

    public float getCellDetectVoltage() {
        return cellDetectVoltage;
    }

    /**
     * Setters assign their argument unchanged, so setCapacity(-1) leaves capacity at -1.
     */
    public void setCellDetectVoltage(float cellDetectVoltage) {
        this.cellDetectVoltage = cellDetectVoltage;
    }

    public int getBatteryCells() {
        return batteryCells;
    }

    public void setBatteryCells(int batteryCells) {
        this.batteryCells = batteryCells;
    }

    public float getWarningCellVoltage() {
        return warningCellVoltage;
    }

    public void setWarningCellVoltage(float warningCellVoltage) {
        this.warningCellVoltage = warningCellVoltage;
    }

    public int getGpsProtocol() {
        return gpsProtocol;
    }

    public void setGpsProtocol(int gpsProtocol) {
        this.gpsProtocol = gpsProtocol;
    }

    public int getVoltageSource() {
        return voltageSource;
    }

    public void setVoltageSource(int voltageSource) {
        this.voltageSource = voltageSource;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public float getMagDeclination() {
        return magDeclination;
    }

    public void setMagDeclination(float magDeclination) {
        this.magDeclination = magDeclination;
    }

    public float getMinCellVoltage() {
        return minCellVoltage;
    }

    public void setMinCellVoltage(float minCellVoltage) {
        this.minCellVoltage = minCellVoltage;
    }

    public int getCapacityUnit() {
        return capacityUnit;
    }

    public void setCapacityUnit(int capacityUnit) {
        this.capacityUnit = capacityUnit;
    }

    public int getGpsSbasMode() {
        return gpsSbasMode;
    }

    public void setGpsSbasMode(int gpsSbasMode) {
        this.gpsSbasMode = gpsSbasMode;
    }

    public float getMaxCellVoltage() {
        return maxCellVoltage;
    }

    public void setMaxCellVoltage(float maxCellVoltage) {
        this.maxCellVoltage = maxCellVoltage;
    }

    public int getVoltageScale() {
        return voltageScale;
    }

    public void setVoltageScale(int voltageScale) {
        this.voltageScale = voltageScale;
    }

    public int getCapacityCritical() {
        return capacityCritical;
    }

    public void setCapacityCritical(int capacityCritical) {
        this.capacityCritical = capacityCritical;
    }

    public int getCapacityWarning() {
        return capacityWarning;
    }

    public void setCapacityWarning(int capacityWarning) {
        this.capacityWarning = capacityWarning;
    }

    public int getMinThrottle() {
        return minThrottle;
    }

    public int getRssiChannel() {
        return rssiChannel;
    }

    public int getFailsafeThrottle() {
        return failsafeThrottle;
    }

    public int getMaxThrottle() {
        return maxThrottle;
    }

    public int getGpsBaudRate() {
        return gpsBaudRate;
    }

    public int getReserved() {
        return reserved;
    }

    public int getCurrentMeterOutput() {
        return currentMeterOutput;
    }

    public int getMinCommand() {
        return minCommand;
    }

    /**
     * Returns midRc as stored; it is not computed from the min and max throttle fields.
     */
    public int getMidRc() {
        return midRc;
    }
}
