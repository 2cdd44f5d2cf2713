/*
 * Stores battery state values in fields inherited from model.BatteryState, and each setter mirrors
 * four of them into tuning slots. The values go back to the oldest screens through
 * e.BatteryState's a() to d().
 */
package fc.config;

/**
 * The battery state reply (130); the BTFL power screen reads it as the ChannelTuning it extends
 * (cells = sample rate, voltage = scale, mAh drawn = offset, amperage = gain).
 */
public class BatteryState extends model.BatteryState implements e.BatteryState {
    /**
     * state and capacity are kept here only; no slot or e.BatteryState method reads them.
     */
    public int state;
    public int capacity;

    public void setMahDrawn(int mahDrawn) {
        this.mahDrawn = mahDrawn;
        offset = mahDrawn;
    }

    public void setVoltage(float voltage) {
        this.voltage = voltage;
        scale = voltage;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCellCount(int cellCount) {
        this.cellCount = cellCount;
        sampleRate = cellCount;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setAmperage(float amperage) {
        this.amperage = amperage;
        gain = amperage;
    }

    // what the oldest screens read, as e.BatteryState

    public int a() {
        // a() returns the cell count, b() the voltage, c() the mAh drawn and d() the amperage, all
        // unscaled.
        return cellCount;
    }

    public float b() {
        return voltage;
    }

    public int c() {
        return mahDrawn;
    }

    public float d() {
        return amperage;
    }
}
