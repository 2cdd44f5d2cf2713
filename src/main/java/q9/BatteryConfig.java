package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BatteryConfig {
    public float cellDetectVoltage;
    public int cellCount;
    public float warningCellVoltage;
    public int sbasMode;
    public int gpsProtocol;
    public int voltageSource;
    public int capacity;
    public float magDeclination;
    public float minCellVoltage;
    public int capacityUnit;
    public float maxCellVoltage;
    public int voltageScale;
    public int capacityCritical;
    public int capacityWarning;
    public int gpsBaudrate;
    public int reservedByte;
    public int minThrottle;
    public int rssiChannel;
    public int failsafeThrottle;
    public int maxThrottle;
    public int currentMeterOutput;
    public int minCommand;
    public int midRc;

    public float getCellDetectVoltage() {
        return cellDetectVoltage;
    }

    public void setCellDetectVoltage(float cellDetectVoltage) {
        this.cellDetectVoltage = cellDetectVoltage;
    }

    public int getCellCount() {
        return cellCount;
    }

    public void setCellCount(int cellCount) {
        this.cellCount = cellCount;
    }

    public float getWarningCellVoltage() {
        return warningCellVoltage;
    }

    public void setWarningCellVoltage(float warningCellVoltage) {
        this.warningCellVoltage = warningCellVoltage;
    }

    public int getSbasMode() {
        return sbasMode;
    }

    public void setSbasMode(int sbasMode) {
        this.sbasMode = sbasMode;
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

    public int getGpsBaudrate() {
        return gpsBaudrate;
    }

    public int getReservedByte() {
        return reservedByte;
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

    public int getCurrentMeterOutput() {
        return currentMeterOutput;
    }

    public int getMinCommand() {
        return minCommand;
    }

    public int getMidRc() {
        return midRc;
    }
}
