/*
 * Adds scale, offset, id and an amperage string to the inherited power source. Only scale has a
 * setter, so the others are written directly, and amperage reads null until then.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class CurrentEntry extends fc.config.PowerSource implements bean.AmperageMeterItem {
    public int scale;
    public int offset;
    public int id;
    public String amperage;

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getOffset() {
        return offset;
    }

    public int getId() {
        return id;
    }

    public String getAmperage() {
        return amperage;
    }
}
