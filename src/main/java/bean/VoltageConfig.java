/*
 * Describes one voltage meter by id, name, scale, dividerValue and dividerMultiplier. Only scale
 * has a setter, and name is null until assigned while the ints start at 0.
 */
package bean;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class VoltageConfig {
    public int scale;
    public int dividerValue;
    public String name;
    public int id;
    public int dividerMultiplier;

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getDividerValue() {
        return dividerValue;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getDividerMultiplier() {
        return dividerMultiplier;
    }
}
