package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class VoltageMeterData {
    public int scale;
    public int id;
    public int multiplier;
    public String voltage;
    public int divider;

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getId() {
        return id;
    }

    public int getMultiplier() {
        return multiplier;
    }

    public String getVoltage() {
        return voltage;
    }

    public int getDivider() {
        return divider;
    }
}
