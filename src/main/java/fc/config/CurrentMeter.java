package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
/** A current meter of the 40 reply; the BTFL power screen reads it as the PowerSource it extends (id, scale, offset). */
public class CurrentMeter extends PowerSource {
    public short offset;
    public short scale;
    public int type;
    public int id;

    public void setOffset(short offset) {
        this.offset = offset;
        maxVoltage = offset;
    }

    public void setScale(short scale) {
        this.scale = scale;
        warnLevel = scale;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(int id) {
        this.id = id;
        sourceId = id;
    }
}
