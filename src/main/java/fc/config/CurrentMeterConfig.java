package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class CurrentMeterConfig {
    public short scale;
    public int capacity;
    public int type;
    public short offset;

    public void setScale(short scale) {
        this.scale = scale;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOffset(short offset) {
        this.offset = offset;
    }
}
