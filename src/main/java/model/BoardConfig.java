/*
 * Gathers battery, throttle, GPS, current meter, RSSI and mixer settings as public int fields,
 * each paired with a getter that returns it as stored. There are no setters or constructor, so
 * callers assign the fields directly. An unassigned field reads as 0, which the getters pass on
 * like any real value. Several settings appear under more than one name, and each name is stored
 * and returned on its own.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BoardConfig {
    /**
     * warningCellVoltage, vbatWarningCellVoltage and vbatWarningCell are three separate fields.
     * Setting one does not change what the others' getters return.
     */
    public int warningCellVoltage;
    /**
     * capacity, batCapacity and capacityWarning are independent ints. A warning level above the
     * capacity is kept as given.
     */
    public int capacity;
    public int warningBatVoltage;
    public int gpsBaudrate;
    public int magDeclination;
    public int vbatWarningCellVoltage;
    public int gpsProvider;
    public int minThrottle;
    public int vbatScale;
    /**
     * minBatVoltage and maxBatVoltage are stored apart and no order between them is kept, so min
     * may exceed max if a caller assigns it that way.
     */
    public int maxBatVoltage;
    public int batCapacity;
    public int rssiChannel;
    public int failsafeThrottle;
    public int maxThrottle;
    public int gpsUbxSbas;
    public int maxPower;
    public int vbatWarningCell;
    public int minBatVoltage;
    /**
     * vbatMinCell, vbatMinCellVoltage and minCellVoltage, like the max-cell trio, are distinct
     * fields. Code must read the same name it wrote.
     */
    public int vbatMinCell;
    public int vbatMinCellVoltage;
    public int gpsType;
    public int reserved;
    public int maxValue;
    public int gpsSbasMode;
    public int currentMeterOutput;
    public int vbatMaxCellVoltage;
    /**
     * max, min, maxValue and minValue are four independent ints, not aliases. Writing maxValue
     * leaves getMax at 0 if max was never assigned.
     */
    public int max;
    public int currentOffset;
    public int features;
    public int minCommand;
    public int vbatMaxCell;
    public int capacityWarning;
    public int currentOutput;
    public int min;
    public int mixerType;
    public int minValue;
    public int maxCellVoltage;
    public int midRc;
    public int gpsSbas;
    public int minCellVoltage;

    public int getWarningCellVoltage() {
        return warningCellVoltage;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getWarningBatVoltage() {
        return warningBatVoltage;
    }

    public int getGpsBaudrate() {
        return gpsBaudrate;
    }

    public int getMagDeclination() {
        return magDeclination;
    }

    public int getVbatWarningCellVoltage() {
        return vbatWarningCellVoltage;
    }

    public int getGpsProvider() {
        return gpsProvider;
    }

    public int getMinThrottle() {
        return minThrottle;
    }

    public int getVbatScale() {
        return vbatScale;
    }

    public int getMaxBatVoltage() {
        return maxBatVoltage;
    }

    public int getBatCapacity() {
        return batCapacity;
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

    public int getGpsUbxSbas() {
        return gpsUbxSbas;
    }

    public int getMaxPower() {
        return maxPower;
    }

    public int getVbatWarningCell() {
        return vbatWarningCell;
    }

    public int getMinBatVoltage() {
        return minBatVoltage;
    }

    public int getVbatMinCell() {
        return vbatMinCell;
    }

    public int getVbatMinCellVoltage() {
        return vbatMinCellVoltage;
    }

    public int getGpsType() {
        return gpsType;
    }

    public int getReserved() {
        return reserved;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getGpsSbasMode() {
        return gpsSbasMode;
    }

    public int getCurrentMeterOutput() {
        return currentMeterOutput;
    }

    public int getVbatMaxCellVoltage() {
        return vbatMaxCellVoltage;
    }

    public int getMax() {
        return max;
    }

    public int getCurrentOffset() {
        return currentOffset;
    }

    public int getFeatures() {
        return features;
    }

    public int getMinCommand() {
        return minCommand;
    }

    public int getVbatMaxCell() {
        return vbatMaxCell;
    }

    public int getCapacityWarning() {
        return capacityWarning;
    }

    public int getCurrentOutput() {
        return currentOutput;
    }

    public int getMin() {
        return min;
    }

    public int getMixerType() {
        return mixerType;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxCellVoltage() {
        return maxCellVoltage;
    }

    public int getMidRc() {
        return midRc;
    }

    public int getGpsSbas() {
        return gpsSbas;
    }

    public int getMinCellVoltage() {
        return minCellVoltage;
    }
}
