/*
 * Maps the inherited InavMiscConfig fields to the names the tabs use, reading and writing those
 * fields directly with no conversion or range check. Voltage and declination values are floats and
 * pass through as given, while counts, capacities and modes are ints. Throttle, RSSI channel,
 * command, current-output and capacity-unit values have getters only here. A tab can show them but
 * can change them only through the inherited fields.
 */
package q9;

/**
 * The INAV misc reply (8195, older 114) as the host's INAV configuration and outputs tabs read it:
 * the parser's InavMiscConfig, its values by the names these tabs read and write them.
 */
public class BatteryConfig extends fc.config.InavMiscConfig {
    /**
     * This is the class's own field, not an inherited one. It has a getter but no setter, so it
     * reads 0 until a caller assigns the public field.
     */
    public int reservedByte;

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

    /**
     * Voltage limits map as warning to vbatWarningCell, minimum to vbatMinCell and maximum to
     * vbatMaxCell. No code here keeps the minimum below the warning value or the warning value
     * below the maximum.
     */
    public float getWarningCellVoltage() {
        return vbatWarningCell;
    }

    public void setWarningCellVoltage(float warningCellVoltage) {
        vbatWarningCell = warningCellVoltage;
    }

    public int getSbasMode() {
        return gpsUbxSbas;
    }

    public void setSbasMode(int sbasMode) {
        gpsUbxSbas = sbasMode;
    }

    /**
     * GPS protocol is the gpsType field, and SBAS mode above is gpsUbxSbas.
     */
    public int getGpsProtocol() {
        return gpsType;
    }

    public void setGpsProtocol(int gpsProtocol) {
        gpsType = gpsProtocol;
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
        return vbatMinCell;
    }

    public void setMinCellVoltage(float minCellVoltage) {
        vbatMinCell = minCellVoltage;
    }

    public int getCapacityUnit() {
        return capacityUnit;
    }

    public float getMaxCellVoltage() {
        return vbatMaxCell;
    }

    public void setMaxCellVoltage(float maxCellVoltage) {
        vbatMaxCell = maxCellVoltage;
    }

    /**
     * Voltage scale is the int vbatScale, kept apart from the float cell voltages.
     */
    public int getVoltageScale() {
        return vbatScale;
    }

    public void setVoltageScale(int voltageScale) {
        vbatScale = voltageScale;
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

    /**
     * Current meter output reads the inherited currentOutput field.
     */
    public int getCurrentMeterOutput() {
        return currentOutput;
    }

    public int getMinCommand() {
        return minCommand;
    }

    public int getMidRc() {
        return midRc;
    }
}
