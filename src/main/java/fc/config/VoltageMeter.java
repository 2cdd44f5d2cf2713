package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class VoltageMeter {
    public int scale;
    public int resDivValue;
    public int id;
    public int resDivMultiplier;
    public int type;

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setResDivValue(int resDivValue) {
        this.resDivValue = resDivValue;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setResDivMultiplier(int resDivMultiplier) {
        this.resDivMultiplier = resDivMultiplier;
    }

    public void setType(int type) {
        this.type = type;
    }
}
