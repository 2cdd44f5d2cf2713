/*
 * Holds a current meter's scale, offset, type and capacity and serves them to e.CurrentMeterConfig
 * as a() to d().
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class CurrentMeterConfig implements e.CurrentMeterConfig {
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

    // what the oldest screens read, as e.CurrentMeterConfig

    public int a() {
        // Scale and offset are shorts widened to int, so -5 reads back as -5; the order is scale,
        // offset, type, capacity.
        return scale;
    }

    public int b() {
        return offset;
    }

    public int c() {
        return type;
    }

    public int d() {
        return capacity;
    }
}
