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
}
