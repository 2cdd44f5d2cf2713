package bean;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class VoltageMeterItem {
    public int id;
    public int multiplier;
    public String voltage;
    public int scale;
    public int divider;

    public int getId() {
        return id;
    }

    public int getMultiplier() {
        return multiplier;
    }

    public String getVoltage() {
        return voltage;
    }

    public int getScale() {
        return scale;
    }

    public int getDivider() {
        return divider;
    }
}
