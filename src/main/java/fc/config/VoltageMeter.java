/*
 * Stores each meter value twice. Each setter writes its own public field and also the inherited
 * field or fields that another screen reads. The one-letter methods return the same values to
 * older screens through the interface. The copies stay equal only while callers use the setters
 * rather than assigning the public fields.
 */
package fc.config;

/**
 * A voltage meter of the 56 reply; the BTFL power screen reads it as the BatterySource it extends
 * (id = source type, scale, res div value = offset, multiplier = threshold, the order it sends back).
 */
public class VoltageMeter extends model.VoltageMeterData implements e.VoltageCell {
    public int resDivValue;
    public int resDivMultiplier;
    public int type;

    /**
     * There is no local copy here: scale is the inherited field, and b() returns that same field.
     */
    public void setScale(int scale) {
        this.scale = scale;
    }

    /**
     * One value feeds both inherited offset and divider, so after this call those two always agree
     * with resDivValue.
     */
    public void setResDivValue(int resDivValue) {
        this.resDivValue = resDivValue;
        offset = resDivValue;
        divider = resDivValue;
    }

    public void setId(int id) {
        this.id = id;
        sourceType = id;
    }

    /**
     * threshold and multiplier both receive the same value, so after this call neither differs
     * from resDivMultiplier.
     */
    public void setResDivMultiplier(int resDivMultiplier) {
        this.resDivMultiplier = resDivMultiplier;
        threshold = resDivMultiplier;
        multiplier = resDivMultiplier;
    }

    /**
     * type lives only in this class; no inherited field mirrors it.
     */
    public void setType(int type) {
        this.type = type;
    }

    // what the oldest screens read, as e.VoltageCell

    public int a() {
        return id;
    }

    public int b() {
        return scale;
    }

    public int c() {
        return resDivValue;
    }

    public int d() {
        return resDivMultiplier;
    }

    /** The meter's label (e.VoltageCell). */
    public String e() {
        return sourceLabel;
    }
}
