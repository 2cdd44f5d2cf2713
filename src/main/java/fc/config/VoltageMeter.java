package fc.config;

/**
 * A voltage meter of the 56 reply; the BTFL power screen reads it as the BatterySource it extends
 * (id = source type, scale, res div value = offset, multiplier = threshold, the order it sends back).
 */
public class VoltageMeter extends BatterySource {
    public int resDivValue;
    public int id;
    public int resDivMultiplier;
    public int type;

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setResDivValue(int resDivValue) {
        this.resDivValue = resDivValue;
        offset = resDivValue;
    }

    public void setId(int id) {
        this.id = id;
        sourceType = id;
    }

    public void setResDivMultiplier(int resDivMultiplier) {
        this.resDivMultiplier = resDivMultiplier;
        threshold = resDivMultiplier;
    }

    public void setType(int type) {
        this.type = type;
    }
}
