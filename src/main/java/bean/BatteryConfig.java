/*
 * Holds twenty-four int settings for power, battery, throttle, GPS and the receiver in public
 * fields that callers write directly and read back through getters. Only setRssiSelection does
 * more than store one value: it writes the same number into both rssiSelection and rssiChannel.
 */
package bean;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BatteryConfig {
    /**
     * Every field is public, so a direct write to rssiSelection or rssiChannel changes only that
     * field, and the two can then hold different values.
     */
    public int rssiSelection;
    public int cellDetectVoltage;
    public int capacityUnit;
    public int gpsBaudrate;
    public int magDeclination;
    public int minThrottle;
    public int vbatScale;
    public int rssiChannel;
    public int failsafeThrottle;
    public int maxThrottle;
    public int vbatSource;
    public int vbatWarningCell;
    public int vbatMinCell;
    public int gpsType;
    public int reserved;
    public int cellCount;
    public int gpsSbasMode;
    public int currentMeterOutput;
    public int minCommand;
    public int capacityCritical;
    public int vbatMaxCell;
    public int batteryCapacity;
    public int capacityWarning;
    public int midRc;

    /** The receiver page's RSSI choice: it is the RSSI channel, which the misc packet sends. */
    public void setRssiSelection(int rssiSelection) {
        // After setRssiSelection(3), both fields hold 3 and getRssiChannel returns 3; any earlier
        // rssiChannel value is overwritten.
        this.rssiSelection = rssiSelection;
        this.rssiChannel = rssiSelection;
    }

    public int getCellDetectVoltage() {
        return cellDetectVoltage;
    }

    public int getCapacityUnit() {
        return capacityUnit;
    }

    public int getGpsBaudrate() {
        return gpsBaudrate;
    }

    public int getMagDeclination() {
        return magDeclination;
    }

    public int getMinThrottle() {
        return minThrottle;
    }

    public int getVbatScale() {
        return vbatScale;
    }

    /**
     * Returns the value written last, whether it came from setRssiSelection or from a direct write
     * to rssiChannel.
     */
    public int getRssiChannel() {
        return rssiChannel;
    }

    public int getFailsafeThrottle() {
        return failsafeThrottle;
    }

    public int getMaxThrottle() {
        return maxThrottle;
    }

    public int getVbatSource() {
        return vbatSource;
    }

    public int getVbatWarningCell() {
        return vbatWarningCell;
    }

    public int getVbatMinCell() {
        return vbatMinCell;
    }

    public int getGpsType() {
        return gpsType;
    }

    public int getReserved() {
        return reserved;
    }

    public int getCellCount() {
        return cellCount;
    }

    public int getGpsSbasMode() {
        return gpsSbasMode;
    }

    public int getCurrentMeterOutput() {
        return currentMeterOutput;
    }

    public int getMinCommand() {
        return minCommand;
    }

    public int getCapacityCritical() {
        return capacityCritical;
    }

    public int getVbatMaxCell() {
        return vbatMaxCell;
    }

    public int getBatteryCapacity() {
        return batteryCapacity;
    }

    public int getCapacityWarning() {
        return capacityWarning;
    }

    public int getMidRc() {
        return midRc;
    }
}
