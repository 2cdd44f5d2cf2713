/*
 * Holds a meter's id, name, scale and offset in public fields. Only scale has a setter, so the
 * other values are set by writing the fields directly.
 */
package bean;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class AmperageConfig {
    public int scale;
    public String name;
    public int offset;
    public int id;

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public String getName() {
        return name;
    }

    public int getOffset() {
        return offset;
    }

    public int getId() {
        return id;
    }
}
