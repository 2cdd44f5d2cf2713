/*
 * Current meter settings as public ints: type, scale, offset, capacity and a maximum current. Only
 * getters exist, so values are written through the fields, and no unit is applied.
 */
package bean;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class CurrentMeterConfig {
    public int meterType;
    public int scale;
    public int capacity;
    public int maxCurrent;
    public int offset;

    public int getMeterType() {
        return meterType;
    }

    public int getScale() {
        return scale;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getMaxCurrent() {
        return maxCurrent;
    }

    public int getOffset() {
        return offset;
    }
}
