/*
 * Stores a current meter's id, scale and offset in inherited fields and copies each into a second
 * inherited slot. It serves them with the label to e.AmperageMeter.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
/** A current meter of the 40 reply; the BTFL power screen reads it as the PowerSource it extends (id, scale, offset). */
public class CurrentMeter extends model.CurrentEntry implements e.AmperageMeter {
    public int type;

    public void setOffset(short offset) {
        // Offset goes into maxVoltage and scale into warnLevel; the short widens to int with its
        // sign kept.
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

    // what the oldest screens read, as e.AmperageMeter

    public int a() {
        return id;
    }

    public int d() {
        return scale;
    }

    public int e() {
        return offset;
    }

    /** The meter's label (e.AmperageMeter). */
    public String b() {
        return label;
    }
}
