/*
 * Stores the analog reply's battery and signal values. For most of them, the same setter copies
 * the value into a TelemetryRecord slot, so one object feeds screens that read either shape. The
 * copy happens only through the setters; writing a public field directly leaves the inherited slot
 * stale. The same values are also served through three BatteryInfo interfaces.
 */
package fc.config;

/**
 * The analog reply (110, INAV 8194); screens read it as the TelemetryRecord it extends (cells =
 * flightMode, remaining = lastUpdate, full = armed, thresholds = failsafe, percentage = throttle,
 * mAh = rssi, mWh = cycleCount, amperage = altitude, power = name, rssi = satellites).
 */
public class AnalogData extends TelemetryRecord implements e.BatteryInfo, q9.BatteryInfo, model.BatteryInfo {
    public boolean useCapacityThresholds;
    public int batteryCapacity;
    public int mahDrawn;
    /**
     * timestamp, batteryCapacity and batteryState have no TelemetryRecord slot; their setters
     * store the field only.
     */
    public long timestamp;
    public int batteryPercentage;
    public float voltage;
    public boolean fullWhenPlugged;
    public int mwhDrawn;
    public int remainingCapacity;
    public String power;
    public int cellCount;
    public int rssi;
    public float amperage;
    public int batteryState;

    public void setUseCapacityThresholds(boolean useCapacityThresholds) {
        this.useCapacityThresholds = useCapacityThresholds;
        super.setFailsafe(useCapacityThresholds);
    }

    public void setBatteryCapacity(int batteryCapacity) {
        this.batteryCapacity = batteryCapacity;
    }

    public void setMahDrawn(int mahDrawn) {
        this.mahDrawn = mahDrawn;
        super.setRssi(mahDrawn);
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setBatteryPercentage(int batteryPercentage) {
        this.batteryPercentage = batteryPercentage;
        super.setThrottle(batteryPercentage);
    }

    public void setVoltage(float voltage) {
        this.voltage = voltage;
        // Voltage is also mirrored into the record's battery voltage, a pairing the class
        // comment's list leaves out.
        super.setBatteryVoltage(voltage);
    }

    public void setFullWhenPlugged(boolean fullWhenPlugged) {
        this.fullWhenPlugged = fullWhenPlugged;
        super.setArmed(fullWhenPlugged);
    }

    public void setMwhDrawn(int mwhDrawn) {
        this.mwhDrawn = mwhDrawn;
        super.setCycleCount(mwhDrawn);
    }

    public void setRemainingCapacity(int remainingCapacity) {
        this.remainingCapacity = remainingCapacity;
        super.setLastUpdate(remainingCapacity);
    }

    public void setPower(String power) {
        this.power = power;
        super.setName(power);
    }

    public void setCellCount(int cellCount) {
        this.cellCount = cellCount;
        super.setFlightMode(cellCount);
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
        super.setSatellites(rssi);
    }

    public void setAmperage(float amperage) {
        this.amperage = amperage;
        super.setAltitude(amperage);
    }

    public void setBatteryState(int batteryState) {
        this.batteryState = batteryState;
    }

    public float getVoltage() {
        return voltage;
    }

    public int getMahDrawn() {
        return mahDrawn;
    }

    public float getAmperage() {
        return amperage;
    }

    /** 1 while a battery voltage is read, else 0 (the motors page shows its battery panel then). */
    public int getStatus() {
        // For example, 0.0 reads 0 and 11.1 reads 1; a negative voltage also reads 0.
        return voltage > 0 ? 1 : 0;
    }

    // what the INAV main fragments' battery bar reads, as model.BatteryInfo

    public int getCellCount() {
        return cellCount;
    }

    /**
     * Its setter also copies the percentage into the record's throttle slot.
     */
    public int getPercentage() {
        return batteryPercentage;
    }

    public int getRemainingCapacity() {
        return remainingCapacity;
    }

    /**
     * Returns the remaining capacity, the same value as getRemainingCapacity, not batteryCapacity.
     */
    public int getCapacityValue() {
        return remainingCapacity;
    }

    /**
     * usesCapacity and isCapacityEnabled both report the same flag, which setUseCapacityThresholds
     * also writes as the record's failsafe.
     */
    public boolean usesCapacity() {
        return useCapacityThresholds;
    }

    public boolean isCapacityEnabled() {
        return useCapacityThresholds;
    }
}
