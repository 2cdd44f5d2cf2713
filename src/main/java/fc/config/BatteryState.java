package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BatteryState {
    public int mahDrawn;
    public float voltage;
    public int state;
    public int cellCount;
    public int capacity;
    public float amperage;

    public void setMahDrawn(int mahDrawn) {
        this.mahDrawn = mahDrawn;
    }

    public void setVoltage(float voltage) {
        this.voltage = voltage;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCellCount(int cellCount) {
        this.cellCount = cellCount;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setAmperage(float amperage) {
        this.amperage = amperage;
    }

    public int currentMeterSource;

    public void setCurrentMeterSource(int currentMeterSource) {
        this.currentMeterSource = currentMeterSource;
    }

    public float maxCellVoltage;

    public void setMaxCellVoltage(float maxCellVoltage) {
        this.maxCellVoltage = maxCellVoltage;
    }

    public float minCellVoltage;

    public void setMinCellVoltage(float minCellVoltage) {
        this.minCellVoltage = minCellVoltage;
    }

    public int voltageMeterSource;

    public void setVoltageMeterSource(int voltageMeterSource) {
        this.voltageMeterSource = voltageMeterSource;
    }

    public float warningCellVoltage;

    public void setWarningCellVoltage(float warningCellVoltage) {
        this.warningCellVoltage = warningCellVoltage;
    }
}
