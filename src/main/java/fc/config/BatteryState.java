package fc.config;

/**
 * The battery state reply (130); the BTFL power screen reads it as the ChannelTuning it extends
 * (cells = sample rate, voltage = scale, mAh drawn = offset, amperage = gain).
 */
public class BatteryState extends ChannelTuning {
    public int mahDrawn;
    public float voltage;
    public int state;
    public int cellCount;
    public int capacity;
    public float amperage;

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
}
