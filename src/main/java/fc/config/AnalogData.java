package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class AnalogData {
    public boolean useCapacityThresholds;
    public int batteryCapacity;
    public int mahDrawn;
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
    }

    public void setBatteryCapacity(int batteryCapacity) {
        this.batteryCapacity = batteryCapacity;
    }

    public void setMahDrawn(int mahDrawn) {
        this.mahDrawn = mahDrawn;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setBatteryPercentage(int batteryPercentage) {
        this.batteryPercentage = batteryPercentage;
    }

    public void setVoltage(float voltage) {
        this.voltage = voltage;
    }

    public void setFullWhenPlugged(boolean fullWhenPlugged) {
        this.fullWhenPlugged = fullWhenPlugged;
    }

    public void setMwhDrawn(int mwhDrawn) {
        this.mwhDrawn = mwhDrawn;
    }

    public void setRemainingCapacity(int remainingCapacity) {
        this.remainingCapacity = remainingCapacity;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setCellCount(int cellCount) {
        this.cellCount = cellCount;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setAmperage(float amperage) {
        this.amperage = amperage;
    }

    public void setBatteryState(int batteryState) {
        this.batteryState = batteryState;
    }
}
